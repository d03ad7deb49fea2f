/*
 * Static lists of registered products and purchase records, shared by the manager and Product and
 * matched by id string equality. Each lookup initializes the lists lazily, and init replaces them
 * with empty ones, which the manager does whenever it creates an instance.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRegistry {
    static List<Product> products;
    static List<PurchaseRecord> purchaseRecords;
    private static boolean initialized;

    public static void init () {
        products = new ArrayList<>();
        purchaseRecords = new ArrayList<>();
        initialized = true;
    }

    static PurchaseRecord getPurchaseRecord (Purchase purchase) {
        if (!initialized)
            init();
        // A purchase may carry several SKUs; the first one with an existing record wins, otherwise
        // a new record is built from the first SKU and the purchase's state code.
        for (String sku : purchase.getSkus())
            for (PurchaseRecord purchaseRecord : purchaseRecords)
                if (purchaseRecord.getProductId().equals(sku))
                    return purchaseRecord;
        PurchaseRecord purchaseRecord = new PurchaseRecord(purchase.getSkus().get(0), purchase.getPurchaseState());
        purchaseRecords.add(purchaseRecord);
        return purchaseRecord;
    }

    static Product findProduct (PurchaseRecord purchaseRecord) {
        if (!initialized)
            init();
        Product product = findProductById(purchaseRecord.getProductId());
        if (product != null)
            return product;
        return null;
    }

    static Product findProductById (String productId) {
        if (!initialized)
            init();
        for (Product product : products)
            if (product.getProductIdValue().equals(productId))
                return product;
        return null;
    }

    static PurchaseRecord findRecord (String productId) {
        if (!initialized)
            init();
        for (PurchaseRecord record : purchaseRecords)
            if (record.getProductId().equals(productId))
                return record;
        return null;
    }

    static Product addProduct (Product product) {
        if (!initialized)
            init();
        // Ids are not checked for duplicates here; Product.obtain looks the id up first.
        products.add(product);
        return product;
    }
}
