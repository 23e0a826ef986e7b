/*
 * Timeout variant whose deadline and timeout setters ignore their arguments and return itself;
 * clearDeadline does nothing.
 */
package Hook;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends Timeout {
    @Override
    public Timeout deadline(long deadline) {
        return this;
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        return this;
    }

    @Override
    public void clearDeadline() {
    }
}
