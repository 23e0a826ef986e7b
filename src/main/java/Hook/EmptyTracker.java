/*
 * A Tracker with no members; ComponentRegistry keeps one instance as EMPTY_TRACKER.
 */
package Hook;

public final class EmptyTracker implements Tracker {
}
