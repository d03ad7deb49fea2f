/*
 * Metric-affecting span that moves text vertically by half the sum of ascent and descent plus a
 * fixed amount. It applies the same offset when measuring and when drawing, so layout and
 * rendering agree.
 */
package io.didomi.sdk.text;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shifts the text baseline by a fixed offset from the vertical center of the text.
 */
public class BaselineShiftSpan extends MetricAffectingSpan {
    private final int shift;

    public BaselineShiftSpan(int shift) {
        this.shift = shift;
    }

    private final int computeShift(TextPaint paint) {
        // ascent is negative and descent positive, and the float mean is truncated toward zero:
        // ascent -21 and descent 6 give -7, and a shift of 2 then yields -5.
        final int baseline = (int) ((paint.ascent() + paint.descent()) / 2);
        return baseline + shift;
    }

    @Override
    public void updateDrawState(@Nullable TextPaint paint) {
        if (paint != null) {
            // += adds to shifts set by other spans instead of replacing them; a null paint is left
            // alone.
            paint.baselineShift += computeShift(paint);
        }
    }

    @Override
    public void updateMeasureState(@NotNull TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        textPaint.baselineShift += computeShift(textPaint);
    }
}
