/*
 * Relays billing client setup results and disconnects to whichever BillingManager is held in the
 * static instance field; an event that arrives while no instance exists is ignored.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Forwards connection events of the billing client to the current manager instance
 */
public class BillingConnectionListener implements BillingClientStateListener {

    @Override // BillingClientStateListener
    public void onBillingSetupFinished (BillingResult setupResult) {
        // Read once into a local so the null check and the call see the same instance.
        BillingManager instance = BillingManager.instance;
        if (instance != null)
			instance.handleSetupResult(setupResult);
    }

    @Override // BillingClientStateListener
    public void onBillingServiceDisconnected () {
        BillingManager instance = BillingManager.instance;
        if (instance != null)
			instance.handleDisconnect();
    }
}
