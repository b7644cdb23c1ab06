/*
 * Computes a notch-aware safe-area rectangle, in pixels, for an Activity's display; the fields
 * carry fastjson names for serialization. Construction runs apply(), which asks the subclass's
 * hasNotch() and getNotchHeight() and puts the height on one edge. The constructor then sets width
 * and height to the screen size minus the insets, and turns right and bottom into left plus width
 * and top plus height. Example: portrait 1080x2340 with an 84 px top notch gives top 84, height
 * 2256, right 1080, bottom 2340.
 */
package com.uc.platform.webcontainer.safearea.notch;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Surface;

import com.alibaba.fastjson.annotation.JSONField;
import com.uc.platform.framework.util.ScreenUtils;
import com.uc.util.base.device.DisplayUtils;

public abstract class NotchInsets {
    @JSONField(name = "bottom")
    public int bottom;
    @JSONField(name = "height")
    public int height;
    @JSONField(name = "left")
    public int left;
    @JSONField(name = "right")
    public int right;
    protected Activity mActivity;
    @JSONField(name = "top")
    public int top;
    @JSONField(name = "width")
    public int width;

    @JSONField(serialize = false)
    public abstract boolean hasNotch();

    public NotchInsets(Activity activity) {
        // mActivity must be set before apply(), because the subclass overrides it calls read this
        // field while their own constructors have not run yet.
        this.mActivity = activity;
        apply();
        if (this.mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.width = (DisplayUtils.screenWidth - this.left) - this.right;
            this.height = (DisplayUtils.screenHeight - this.top) - this.bottom;
        } else {
            // In landscape the DisplayUtils width and height are swapped before the insets are
            // subtracted.
            this.width = (DisplayUtils.screenHeight - this.left) - this.right;
            this.height = (DisplayUtils.screenWidth - this.top) - this.bottom;
        }
        this.right = this.width + this.left;
        this.bottom = this.height + this.top;
    }

    @JSONField(serialize = false)
    public int getNotchHeight() {
        return ScreenUtils.getStatusBarHeight(this.mActivity);
    }

    // Puts the notch height on the edge the display is rotated to.
    protected void apply() {
        if (hasNotch()) {
            int notchHeight = getNotchHeight();
            int rotation = this.mActivity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotation != Surface.ROTATION_90) {
                if (rotation == Surface.ROTATION_180) {
                    this.bottom = notchHeight;
                    return;
                } else if (rotation == Surface.ROTATION_270) {
                    this.right = notchHeight;
                    return;
                } else {
                    this.top = notchHeight;
                    return;
                }
            }
            this.left = notchHeight;
        }
    }
}
