// Stand-in for the Kochava attribution tracker's configuration: holds what the app sets.
package com.kochava.base;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {

    final Context context;
    String partnerName;
    final Map<String, Object> custom = new LinkedHashMap<>();
    int logLevel;

    public b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets the partner name. */
    public b_2 a(String partnerName) {
        this.partnerName = partnerName;
        return this;
    }

    /** Adds a custom value. */
    public b_2 a(String key, Object value) {
        custom.put(key, value);
        return this;
    }

    /** Sets the log level. */
    public b_2 a(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
