/*
 * Gathers the callbacks waiting on one product and exposes them as a single ResultCallback that
 * forwards one result to each through deliverResult.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public class ProductCallbacks {
	Product product;
	List<BillingManager.ResultCallback> callbacks;

	ProductCallbacks(Product product, BillingManager.ResultCallback callback) {
		this.callbacks = new ArrayList<>();
		this.product = product;
		callbacks.add(callback);
	}

	private void dispatch (BillingManager.FlowResult flowResult) {
		for (BillingManager.ResultCallback callback : callbacks)
			if (BillingManager.instance != null && callback != null)
				BillingManager.instance.deliverResult(callback, flowResult);
	}

	void addCallback (BillingManager.ResultCallback callback) {
		// Null is skipped here, though the constructor stores its callback as given; dispatch
		// skips nulls.
		if (callback != null)
			callbacks.add(callback);
	}

	BillingManager.ResultCallback toCallback () {
		return this::dispatch;
	}
}
