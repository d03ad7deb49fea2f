package io.didomi.sdk.switchlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch drawn as a round toggle on a rounded track. A click moves it to its next state, and the
 * toggle slides to that state's place in animationDuration milliseconds (at once for 0).
 */
abstract class RMAbstractSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In milliseconds; 0 makes the toggle jump at once.
     */
    private int animationDuration = 150;
    /**
     * 0 at the left end of the track, 1 at the right end
     */
    private float togglePosition;
    private ValueAnimator animator;

    RMAbstractSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each click lets the subclass pick the next state.
        setOnClickListener(view -> toggle());
    }

    abstract void toggle();

    /**
     * Where the toggle stands in the current state, from 0 (left) to 1 (right).
     */
    abstract float getStatePosition();

    abstract int getToggleColor();

    abstract int getBkgColor();

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    final void moveToggle() {
        // Stops a running slide so two animators never write togglePosition. The new slide starts
        // from where the old one stopped.
        if (animator != null) {
            animator.cancel();
        }
        // A detached view draws nothing, so the toggle jumps to its place instead of animating.
        if (animationDuration == 0 || !isAttachedToWindow()) {
            togglePosition = getStatePosition();
            invalidate();
            return;
        }
        // Starts from the current position, so reversing mid-slide does not jump.
        animator = ValueAnimator.ofFloat(togglePosition, getStatePosition()).setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            togglePosition = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44 x 26 dp, for example 88 x 52 px at density 2; resolveSize lets the parent's
        // spec limit it.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes the track's ends fully round.
        float radius = getHeight() / 2f;
        paint.setColor(getBkgColor());
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(getToggleColor());
        // The centre runs from radius to width minus radius. For example, width 88, height 52 and
        // position 0.5 give 26 + 0.5 × 36 = 44. The toggle's radius is 80% of the track's.
        canvas.drawCircle(radius + togglePosition * (getWidth() - 2 * radius), radius, radius * 0.8f, paint);
    }
}
