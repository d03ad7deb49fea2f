/*
 * Builds the Paint used to fill divider rectangles, coloured from the divider colour resource;
 * VendorListDecoration keeps it in a lazy so one Paint serves every draw.
 */
package io.didomi.sdk.ui.decoration;

import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Colors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DividerPaintProvider extends Lambda<Paint> implements Function0<Paint> {
    final RecyclerView recyclerView;

    DividerPaintProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }
    @Override
    public final Paint invoke() {
        Paint paint = new Paint();
        // Only the colour is set; style and other settings keep Paint's defaults, which include
        // the fill style.
        paint.setColor(ContextCompat.getColor(this.recyclerView.getContext(), Colors.divider));
        return paint;
    }
}
