// Stand-in for the Aloha video SDK's view helpers (UC, not served; not in the tree): the press effect its buttons use.
package com.uc.aloha.framework.base.util.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class ViewUtils {
    /** Dims the view to half while it is pressed; the touch still goes on to its click listener. */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyPressEffect(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
