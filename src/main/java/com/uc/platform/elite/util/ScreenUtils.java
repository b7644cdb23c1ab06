/*
 * Window and audio helpers for a player screen. One method locks the orientation and puts the
 * window into immersive fullscreen. The volume readers query the music stream through
 * AudioManager, and the brightness reader converts window brightness to the system 0-255 scale.
 * The volume and brightness methods catch any Throwable, print it and return 0, so 0 can mean a
 * real value or a failure. isVolumeAboveMin is built from the current and minimum readers.
 */
package com.uc.platform.elite.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

public final class ScreenUtils {
    /**
     * 设置横竖屏和全屏
     *
     * @param  activity 需要设置的 Activity
     * @param isFullScreenOrientation 是否设置横屏
     */
    public static void setFullScreenOrientation(Activity activity, boolean isFullScreenOrientation) {
        // The sensor variants let the device turn between the two landscape or the two portrait
        // orientations. The fullscreen and immersive steps below run for both values of the flag.
        activity.setRequestedOrientation(isFullScreenOrientation ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Runs exactly once; the loop only groups the steps.
        do {
            if (!FlagUtils.hasFlag(activity.getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN)) {
                // FORCE_NOT_FULLSCREEN overrides FULLSCREEN, so it is cleared before FULLSCREEN is
                // added.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            /**
             * 您可以使用以下标志的任意组合来对内容界面进行布局：
             SYSTEM_UI_FLAG_LAYOUT_STABLE
             SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
             SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
             如果您设置了 SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 和/或 SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 标志，则您的 Activity 可能仍会收到触摸事件。

             不过，如果您希望用户点按一次屏幕即可使界面可见；那么在这种情况下，您可以选择隐藏系统界面。

             实施沉浸模式
             隐藏系统界面的方法是结合使用 SYSTEM_UI_FLAG_HIDE_NAVIGATION、 SYSTEM_UI_FLAG_FULLSCREEN 和 SYSTEM_UI_FLAG_IMMERSIVE 或 SYSTEM_UI_FLAG_IMMERSIVE_STICKY 标志。

             请注意，必须始终与 SYSTEM_UI_FLAG_HIDE_NAVIGATION 或 SYSTEM_UI_FLAG_FULLSCREEN（或两者）结合使用 SYSTEM_UI_FLAG_IMMERSIVE 和 SYSTEM_UI_FLAG_IMMERSIVE_STICKY。
             */
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Tracks whether any UI flag was missing, so setSystemUiVisibility is called only when
            // the value actually changes.
            boolean needSetUiOption = false;
            if (!FlagUtils.hasFlag(uiOptions, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)) {
                // Lays content out as if the navigation bar were hidden, so the layout does not
                // jump when the bar shows or hides.
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                needSetUiOption = true;
            }

            if (!FlagUtils.hasFlag(uiOptions, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) {
                uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                needSetUiOption = true;
            }

            if (!FlagUtils.hasFlag(uiOptions, View.SYSTEM_UI_FLAG_IMMERSIVE)) {
                // Non-sticky immersive: a user swipe brings the bars back, and the system clears
                // these flags until this method runs again.
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                needSetUiOption = true;
            }

            if (needSetUiOption) {
                activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        } while (false);
    }

    public static int getMaxVolume(Context context) {
        try {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (manager != null) {
                // All three volume readers use STREAM_MUSIC, so their results can be compared with
                // each other.
                return manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }

    public static int getMinVolume(Context context) {
        try {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (manager != null) {
                // getStreamMinVolume exists only from API 28 (P); older releases report 0 as the
                // minimum.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? manager.getStreamMinVolume(AudioManager.STREAM_MUSIC) : 0;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }

    public static int getCurrentVolume(Context context) {
        try {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (manager != null) {
                return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }

    public static boolean isVolumeAboveMin(Context context) {
        // With current 0 and minimum 0, or when both reads fail and return 0, the result is false.
        return getCurrentVolume(context) > getMinVolume(context);
    }

    /**
     * screenBrightness:窗口亮度，取值[0,1]；小于0时读取系统亮度设置
     */
    public static int getScreenBrightness(Activity activity) {
        int value = 0;
        try {
            // A screenBrightness in [0,1] scales to 0-255, so 0.5 gives 127. The default of -1,
            // which means follow the system, gives -255 and falls through to the system setting.
            value = (int) (activity.getWindow().getAttributes().screenBrightness * 255);
            if (value < 0) {
                // Throws SettingNotFoundException when the setting is absent; the catch below
                // turns that into 0.
                value = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 0;
        }
        return value;
    }
}
