package events;

/**
 * EventBus events of the region selector.
 */
public class SelectorEvents {
    /**
     * The stored server list has changed.
     */
    public static class ServerListChangedEvent {
    }

    /**
     * The selector was closed with Back.
     */
    public static class SelectorClosedEvent {
    }
}
