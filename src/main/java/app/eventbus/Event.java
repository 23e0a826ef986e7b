/*
 * Holds an event's class and its payload in final fields, each passed through d0_2.b on
 * construction; toString prints both.
 */
package app.eventbus;

import com.google.firebase.components.d0_2;

public class Event<T> {

    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = d0_2.b(type);
        this.payload = d0_2.b(payload);
    }

    public T getPayload() {
        return payload;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}
