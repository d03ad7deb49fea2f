package io.didomi.sdk.apiEvents;

import com.google.gson.Gson;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiExecutor;
import io.didomi.sdk.model.ConsentStatus;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestCallback;
import io.didomi.sdk.remote.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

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
    private final Gson gson = new Gson();
    /**
     * The events not sent yet, oldest first; only used on the executor.
     */
    private final List<ApiEvent> queue = new ArrayList<>();

    public ApiEventsRepository(ApiEventsFactory apiEventsFactory, ConnectivityHelper connectivityHelper, ContextHelper contextHelper, DidomiExecutor didomiExecutor, HttpRequestHelper httpRequestHelper) {
        this.apiEventsFactory = apiEventsFactory;
        this.connectivityHelper = connectivityHelper;
        this.contextHelper = contextHelper;
        this.didomiExecutor = didomiExecutor;
        this.httpRequestHelper = httpRequestHelper;
    }

    public void triggerNoticeShownEvent() {
        send(apiEventsFactory.createNoticeShownApiEvent());
    }

    public void triggerConsentGivenEvent(String action, ConsentStatus purposes, ConsentStatus vendors) {
        send(apiEventsFactory.createConsentGivenApiEvent(action, purposes, vendors));
    }

    private void send(ApiEvent event) {
        didomiExecutor.execute(() -> {
            // Adding and sending both run on the executor, so the queue is only touched there, as
            // its comment requires.
            queue.add(event);
            sendQueued();
        });
    }

    /**
     * When online, posts the queued events in one request to the API's events endpoint; they go
     * back to the queue if it fails.
     */
    private void sendQueued() {
        // Offline, the events stay queued until onConnected calls this again.
        if (queue.isEmpty() || !connectivityHelper.isConnected()) {
            return;
        }
        // The batch is copied and the queue cleared before posting, so a later call while this
        // request is pending does not send the same events twice.
        List<ApiEvent> events = new ArrayList<>(queue);
        queue.clear();
        httpRequestHelper.post(contextHelper.getApiBaseURL() + "events", gson.toJson(events), new HttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String response) {
                // The failed batch goes back in front, so the queue stays oldest first and events
                // queued meanwhile follow it.
                queue.addAll(0, events);
            }
        }, HttpRequestHelper.DEFAULT_TIMEOUT_MS);
    }

    @Override
    public void onConnected() {
        // Hops onto the executor because the queue is only used there.
        didomiExecutor.execute(this::sendQueued);
    }
}
