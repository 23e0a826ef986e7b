/*
 * Runnable base that renames the running thread to a name formatted once at construction, runs
 * execute, then puts the thread's previous name back whether execute returns or throws.
 */
package Hook;

public abstract class NamedTask implements Runnable {
    public final String name;

    /**
     * Formatting happens here once, so later changes to the objects in args do not change name.
     */
    public NamedTask(String format, Object... args) {
        this.name = formatName(format, args);
    }

    public static String formatName(String format, Object[] args) {
        return okhttp3.internal.Util.format(format, args);
    }

    public abstract void execute();

    @Override
    public final void run() {
        // The old name is read before the rename so both exit paths can restore it.
        String oldName = getThreadName(getCurrentThread());
        applyTaskName(getCurrentThreadForTask(), nameOf(this));
        try {
            runTask(this);
        } catch (Throwable t) {
            restoreThreadNameOnError(getCurrentThreadOnError(), oldName);
            throw t;
        }
        restoreThreadName(getCurrentThreadForRestore(), oldName);
    }

    public static Thread getCurrentThread() { return Thread.currentThread(); }
    public static String getThreadName(Thread t) { return t.getName(); }
    public static Thread getCurrentThreadForTask() { return Thread.currentThread(); }
    public static String nameOf(NamedTask t) { return t.name; }
    public static void applyTaskName(Thread t, String name) { t.setName(name); }
    public static void runTask(NamedTask t) { t.execute(); }
    public static Thread getCurrentThreadForRestore() { return Thread.currentThread(); }
    public static void restoreThreadName(Thread t, String name) { t.setName(name); }
    public static Thread getCurrentThreadOnError() { return Thread.currentThread(); }
    public static void restoreThreadNameOnError(Thread t, String name) { t.setName(name); }
}
