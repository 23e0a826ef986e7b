/*
 * Three flags that become ready once enabled is set together with complete, done or a flag
 * supplied by the caller. start, finish and enable each set their flag and return isReady within
 * the same synchronized call, so the answer reflects the flags they just wrote. reset clears all
 * three.
 */
package Hook;

public class StateFlags {
    public boolean enabled;
    public boolean complete;
    public boolean done;

    public StateFlags() {
    }

    public static boolean readyAfterStart(StateFlags flags, boolean isCallback) {
        return flags.isReady(isCallback);
    }

    public static boolean readyAfterFinish(StateFlags flags, boolean isCallback) {
        return flags.isReady(isCallback);
    }

    public static boolean readyAfterEnable(StateFlags flags, boolean isCallback) {
        return flags.isReady(isCallback);
    }

    public final boolean isReady(boolean isCallback) {
        // For example, after start() alone, complete is true but enabled is false, so the result
        // is false; a following enable(false) then returns true.
        return (this.done || isCallback || this.complete) && this.enabled;
    }

    public synchronized boolean start() {
        this.complete = true;
        return readyAfterStart(this, false);
    }

    public synchronized boolean finish() {
        this.done = true;
        return readyAfterFinish(this, false);
    }

    public synchronized boolean enable(boolean isCallback) {
        this.enabled = true;
        return readyAfterEnable(this, isCallback);
    }

    public synchronized void reset() {
        this.complete = false;
        this.enabled = false;
        this.done = false;
    }
}
