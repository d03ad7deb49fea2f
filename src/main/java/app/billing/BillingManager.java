/*
 * Runs one shared billing client session and turns its asynchronous answers into FlowResult
 * callbacks. Public entry points get a connected instance through getInstance, which waits for the
 * one-shot connection dispatch. They then either query SKU details and launch a purchase flow, or
 * query existing purchases. Purchase updates and query answers both arrive in onPurchasesUpdated,
 * which handles each purchase through PurchaseRegistry, answers the callback PendingCallbacks
 * holds for that product, then answers every callback still waiting. Results reach callers only
 * through deliverResult on the UI thread of currentActivity.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * Singleton wrapper of the billing client
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class BillingManager {

    // Receives the manager from getInstance, either at once when a connected instance exists or
    // after the next connection state dispatch.
    interface ActivityCallback {
        void onReady (BillingManager billingManager);
    }

    /**
     * Result of an async operation
     */
    public enum FlowResult {
        SUCCESS,
        ERROR,
        CANCELLED
    }

    /**
     * Callback for async operations that return FlowResult
     */
    public interface ResultCallback {
        void onResult (FlowResult result);
    }

    /**
     * Recipients will get a dispatch if the connection state changes
     */
    public static final Observable<Boolean> connectionState = new Observable<>();

    /**
     * The last response code of a purchases update or purchases query
     */
    public static final Observable<Integer> responseCodes = new Observable<>();

    // The one live manager; replaced on each createInstance, cleared by destroyInstance, and read
    // by the listener and callback classes to deliver results.
    @SuppressLint("StaticFieldLeak")
    static BillingManager instance;
    // Static, so it outlives destroyInstance; when true, handlePurchase consumes or acknowledges
    // each purchase instead of only recording it.
    private static boolean consumeMode;
    private final BillingClientStateListener connectionListener;
    private final PendingCallbacks pendingCallbacks;
    private BillingClient billingClient;
    // The activity the client was built with; getInstance reuses the instance only for this same
    // activity.
    private Activity initActivity;
    // Activity whose UI thread runs result callbacks; purchase and acquire set it before they
    // start a flow.
    Activity currentActivity;
    private boolean connected;

    private BillingManager () {
        connectionListener = new BillingConnectionListener();
        pendingCallbacks = new PendingCallbacks();
    }

    private void initClient (Activity activity) {
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases));
        builder.enablePendingPurchases();
        billingClient = builder.build();
    }

    // PurchaseRegistry.init runs first, so each new instance starts with empty product and record
    // lists; the connection is started last, once the client exists.
    private static void createInstance (Activity activity) {
        PurchaseRegistry.init();
        instance = new BillingManager();
        instance.initActivity = activity;
        instance.initClient(activity);
        instance.startConnection();
    }

    /**
     * Release and reset the billing manager instance
     */
    public static void destroyInstance () {
        if (instance != null) {
            instance.disconnect();
            instance = null;
        }
    }

    /**
     * Gets an existing instance of the manager, or creates a new one if necessary
     */
    static void getInstance (Activity activity, ActivityCallback callback) {
        // An instance is reused only if it was built for this same activity and is connected;
        // otherwise it is torn down and a fresh one is built.
        if (instance != null) {
            if (activity == instance.initActivity && instance.connected) {
                callback.onReady(instance);
                return;
            } else
                BillingManager.destroyInstance();
        }
        // The one-shot listener is registered before the connection starts so the first setup or
        // disconnect dispatch reaches it; the callback then gets the current instance whatever
        // status was dispatched.
        connectionState.addListener(status -> callback.onReady(instance), true);
        createInstance(activity);
    }

    /**
     * Calls billing API to start a connection
     */
    private void startConnection () {
        billingClient.startConnection(connectionListener);
    }

    /**
     * Acknowledges a purchase that is not acknowledged yet
     * Calls back with the result of the acknowledgement
     */
    private void acknowledgePurchase (Purchase purchase, ResultCallback callback) {
        // Only purchases in the PURCHASED state go further; a pending one yields ERROR, and one
        // already acknowledged yields SUCCESS without a call to the client.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            instance.deliverResult(callback, FlowResult.ERROR);
            return;
        }
        if (purchase.isAcknowledged()) {
            instance.deliverResult(callback, FlowResult.SUCCESS);
            return;
        }
        // The local record is marked PURCHASED before the acknowledgement answer arrives, so
        // acquire can answer from cache without waiting for it.
        PurchaseRecord purchaseRecord = PurchaseRegistry.getPurchaseRecord(purchase);
        purchaseRecord.setState(PurchaseRecord.PurchaseState.PURCHASED);
        AcknowledgePurchaseResponseListener acknowledgeListener = (billingResult) -> {
            instance.deliverResult(callback, billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                                    ? FlowResult.ERROR
                                    : FlowResult.SUCCESS);
        };
        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        AcknowledgePurchaseParams ackParams = builder.build();
        billingClient.acknowledgePurchase(ackParams, acknowledgeListener);
    }

    @SuppressWarnings("RedundantCast")
    private void queryPurchases (Product.ProductType productType) {
        BillingClient client = billingClient;
        PurchasesResponseListener queryListener = ((billingResult, purchaseList) -> onPurchasesUpdated(billingResult, purchaseList));

        switch (productType) {
            case INAPP:
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP, queryListener);
                break;
            case SUBSCRIPTION:
                client.queryPurchasesAsync(BillingClient.SkuType.SUBS, queryListener);
                break;
        }
    }

    /**
     * Consumes a purchase
     * Calls back with the result of the consumption
     */
    private void consumePurchase (Purchase purchase, ResultCallback callback) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            instance.deliverResult(callback, FlowResult.ERROR);
            return;
        }

        PurchaseRecord purchaseRecord = PurchaseRegistry.getPurchaseRecord(purchase);
        purchaseRecord.setState(PurchaseRecord.PurchaseState.PURCHASED);

        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        ConsumeParams consumeParams = builder.build();

        ConsumeResponseListener consumeListener = (billingResult, purchaseToken) -> {
            instance.deliverResult(callback, billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                                    ? FlowResult.ERROR
                                    : FlowResult.SUCCESS);
        };
        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    /**
     * Query sku for the requested product and call the callback when the details are available
     * Returns workflow result, i.e. start billing flow or handle error
     */
    private void querySkuDetails (final Product product, final ResultCallback callback) {
        List<String> skuList = Collections.singletonList(product.getProductIdValue());
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType(product.getSkuType()); // SkuType.SUB or INAPP

        SkuDetailsResponseListener skuDetailsResponseListener = (billingResult, skuDetailsList) -> {
            // Only the entry whose SKU equals the product id is stored; a null list leaves any
            // earlier details in place.
            if (skuDetailsList != null)
                for (SkuDetails skuDetails : skuDetailsList)
                    if (skuDetails.getSku().equals(product.getProductIdValue())) {
                        product.setDetails(skuDetails);
                        break;
                    }
            // Missing details give ERROR; otherwise the response code decides, so a product that
            // kept details from an earlier query is judged by the code alone.
            callback.onResult(product.getDetails() == null ? FlowResult.ERROR : toFlowResult(billingResult.getResponseCode()));
        };

        billingClient.querySkuDetailsAsync(params.build(), skuDetailsResponseListener);
    }

    // OK maps to SUCCESS, USER_CANCELED to CANCELLED, and every other code to ERROR.
    private static FlowResult toFlowResult (int responseCode) {
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                return FlowResult.SUCCESS;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return FlowResult.CANCELLED;
            default:
                return FlowResult.ERROR;
        }
    }

    // Resolves one purchase against the registry and answers the callback waiting for its product,
    // or a no-op callback when none waits; a purchase whose SKUs match no registered product gets
    // ERROR.
    private void handlePurchase (Purchase purchase) {
        PurchaseRecord purchaseRecord = PurchaseRegistry.getPurchaseRecord(purchase);
        ResultCallback callback = null;
        FlowResult flowResult = null;

        Product product = PurchaseRegistry.findProduct(purchaseRecord);
        if (product == null) {
            StringBuilder builder = new StringBuilder();
            for (String sku : purchase.getSkus())
                builder.append(sku).append(", ");
            callback = flowResultResult -> {
            };
            flowResult = FlowResult.ERROR;
        } else {
            // Taking the callback removes the product's entry, so the catch-all dispatch in
            // onPurchasesUpdated does not answer it again.
            callback = pendingCallbacks.takeCallbackFor(product);
            if (callback == null) callback = flowResultResult -> {
            };
            // In consume mode the result comes from the consume or acknowledge call; a consumption
            // type other than the two handled cases does nothing and the callback is not called.
            if (consumeMode) {
                switch (product.getConsumption()) {
                case Consumable:
                        instance.consumePurchase(purchase, callback);
                    break;
                case NonConsumable:
                        instance.acknowledgePurchase(purchase, callback);
                        break;
                }
                return;
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                PurchaseRegistry.getPurchaseRecord(purchase).setState(PurchaseRecord.PurchaseState.PURCHASED);
                flowResult = FlowResult.SUCCESS;
            } else {
                flowResult = FlowResult.ERROR;
            }
        }
        instance.deliverResult(callback, flowResult);
    }

    // endConnection is called only on a ready client; the client reference is dropped either way,
    // so this instance cannot be reused.
    private void disconnect () {
        if (billingClient != null) {
            if (billingClient.isReady())
                billingClient.endConnection();
            billingClient = null;
        }
        connected = false;
    }

    public static void setConsumeMode (boolean consume) {
        consumeMode = consume;
    }

    /**
     * Obtains a product
     */
    public static void purchase (Activity activity, Product product, ResultCallback callback) {
        if (product == null) {
            callback.onResult(FlowResult.ERROR);
            return;
        }
        getInstance(activity, billingManager -> {
            if (billingManager == null) {
                callback.onResult(FlowResult.ERROR);
				return;
			}

            billingManager.currentActivity = activity;
            billingManager.querySkuDetails(product, flowResult -> {
                if (flowResult != FlowResult.SUCCESS) {
                    billingManager.deliverResult(callback, flowResult);
                    return;
                }

                BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
                params.setSkuDetails(product.getDetails());
                BillingFlowParams builtParams = params.build();
                // launchBillingFlow only reports whether the flow started; the purchase outcome
                // comes later through onPurchasesUpdated, so the callback waits in
                // pendingCallbacks until then.
                int responseCode = billingManager.billingClient.launchBillingFlow(activity, builtParams).getResponseCode();
                if (responseCode != BillingClient.BillingResponseCode.OK)
                    billingManager.deliverResult(callback, FlowResult.ERROR);
                else
                    billingManager.pendingCallbacks.addCallback(product, callback);
            });
        });
    }

    /**
     * Checks if a product had a previous purchase event
     * If the item hasn't been purchased before, calls back with ERROR
     * Or gets the current purchase status from cache
     */
    public static void acquire (Activity activity, Product product, ResultCallback callback) {
        if (product == null) {
            callback.onResult(FlowResult.ERROR);
            return;
        }
        PurchaseRecord purchaseRecord = PurchaseRegistry.findRecord(product.getProductIdValue());
        // A record already marked PURCHASED answers at once from cache, without a connection.
        if (purchaseRecord != null &&
            purchaseRecord.getState() == PurchaseRecord.PurchaseState.PURCHASED) {
            callback.onResult(FlowResult.SUCCESS);
        } else
            BillingManager.getInstance(activity, billingManager -> {
                if (billingManager == null) {
                    callback.onResult(FlowResult.ERROR);
                    return;
                }
                billingManager.currentActivity = activity;
				// The count is read before adding, and a query starts only when nothing was
				// waiting, since one query's answer settles all pending callbacks; two acquire
				// calls in a row start one query and both get its result.
				int pendingCount = billingManager.pendingCallbacks.pendingCount();
                billingManager.pendingCallbacks.addCallback(product, callback);
                if (pendingCount == 0)
					billingManager.queryPurchases(product.getProductType());
            });
    }

    /**
     * Dispatches result to the callback using the activity's UI thread
     */
     @SuppressWarnings("ConstantConditions")
    void deliverResult (ResultCallback callback, FlowResult flowResult) {
        // When currentActivity is null or destroyed, the callback is not called at all.
        if (currentActivity != null && !currentActivity.isDestroyed()) {
            currentActivity.runOnUiThread(() -> callback.onResult(flowResult));
         }
     }

    // Marks the instance unconnected so getInstance rebuilds it, and wakes any one-shot listener
    // with false.
    void handleDisconnect () {
        connected = false;
        connectionState.dispatch(false);
    }

    /**
     * Handles the response of a billing client connection request
     */
    void handleSetupResult (BillingResult setupResult) {
        connected = setupResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        connectionState.dispatch(connected);
    }

    /**
     * Handles updated or queried purchases, then dispatches the result to the callbacks still pending
     */
     private void onPurchasesUpdated (BillingResult billingResult, List<Purchase> purchases) {
        if (purchases != null)
             for (Purchase purchase : purchases)
            handlePurchase(purchase);

        FlowResult result = toFlowResult(billingResult.getResponseCode());
        // Callbacks still pending had no matching purchase, so an OK response becomes ERROR for
        // them while CANCELLED and ERROR pass through; acquire on a product never bought gets an
        // OK query with an empty list, hence ERROR.
        pendingCallbacks.dispatchResult(result == FlowResult.SUCCESS ? FlowResult.ERROR : result);
        responseCodes.dispatch(billingResult.getResponseCode());
    }
}
