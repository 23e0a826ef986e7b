// Stand-in for EasyThread (com.lzh.easythread, JitPack only, not served by a public registry):
// the result callback of an async task, as the app calls it.
package com.lzh.easythread;

public interface AsyncCallback<T> {
    void onSuccess(T t);

    void onFailed(Throwable t);
}
