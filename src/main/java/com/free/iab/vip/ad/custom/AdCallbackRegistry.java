/*
 * Process-wide map from numeric ids to AdCallback objects. A presenter registers a callback and
 * passes only the id to an activity, which looks the callback up and later removes it.
 */
package com.free.iab.vip.ad.custom;

import androidx.annotation.NonNull;

import com.free.iab.vip.ad.AdCallback;

import java.util.HashMap;

public class AdCallbackRegistry {
    /**
     * register never hands this out, because ids start at 1 and only grow.
     */
    public static final long NO_ID = -1;

    private static AdCallbackRegistry instance;

    private long lastId = 0;
    private final HashMap<Long, AdCallback> callbacks = new HashMap<>();

    private long nextId() {
        return ++lastId;
    }

    public static AdCallbackRegistry getInstance() {
        // The class lock lets only one caller create the shared instance.
        synchronized (AdCallbackRegistry.class) {
            if (instance == null) {
                instance = new AdCallbackRegistry();
            }
            return instance;
        }
    }

    public AdCallback getCallback(long id) {
        return callbacks.get(id);
    }

    public long register(@NonNull AdCallback callback) {
        long id = nextId();
        callbacks.put(id, callback);

        return id;
    }

    public void unregister(long id) {
        callbacks.remove(id);
    }
}
