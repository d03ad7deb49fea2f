/*
 * Keeps a product id with a purchase state converted from the billing library's integer code; the
 * state can later be overwritten, as the manager does when it marks a purchase bought.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

/**
 * Local cache of the purchase state of a product
 */
public class PurchaseRecord {
	public enum PurchaseState {
		PURCHASED, PENDING, UNSPECIFIED
	}

	private final String productId;
	private PurchaseState state;

	public PurchaseRecord(String productId, int purchaseState) {
		this.productId = productId;
		this.state = stateFromCode(purchaseState);
	}

	/**
	 * PURCHASED and PENDING codes map across; any other code becomes UNSPECIFIED.
	 */
	private PurchaseState stateFromCode (int purchaseState) {
		switch (purchaseState) {
		case Purchase.PurchaseState.PURCHASED: return PurchaseState.PURCHASED;
		case Purchase.PurchaseState.PENDING:   return PurchaseState.PENDING;
		default:                               return PurchaseState.UNSPECIFIED;
		}
	}

	public String getProductId() {
		return productId;
	}

	public PurchaseState getState() {
		return state;
	}

	public void setState (PurchaseState state) {
		this.state = state;
	}
}
