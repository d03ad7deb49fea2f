/*
 * Product description used when ProductInfoFactory is in TV mode: name "ctv", artifact "sdk-ctv".
 */
package io.didomi.sdk.product;

public final class TvProductInfo implements ProductInfo {
    private final String name = "ctv";
    private final String sdkArtifact = "sdk-ctv";

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSdkArtifact() {
        return sdkArtifact;
    }
}
