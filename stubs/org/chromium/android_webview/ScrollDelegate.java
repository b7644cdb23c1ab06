/*
 * Stand-in for the UC web core's scroll delegate of a page (org.chromium.android_webview, native web core's Java, a host
 * that is not here): an embedded view asks the page to scroll a rectangle of it on screen. No renderer scrolls the page
 * here, so the request is not taken (false).
 */
package org.chromium.android_webview;

import android.graphics.Rect;

public class ScrollDelegate {
    public boolean requestChildRectangleOnScreen(int childOffsetX, int childOffsetY, Rect rect, boolean immediate) {
        return false;
    }
}
