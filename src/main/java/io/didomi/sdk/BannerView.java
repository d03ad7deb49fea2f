package io.didomi.sdk;

/**
 * Named by the component; its body comes with the issue that brings it on screen.
 */
public class BannerView {
}
