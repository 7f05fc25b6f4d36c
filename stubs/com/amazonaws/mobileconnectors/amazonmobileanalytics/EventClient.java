// Stand-in for the AWS Mobile Analytics event client: records events; with no analytics service, submitting drops them.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventClient {

    private final Map<String, String> globalAttributes = new LinkedHashMap<>();
    final List<AnalyticsEvent> recorded = new ArrayList<>();

    EventClient() {
    }

    public synchronized void addGlobalAttribute(String name, String value) {
        globalAttributes.put(name, value);
    }

    public synchronized AnalyticsEvent createEvent(String eventType) {
        AnalyticsEvent event = new AnalyticsEvent(eventType);
        event.attributes.putAll(globalAttributes);
        return event;
    }

    public synchronized void recordEvent(AnalyticsEvent event) {
        recorded.add(event);
    }

    /**
     * Unlike the AWS client, which uploads recorded events to the analytics service, this only
     * forgets them.
     */
    public synchronized void submitEvents() {
        recorded.clear();
    }
}
