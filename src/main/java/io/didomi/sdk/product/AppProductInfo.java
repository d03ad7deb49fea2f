/*
 * Product description used when ProductInfoFactory is not in TV mode: name "app", artifact
 * "sdk-mobile".
 */
package io.didomi.sdk.product;

public final class AppProductInfo implements ProductInfo {
    private final String name = "app";
    private final String sdkArtifact = "sdk-mobile";

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSdkArtifact() {
        return sdkArtifact;
    }
}
