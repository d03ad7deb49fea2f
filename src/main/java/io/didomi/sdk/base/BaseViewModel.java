package io.didomi.sdk.base;

import androidx.lifecycle.ViewModel;

import io.didomi.sdk.DidomiExecutor;

/**
 * A view model whose work off the main thread runs on the SDK's executor.
 */
public class BaseViewModel extends ViewModel {
    /**
     * Uses the shared DidomiExecutor instance rather than one passed in.
     */
    protected void execute(Runnable runnable) {
        DidomiExecutor.getInstance().execute(runnable);
    }
}
