package io.didomi.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread the SDK runs its work on (network requests, saving), in order.
 */
public final class DidomiExecutor {
    private static DidomiExecutor instance;

    /**
     * A single thread runs tasks one at a time, in the order they are given, so a task never
     * starts before the one before it ends.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DidomiExecutor() {
    }

    /**
     * Synchronized so that threads making the first call at the same time all get the same
     * instance.
     */
    public static synchronized DidomiExecutor getInstance() {
        if (instance == null) {
            instance = new DidomiExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
