/*
 * create returns a new TvProductInfo when constructed with tv true, otherwise a new
 * AppProductInfo.
 */
package io.didomi.sdk.product;

public final class ProductInfoFactory {
    private final boolean tv;

    public ProductInfoFactory(boolean tv) {
        this.tv = tv;
    }

    public final ProductInfo create() {
        return tv ? new TvProductInfo() : new AppProductInfo();
    }
}
