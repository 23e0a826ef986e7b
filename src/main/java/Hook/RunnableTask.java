/*
 * Runnable that calls perform on the Transition2 supplied at construction, so that work can be
 * handed to code accepting a Runnable.
 */
package Hook;

public class RunnableTask implements Runnable {
    public final Transition2 task;

    public RunnableTask(Transition2 t2) {
        this.task = t2;
    }

    @Override
    public void run() {
        runTask(getTask(this));
    }

    public static Transition2 getTask(RunnableTask runnableTask) {
        return (Transition2) runnableTask.task;
    }

    public static void runTask(Transition2 transition2) {
        transition2.perform();
    }
}
