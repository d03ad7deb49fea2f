package io.didomi.sdk;

/**
 * The animations of the SDK's fades: the platform's own.
 */
public final class AnimationResources {
    /**
     * These are ids of the platform's animations, not of resources in R.
     */
    public static final int fadeInAnimation = android.R.anim.fade_in;
    public static final int fadeOutAnimation = android.R.anim.fade_out;

    private AnimationResources() {
    }
}
