/*
 * Xiaomi and Redmi notch detector driven by the ro.miui.notch system property and the system
 * notch_height dimension. It needs API 17 because it reads Settings.Global.
 */
package com.uc.platform.webcontainer.safearea.notch;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;

import androidx.annotation.RequiresApi;

import com.uc.common.util.android.SystemProperties;
import com.uc.platform.framework.util.ScreenUtils;

@RequiresApi(api = 17)
public final class MiuiNotch extends NotchInsets {
    public MiuiNotch(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean hasNotch() {
        return "1".equals(SystemProperties.get("ro.miui.notch", ""));
    }

    @Override
    public final int getNotchHeight() {
        Window window = this.mActivity.getWindow();
        // A missing window, or the global force_black setting equal to 1, yields a height of 0.
        if (window == null || Settings.Global.getInt(this.mActivity.getContentResolver(), "force_black", 0) == 1) {
            return 0;
        }
        int identifier = this.mActivity.getResources().getIdentifier("notch_height", "dimen", "android");
        // getIdentifier returns 0 when the android dimen is absent, and in that case the status
        // bar height is used instead.
        return identifier > 0 ? this.mActivity.getResources().getDimensionPixelSize(identifier) : ScreenUtils.getStatusBarHeight(this.mActivity);
    }
}
