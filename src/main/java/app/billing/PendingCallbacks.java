/*
 * Holds callbacks waiting for a purchase outcome, one ProductCallbacks entry per product, matched
 * by reference equality. takeCallbackFor removes one product's entry for handlePurchase, and
 * dispatchResult then drains every remaining entry with a single result.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks waiting for the outcome of a purchase or a purchases query, grouped by product
 */
public class PendingCallbacks {
	private final List<ProductCallbacks> callbacks;

	public PendingCallbacks () {
		callbacks = new ArrayList<>();
	}

	/**
	 * Merges all callbacks of the entry into one and removes the entry, so each is answered once.
	 */
	private BillingManager.ResultCallback takeCallback (int idx) {
		BillingManager.ResultCallback callback = callbacks.get(idx).toCallback();
		callbacks.remove(idx);
		return callback;
	}

	void addCallback (Product product, BillingManager.ResultCallback callback) {
		for (ProductCallbacks pcb : callbacks) {
			if (pcb.product == product) {
				pcb.addCallback(callback);
				return;
			}
		}
		ProductCallbacks pcb = new ProductCallbacks (product, callback);
		callbacks.add(pcb);
	}

	BillingManager.ResultCallback takeCallbackFor (Product product) {
		for (int i = callbacks.size() - 1; i >= 0; --i)
				if (callbacks.get(i).product == product)
				return takeCallback(i);
		return null;
	}

	void dispatchResult (BillingManager.FlowResult result) {
		// Walks backwards so removing index i leaves the lower indices in place.
		for (int i = callbacks.size() - 1; i >= 0; --i) {
			BillingManager.ResultCallback callback = takeCallback(i);
			if (BillingManager.instance != null && callback != null)
				BillingManager.instance.deliverResult(callback, result);
		}
	}

	int pendingCount() { return callbacks.size(); }
}
