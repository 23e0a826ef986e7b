/*
 * Runnable that first closes the target's handle. It then takes the target's lock and, inside it,
 * the holder's monitor. If the holder's state lists the target as a primary key, it processes the
 * holder's payload on the target. The holder is released afterwards whether or not the key
 * matched. The target field must be a Lockable, since run casts it.
 */
package Hook;

import java.util.List;

public class LockedTask implements Runnable {
    public final Target target;
    public final Holder holder;

    public LockedTask(final Holder holder, final Target target) {
        super();
        this.holder = holder;
        this.target = target;
    }


    public void run() {
        Lockable lockable = (Lockable) targetOf(this);
        // The handle is closed before either lock is taken.
        closeHandle(handleOf(lockable));
        synchronized (lockOf(lockable)) {
            Holder current;
            synchronized (holderLock(this)) {
                HolderState state = stateOf(holderOf(this));
                Target t = targetOf2(this);

                // Matching uses List.contains, so it depends on LockKey's equals.
                if (listOf(state).contains(new LockKey(t, KeyType.PRIMARY))) {
                    Holder owner = holderOf2(this);
                    Target target = targetOf3(this);

                    if (owner == null) {
                        throw null;
                    }
                    try {
                        Payload payload = resultOf(owner);
                        // Any throwable from process is wrapped in LockError and skips
                        // releaseHolder, so the holder is released only on the normal path.
                        runLocked((Lockable) target, payload, 5);
                    } catch (Throwable error) {
                        throw wrapError(error);
                    }
                }
                current = holderOf3(this);
                releaseHolder(current);
            }

        }

    }

    /**
     * The static helpers below only read a field or forward a single call; the numbered duplicates
     * behave identically.
     */
    public static Target targetOf(LockedTask LockedTask) {
        return ((LockedTask) LockedTask).target;
    }

    public static Handle handleOf(Lockable Lockable) {
        return Lockable.handle;
    }

    public static void closeHandle(Handle Handle) {
        Handle.close();
    }

    public static Object lockOf(Lockable Lockable) {
        return Lockable.lock;
    }

    public static Holder holderLock(LockedTask LockedTask) {
        return ((LockedTask) LockedTask).holder;
    }

    public static Holder holderOf(LockedTask LockedTask) {
        return ((LockedTask) LockedTask).holder;
    }

    public static HolderState stateOf(Holder Holder) {
        return Holder.state;
    }

    public static Target targetOf2(LockedTask LockedTask) {
        return ((LockedTask) LockedTask).target;
    }

    public static List listOf(HolderState HolderState) {
        return HolderState.keys;
    }

    public static Holder holderOf2(LockedTask LockedTask) {
        return ((LockedTask) LockedTask).holder;
    }

    public static Target targetOf3(LockedTask LockedTask) {
        return ((LockedTask) LockedTask).target;
    }

    public static Payload resultOf(Holder Holder) {
        return Holder.payload;
    }

    public static void runLocked(Lockable Lockable, Payload payload, int i) {
        Lockable.process(payload, i);
    }

    public static LockError wrapError(Throwable throwable) {
        return new LockError(throwable);
    }

    public static Holder holderOf3(LockedTask LockedTask) {
        return ((LockedTask) LockedTask).holder;
    }

    public static void releaseHolder(Holder Holder) {
        Holder.release();
    }

}
