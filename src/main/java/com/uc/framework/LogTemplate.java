/*
 * Builds short text descriptions of views, rectangles, window state codes and touch events for
 * debug logging. toInfo combines toClassName, toRectStr and toVisibilityStateStr for one view, and
 * toChildInfo applies toInfo to each child of a ViewGroup. The code-to-name helpers fall back to
 * the raw number for values outside their tables.
 */
package com.uc.framework;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class LogTemplate {
    /**
     * Index i holds the name for state code i, so the order must match the codes sent to windows;
     * codes 0 to 11 are covered.
     */
    private static final String[] WIND_STATE_STR = { "STATE_BEFORE_PUSH_IN", "STATE_AFTER_PUSH_IN", "STATE_ON_SHOW", "STATE_BEFORE_POP_OUT", "STATE_AFTER_POP_OUT", "STATE_ON_HIDE", "STATE_BEFORE_SWITCH_IN", "STATE_AFTER_SWITCH_IN",
        "STATE_ON_SWITCH_IN", "STATE_BEFORE_SWITCH_OUT", "STATE_AFTER_SWITCH_OUT", "STATE_ON_SWITCH_OUT" };

    /**
     * Indexes follow MotionEvent action values 0 to 4.
     */
    private static final String[] TOUCH_EVENT_ACTION = { "ACTION_DOWN", "ACTION_UP", "ACTION_MOVE", "ACTION_CANCEL", "ACTION_OUTSIDE" };

    public static String toClassName(Object viewObj) {
        // Identifies the object by simple class name and hashCode. Example: a LamyWindowStack with
        // hash 1234 gives "LamyWindowStack(1234)".
        int hc = viewObj.hashCode();
        StringBuilder sb = new StringBuilder();
        String className = viewObj.getClass().getSimpleName();
        sb.append(className).append("(").append(hc).append(")");
        return sb.toString();
    }

    public static String toRectStr(Rect r) {
        StringBuilder sb = new StringBuilder();
        // Values are in left, top, right, bottom order, not as width and height.
        sb.append("Rect:(").append(r.left).append(",").append(r.top).append(",").append(r.right).append(",").append(r.bottom).append(")");
        return sb.toString();
    }

    public static String toRectStr(View view) {
        StringBuilder sb = new StringBuilder();
        // Uses the view's position relative to its parent, as last laid out.
        sb.append("Rect:(").append(view.getLeft()).append(",").append(view.getTop()).append(",").append(view.getRight()).append(",").append(view.getBottom()).append(")");
        return sb.toString();
    }

    public static String toVisibilityStateStr(View view) {
        StringBuilder sb = new StringBuilder();
        sb.append("Visibility:");
        sb.append(visibilityCodeToStr(view.getVisibility()));
        return sb.toString();
    }

    public static String toInfo(View view) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append(toClassName(view));
        sb.append(", ");
        sb.append(toRectStr(view));
        sb.append(", ");
        sb.append(toVisibilityStateStr(view));
        sb.append(",parent=");
        // The parent is appended through its toString, or "null" when detached.
        sb.append(view.getParent());
        sb.append("]");
        return sb.toString();
    }

    public static String toChildInfo(ViewGroup parent) {
        int viewCount = parent.getChildCount();
        StringBuffer sb = new StringBuffer();
        sb.append(" childCount=");
        sb.append(viewCount);
        sb.append(" { ");
        for (int i = 0; i < viewCount; i++) {
            sb.append(toInfo(parent.getChildAt(i)));
            // Separators go only between entries; with no children the result is " childCount=0 {
            // }".
            if (i != viewCount - 1) {
                sb.append(", ");
            }
        }
        sb.append(" }");
        return sb.toString();
    }

    public static String toWindowStateStr(byte state) {
        // States 0 to 11 map to names in WIND_STATE_STR; other values, such as 12 and 13 used by
        // the window stack, are given as their number.
        if (state < 0 || state >= WIND_STATE_STR.length) {
            return String.valueOf(state);
        }
        return WIND_STATE_STR[state];
    }

    private static String toEventActionStr(byte action) {
        // Values from 5 to 127 and negative values are returned as their number.
        if (action < 0 || action >= TOUCH_EVENT_ACTION.length) {
            return String.valueOf(action);
        }
        return TOUCH_EVENT_ACTION[action];
    }

    public static String toTouchEventInfo(MotionEvent event) {
        StringBuffer sb = new StringBuffer();
        sb.append("MotionEvent:{ ");
        // Only ACTION_DOWN to ACTION_OUTSIDE (0 to 4) map to names; other actions, and actions
        // carrying pointer index bits, are given as their number.
        sb.append(toEventActionStr((byte) event.getAction()));
        sb.append(",(");
        sb.append(event.getX());
        sb.append(",");
        sb.append(event.getY());
        sb.append(") }");
        return sb.toString();
    }

    private static String visibilityCodeToStr(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return "VISIBLE";
            case View.INVISIBLE:
                return "INVISIBLE";
            case View.GONE:
                return "GONE";
        }
        // Any value other than the three View constants gives this text and not an exception.
        return "ILLEGAL STATE";
    }
}
