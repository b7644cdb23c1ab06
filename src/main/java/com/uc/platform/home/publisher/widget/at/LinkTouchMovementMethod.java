/*
 * Handles touches on a TextView whose text carries ClickableSpan objects. A down or up event is
 * mapped from view coordinates to a character offset, and the first span found there is selected
 * on down and clicked on up. The event is reported as consumed whenever a span is found. A single
 * shared instance comes from getInstance.
 */
package com.uc.platform.home.publisher.widget.at;

import android.os.Build;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.textclassifier.TextLinks;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    private static LinkTouchMovementMethod instance;
    private static Object NO_COPY_SPAN_TOKEN = new NoCopySpan.Concrete();

    /**
     * @param widget   TextView holds spannable.
     * @param buffer   Spannable.
     * @param event    Touch event.
     * @return Return true if the span is handled.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only down and up are examined; move, cancel and every other action return false without
        // reaching the superclass handling.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point from view coordinates to layout coordinates by removing
            // padding and adding scroll. For example, a touch at x 120 with 16 px left padding and
            // no scroll gives x 104.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Shifts the offset one position toward the touch point: right when the character's
            // leading edge lies left of x, left otherwise.
            if (layout.getPrimaryHorizontal(off) < x) {
                off++;
            } else {
                off--;
            }
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // Returns true once a span exists at the offset, even when the click is suppressed
            // below.
            if (links.length != 0) {
                ClickableSpan link = links[0];
                if (action == MotionEvent.ACTION_UP) {
                    // A click needs x strictly between 0 and the line's text width, so a tap past
                    // the end of a short line does nothing, for example x 250 on a 200 px line.
                    if (Build.VERSION.SDK_INT >= 28) {
                        // From API 28 on, a TextLinks.TextLinkSpan is never clicked here.
                        if (link instanceof TextLinks.TextLinkSpan) {
                            // Link span is not clickable.
                        } else if (x < layout.getLineWidth(line) && x > 0) {
                            link.onClick(widget);
                        }
                    } else if (x < layout.getLineWidth(line) && x > 0) {
                        link.onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    int targetSdkVersion = widget.getContext().getApplicationInfo().targetSdkVersion;
                    // On press, the span's text range becomes the selection, which highlights the
                    // link.
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link),
                            buffer.getSpanEnd(link));
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * Creates the shared instance on the first call and returns that same object afterward.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }
}
