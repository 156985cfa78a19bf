/*
 * Turns the release of a touch on a TextView into one of two callbacks: onLinkClicked with the URL
 * of the first URLSpan under the finger, or onNoLinkTouched when the release is over plain text.
 * Other events go to LinkMovementMethod.
 */
package org.pelsarix.messenger.ui.base.component;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public abstract class LinkClickMethod extends LinkMovementMethod {

    public abstract void onLinkClicked(String link);

    public abstract void onNoLinkTouched();

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so presses and moves fall through to the base class.
        if (event != null && event.getAction() == 1) {
            float x = event.getX();
            float y = event.getY();
            if (widget == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            int offset;
            // Padding is subtracted and scroll added to map view coordinates into the layout; e.g.
            // x 50 with left padding 10 and scroll 0 gives 40.
            x -= (float)widget.getTotalPaddingLeft();
            y -= (float)widget.getTotalPaddingTop();
            x += (float)widget.getScrollX();
            y += (float)widget.getScrollY();
            Layout layout = widget.getLayout();
            offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int)y), x);
            if (buffer == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            URLSpan[] link = (URLSpan[])buffer.getSpans(offset, offset, URLSpan.class);
            Intrinsics.checkExpressionValueIsNotNull(link, "link");
            if ((link.length == 0)) {
                onNoLinkTouched();
            } else {
                URLSpan span = link[0];
                Intrinsics.checkExpressionValueIsNotNull(span, "link[0]");
                String url = span.getURL();
                Intrinsics.checkExpressionValueIsNotNull(url, "link[0].url");
                onLinkClicked(url);
            }

            // The release is consumed here, so the base class's own link handling never runs for
            // it.
            return true;
        } else {
            return super.onTouchEvent(widget, buffer, event);
        }
    }

}
