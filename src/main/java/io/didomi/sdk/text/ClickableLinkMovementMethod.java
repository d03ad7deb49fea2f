/*
 * Link movement method that offers the URL under a lifted finger to a listener first. It falls
 * back to the default link handling when the listener declines, when no URL span is hit, or for
 * any touch action other than ACTION_UP.
 */
package io.didomi.sdk.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    private UrlClickListener listener;

    public interface UrlClickListener {
        boolean handleUrl(String url);
    }

    public ClickableLinkMovementMethod(UrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final int action = event.getAction();
        
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Event coordinates are relative to the view, so subtracting padding and adding scroll
            // turns them into layout coordinates; for example, a touch at x 50 with padding 16 and
            // scroll 0 becomes 34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range returns the spans covering that character offset. Only the first
            // one is offered to the listener, and a false return lets the default handling run.
            final URLSpan[] spans = buffer.getSpans(off, off, URLSpan.class);
            if (spans.length != 0) {
                final String url = spans[0].getURL();
                if (listener.handleUrl(url)) {
                    // We have handled the click! Stop here.
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
