/*
 * Name and SDK artifact strings of the running product; ProductInfoFactory picks the
 * implementation.
 */
package io.didomi.sdk.product;

public interface ProductInfo {
    String getName();

    String getSdkArtifact();
}
