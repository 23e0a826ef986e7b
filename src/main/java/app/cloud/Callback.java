/*
 * Single-method interface through which asynchronous code delivers one result value.
 */
package app.cloud;

public interface Callback<TResult> {
    void onResult(TResult result);
}
