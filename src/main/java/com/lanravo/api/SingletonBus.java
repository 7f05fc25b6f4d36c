package com.lanravo.api;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.Iterator;
import java.util.Vector;

/**
 * This is an internal event bus just for the Lanravo SDK Jar file.
 */
public enum SingletonBus {
    INSTANCE;

    private static String TAG = SingletonBus.class.getSimpleName();
    private Bus bus;

    {
        // ThreadEnforcer.ANY lets events be posted and registered from any thread, unlike the
        // default Bus behind MatchManager.EVENTS.
        bus = new Bus(ThreadEnforcer.ANY);
    }

    /**
     * A Vector, so adds from several threads need no outside locking.
     */
    private final Vector<Object> eventQueueBuffer;

    // This is used to signal if the event pump is paused.
    // When it is resumed, all events in the eventQueueBuffer are immediately pushed out.
    private volatile boolean paused;

    {
        eventQueueBuffer = new Vector<>();
    }

    public final boolean isPaused() {
        return this.paused;
    }

    /**
     * If paused, events are not sent to the event bus. They are put into an "eventQueueBuffer"
     * When the event bus is unpaused, all events in the buffer are posted and the buffer is cleared.
     */
    public final <T> void post(T customEvent) {
        if (this.paused) {
            this.eventQueueBuffer.add(customEvent);
        } else {
            INSTANCE.bus.post(customEvent);
        }
    }

    public final <T> void register(T listnerObject) {
        bus.register(listnerObject);
    }

    /**
     * When the event bus is unpaused, posts all buffered events and clears the buffer.
     */
    public final void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Buffered events go out in the order they arrived. Each is removed only after it has
            // been posted.
            for (Iterator<Object> iterator = eventQueueBuffer.iterator(); iterator.hasNext(); ) {
                final Object object = iterator.next();
                this.post(object);
                iterator.remove();
            }
        }
    }

    public final <T> void unregister(T listnerObject) {
        bus.unregister(listnerObject);
    }

}
