package app.retry;

public final class Retry {

    private Retry() {
    }

    /**
     * 按步骤重试操作
     *
     * @param retries 分隔重试次数
     * @param input 分隔输入参数
     * @param action 需要重试的操作
     * @param step 分阶参数
     * @return 分阶结果值
     * @param <TInput> 分阶输入值
     * @param <TResult> 分阶结果值
     * @param <TException> 分阶异常类型
     * @throws TException 分阶异常
     */
    public static <TInput, TResult, TException extends Throwable> TResult retryUntil(int retries, TInput input, RetryAction<TInput, TResult, TException> action, RetryStep<TInput, TResult> step) throws TException {
        // With retries below 1 the action runs exactly once and the step is never consulted.
        if (retries < 1) {
            return action.apply(input);
        }

        TResult result;
        // Runs at most retries times. With retries=3 there are three calls unless the step returns
        // null sooner. The step also runs after the last call, and the last result is returned.
        do {
            // 执行结果
            result = action.apply(input);
            // 执行拦截器
            input = step.next(input, result);
        } while (input != null && --retries >= 1);

        return result;
    }
}
