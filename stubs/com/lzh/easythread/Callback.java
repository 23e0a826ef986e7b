// Stand-in for EasyThread's Callback (com.lzh.easythread, served only from JitPack): task events of a pool.
package com.lzh.easythread;

public interface Callback {
    void onError(String threadName, Throwable t);

    void onCompleted(String threadName);

    void onStart(String threadName);
}
