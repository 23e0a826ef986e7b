/*
 * Error texts for an item already in the pool and for a non-positive max pool size.
 */
package Hook;

public class PoolMessages {
    public static String alreadyPooledMessage() {
        return "Already in the pool!";
    }

    public static String maxPoolSizeMessage() {
        return "The max pool size must be > 0";
    }
}
