/*
 * Pairs a type Class with a payload object for delivery over the event bus; both must be non-null
 * when the event is built.
 */
package app.event;

import com.google.android.gms.common.internal.Preconditions;

/** An event with a type and a payload. */
public class Event {

    private final Class type;

    private final Object payload;


    public Event(Class<Object> type, Object payload) {
        // Preconditions.checkNotNull throws NullPointerException on null, so getType and
        // getPayload never return null.
        this.type = (Class) Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    public Object getPayload() {
        return payload;
    }

    public Class getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}
