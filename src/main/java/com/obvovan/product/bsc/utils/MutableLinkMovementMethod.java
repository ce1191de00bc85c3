/*
 * Handles taps on links in a TextView and lets a listener take over URL links. onTouchEvent maps
 * the touch to a character offset and selects the link under the finger on press. On release it
 * passes a URLSpan's parsed URI to the listener, or else runs the span's own onClick.
 */
package com.obvovan.product.bsc.utils;

import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MutableLinkMovementMethod extends LinkMovementMethod {
    public interface OnUrlClickListener {
        void onUrlClick(TextView textView, Uri url);
    }

    OnUrlClickListener urlClickListener = null;

    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            // Moves from view to layout coordinates. A touch at x=120 with 20 px left padding and
            // 30 px horizontal scroll lands at layout x=130.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();


            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off,
                    ClickableSpan.class);

            // When spans overlap, only the first one found is used.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {

                    if (link[0] instanceof URLSpan && urlClickListener != null) {
                        Uri uri = Uri.parse(((URLSpan) link[0]).getURL());
                        urlClickListener.onUrlClick(widget, uri);

                    } else {

                        link[0].onClick(widget);
                    }

                } else if (action == MotionEvent.ACTION_DOWN) {

                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;

            } else {
                // Touches that miss a link clear the selection. These, and every other action,
                // return false without reaching LinkMovementMethod's own handling.
                Selection.removeSelection(buffer);

            }
        }

        return false;
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.urlClickListener = listener;
    }

}
