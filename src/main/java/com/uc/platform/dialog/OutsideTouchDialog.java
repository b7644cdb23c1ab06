/*
 * Dialog subclass that judges for itself whether a touch landed outside its window, for subclasses
 * to call from their touch handling. setCanceledOnTouchOutside mirrors the cancel setting into a
 * local flag. isOutsideTouch then reads that flag, the platform version, the window touch slop and
 * the decor view size to decide.
 */
package com.uc.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

/**
 * 实现了独立的点外部取消逻辑分支
 *
 */
public class OutsideTouchDialog extends Dialog {

    /**
     * Starts true, so the outside check is active until setCanceledOnTouchOutside(false) is
     * called.
     */
    private boolean cancelOnOutsideTouch = true;

    public OutsideTouchDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean b) {
        super.setCanceledOnTouchOutside(b);
        // Kept in step with the super call so isOutsideTouch sees the same setting as the base
        // Dialog.
        cancelOnOutsideTouch = b;
    }

    protected final boolean isOutsideTouch(MotionEvent event) {
        // Q 及以上在抬起时判断位置，之前的版本在按下时判断
        final int checkedAction;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            checkedAction = MotionEvent.ACTION_UP;
        } else {
            checkedAction = MotionEvent.ACTION_DOWN;
        }
        if (cancelOnOutsideTouch) {
            if (event.getAction() == checkedAction) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                final int slop = ViewConfiguration.get(this.getContext()).getScaledWindowTouchSlop();
                final Window window = this.getWindow();
                final boolean result;
                if (window != null) {
                    final View decorView = window.getDecorView();
                    // Coordinates are relative to the decor view. With slop 16 and width 1080, x =
                    // 1100 counts as outside, while x = -10 still counts as inside.
                    result = (x < -slop) || (y < -slop)
                            || (x > (decorView.getWidth() + slop))
                            || (y > (decorView.getHeight() + slop));
                } else {
                    result = false;
                }
                if (result) {
                    return true;
                }
            }
            // Reached when the action is not the checked one or the point was inside; only
            // ACTION_OUTSIDE then yields true.
            return event.getAction() == MotionEvent.ACTION_OUTSIDE;
        }
        // With the flag off, no event counts as outside.
        return false;
    }
}
