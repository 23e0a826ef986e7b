/*
 * Runs under a formatted thread name and, when executed, follows request to its result and that
 * result's chain, then applies the stored FlagTable to the chain.
 */
package Hook;

import java.io.IOException;

/**
 * A {@link NamedTask} that hands a {@link FlagTable} to the {@link Chain}
 * of a result; I/O errors are ignored.
 */
public class PipelineTask extends NamedTask {
    public final ResultOwner request;
    public final FlagTable callback;

    public PipelineTask(ResultOwner requestBody, String format, Object[] args, FlagTable handler) {
        super(format, args);
        this.request = requestBody;
        this.callback = handler;
    }

    @Override
    public void execute() {
        try {
            // An IOException from apply is swallowed so the task ends normally; a null result or
            // chain instead throws NullPointerException, which NamedTask.run rethrows after
            // restoring the thread name.
            deliver(targetOf(responseOf(requestOf(this))), callbackOf(this));
        } catch (IOException ignored) {
        }
    }

    public static ResultOwner requestOf(PipelineTask t) { return t.request; }
    public static DispatchResult responseOf(ResultOwner body) { return body.result; }
    public static Chain targetOf(DispatchResult r) { return r.chain; }
    public static FlagTable callbackOf(PipelineTask t) { return t.callback; }
    public static void deliver(Chain chain, FlagTable handler) throws IOException { chain.apply(handler); }
}
