/*
 * Describes one purchasable item: its id, consumption type, product type and the SKU details
 * fetched for it. Instances come only from obtain, which needs a billing manager and registers new
 * products in PurchaseRegistry so purchase handling can find them by id. The details are filled in
 * by the manager's details query before a billing flow starts.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

public class Product {

    public interface ProductCallback {
        void onResult (Product product);
    }

    public enum ProductType {
        INAPP, SUBSCRIPTION
    }

    public enum ConsumptionType {
        Consumable, NonConsumable, Suscription
    }

    private final String productId;
    private SkuDetails details;
    private final ConsumptionType consumption;
    private final ProductType productType;

    private Product(String productId, ConsumptionType type, ProductType productType) {
        this.productId = productId;
        this.consumption = type;
        this.productType = productType;
    }

     /**
     * Gets a product from the registry if it exists, or creates it if it does not exist
     */
    public static void obtain (Activity activity, String productId, ConsumptionType consumptionType, ProductType productType, ProductCallback callback) {

        BillingManager.getInstance(activity, billingManager -> {
            if (billingManager == null) {
                callback.onResult(null);
                return;
            }
            // An id already registered returns the existing product with its original consumption
            // and product types; the types passed here are then ignored.
            Product product = PurchaseRegistry.findProductById(productId);
            if (product == null) {
                product = new Product(productId, consumptionType, productType);
                PurchaseRegistry.addProduct(product);
            }
            callback.onResult(product);
        });
    }

    public ProductType getProductType () { return productType; }

    /**
     * SUBSCRIPTION maps to the SUBS SKU type and INAPP to the INAPP SKU type.
     */
    public String getSkuType() { return (productType == ProductType.SUBSCRIPTION ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP); }

    public String getProductIdValue () { return productId; }

    public SkuDetails getDetails () { return details; }

    public ConsumptionType getConsumption () { return consumption; }

    public void setDetails(SkuDetails details) {
        this.details = details;
    }
}
