package app.retry;

import androidx.annotation.Nullable;

/**
 * Returning null from next ends the retry loop with the current result.
 */
public interface RetryStep<TInput, TResult> {

    /**
     * 获取下一个分隔重试值
     *
     * @param input 当前分阶输入值
     * @param result 当前结果值
     * @return 若下一个分阶输入值为空，则直接返回当前值，并终止后续重试
     */
    @Nullable
    TInput next(TInput input, TResult result);
}
