/*
 * Declares subscribing and unsubscribing handlers by event class; handlers for a supertype also
 * fit, and one overload takes an Executor.
 */
package app.eventbus;

import java.util.concurrent.Executor;

public interface Publisher {

    <T> void subscribe(final Class<T> eventType, final EventHandler<? super T> listener);

    <T> void subscribe(final Class<T> eventType, final Executor executor, final EventHandler<? super T> listener);

    <T> void unsubscribe(final Class<T> eventType, final EventHandler<? super T> listener);
}
