// Stand-in for EasyThread (com.lzh.easythread, JitPack only, not served by a public registry):
// the per-thread callback of a pool, as the app calls it.
package com.lzh.easythread;

public interface Callback {
    void onError(String threadName, Throwable t);

    void onCompleted(String threadName);

    void onStart(String threadName);
}
