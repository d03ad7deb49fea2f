package io.didomi.sdk.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import io.didomi.sdk.AnimationResources;

public final class ViewAnimations {

    /**
     * Fades in the View visibility using animation, include manually checking and updating the
     * View's visibility during the start of the animation.
     * This method makes sure View.clearAnimation() is called before manually starting the animation.
     * @param view The target view to fade in
     * @param duration The duration of the fade animation
     * @param onEnd Additional code to execute on the end of the animation
     */
    public static void fadeIn(final View view, final long duration, final Function0<Unit> onEnd) {
        //clear existing animation
        view.clearAnimation();

        // The early return comes after clearAnimation(), so a view that is already visible has any
        // running animation stopped and gets no second fade or onEnd call.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), AnimationResources.fadeInAnimation);
        // Scaling keeps the fade in step with the system animator setting: 300 ms at scale 0.5
        // gives 150 ms, and scale 0 gives an instant fade.
        animation.setDuration((long) (duration * AnimatorScale.getAnimatorDurationScale(view.getContext())));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation p0) {
                // Visibility is set at animation start rather than before startAnimation(), so the
                // view stays hidden until the fade actually begins.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation p0) {
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }

            @Override
            public void onAnimationRepeat(Animation p0) {
                // No op
            }
        });

        view.startAnimation(animation);
    }

    // Bit 2 of mask leaves out onEnd
    public static void fadeInWithDefaults(View view, long duration, Function0 onEnd, int mask, Object unused) {
        // With mask 2 the given onEnd is dropped and null is passed, so no end callback runs.
        fadeIn(view, duration, (mask & 2) != 0 ? null : onEnd);
    }

    /**
     * Fades out the View visibility using animation, include manually checking and updating the
     * View's visibility during the terminate of the animation.
     * This method makes sure View.clearAnimation() is called before manually starting the animation.
     * @param view The target view to fade out
     * @param duration The duration of the fade animation
     * @param visibility The visibility to set once the animation has ended.
     * @param onEnd Additional code to execute on the end of the animation
     */
    public static void fadeOut(
            final View view,
            final long duration,
            final int visibility,
            final Function0<Unit> onEnd
    ) {
        //clear any pending animation.
        view.clearAnimation();

        // A view that isn't visible has nothing to fade out; it returns without applying the
        // requested visibility or calling onEnd.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), AnimationResources.fadeOutAnimation);
        animation.setDuration((long) (duration * AnimatorScale.getAnimatorDurationScale(view.getContext())));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation p0) {
                // No op
            }

            @Override
            public void onAnimationEnd(Animation p0) {
                // The target visibility is applied only at the end, so the view stays visible for
                // the whole fade; a cleared animation may not reach this point.
                view.setVisibility(visibility);
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }

            @Override
            public void onAnimationRepeat(Animation p0) {
                // No op
            }
        });

        view.startAnimation(animation);
    }

    // Bit 2 of mask uses View.GONE as visibility, bit 4 leaves out onEnd
    public static void fadeOutWithDefaults(View view, long duration, int visibility, Function0 onEnd, int mask,
            Object unused) {
        // Mask 6 applies both defaults, fading to View.GONE with no end callback.
        fadeOut(view, duration, (mask & 2) != 0 ? View.GONE : visibility, (mask & 4) != 0 ? null : onEnd);
    }
}
