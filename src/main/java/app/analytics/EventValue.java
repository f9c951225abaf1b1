/*
 * Carries a b_2 event by reference into the script value world.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.b_2;

/**
 * Wraps an event for the rules. It holds the event itself, not its parameters, so a rule always
 * sees the current event.b after an earlier rule was rolled back.
 */
public final class EventValue implements Value {
    /**
     * Stored as given, so changes to this event are visible wherever the value is read.
     */
    public final b_2 event;

    public EventValue(b_2 event) {
        this.event = event;
    }
}
