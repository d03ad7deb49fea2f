package io.didomi.sdk.apiEvents;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiExecutor;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;

/**
 * Sends the analytics events on the SDK's executor; it listens to connectivity to send what
 * waited for the network.
 */
public class ApiEventsRepository implements ConnectivityHelper.ConnectivityListener {
    private final ApiEventsFactory apiEventsFactory;
    private final ConnectivityHelper connectivityHelper;
    private final ContextHelper contextHelper;
    private final DidomiExecutor didomiExecutor;
    private final HttpRequestHelper httpRequestHelper;

    public ApiEventsRepository(ApiEventsFactory apiEventsFactory, ConnectivityHelper connectivityHelper, ContextHelper contextHelper, DidomiExecutor didomiExecutor, HttpRequestHelper httpRequestHelper) {
        this.apiEventsFactory = apiEventsFactory;
        this.connectivityHelper = connectivityHelper;
        this.contextHelper = contextHelper;
        this.didomiExecutor = didomiExecutor;
        this.httpRequestHelper = httpRequestHelper;
    }

    @Override
    public void onConnected() {
        // no event is queued yet: nothing in the SDK sends one so far
    }
}
