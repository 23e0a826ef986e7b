package com.free.iab.vip.billing;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors the billing stores run their work on.
 */
public class AppExecutors {

    public final Executor diskIO = Executors.newSingleThreadExecutor();

    public final Executor networkIO = Executors.newFixedThreadPool(3);
}
