/*
 * Reads and sets the music stream volume and the screen brightness on Android. One shared
 * instance, created lazily by getInstance from the first Context passed, caches the AudioManager
 * and the music stream's maximum volume. The brightness methods are static and take the Window or
 * Activity directly. Failures are caught and turned into a fallback return value (0.0, false or 0)
 * instead of being thrown.
 */
package com.uc.ump_video_plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public final class SystemController {
    private static SystemController instance;
    /**
     * Stays 0 if no AudioManager is returned or the lookup throws.
     */
    int mMaxVolume;
    Context mContext = null;
    AudioManager audioManager;

    /**
     * 用于系统音量和亮度控制
     */
    private SystemController(Context c) {
        mContext = c;
        try {
            audioManager = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                mMaxVolume = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Later calls ignore their Context argument and return the instance built from the first one.
     */
    public static SystemController getInstance(Context c) {
        if (instance == null) {
            instance = new SystemController(c);
        }
        return instance;
    }



    /**
     * 获取音量百分比
     */
    public final double getVolumeRatio() {

        try {
            // For example, volume 7 with a maximum of 15 gives about 0.467. The division is in
            // floating point, so a maximum of 0 gives Infinity or NaN rather than an exception.
            return audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC)
                    * 1.0f / mMaxVolume;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }





    /**
     * 设置当前窗口亮度
     *
     * @param brightness [0=>255]，若brightness=0默认设置为1。为负值时设置系统默认亮度
     */
    public static boolean setBrightness(Window window, int brightness) {
        if (window == null) {
            return false;
        }
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (brightness < 0) {
                //系统默认亮度
                lp.screenBrightness = -1;
            } else {
                if (brightness == 0) {
                    brightness = 1;
                }
                // For example, 128 gives 128/255.0f, about 0.502, and 0 is raised to 1, giving
                // about 0.0039. Values above 255 pass through and give more than 1.0.
                lp.screenBrightness = brightness / 255.0f;
            }

            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得屏幕亮度
     */
    static public float getBrightness(Activity a) {
        int b = 0;
        ContentResolver cr = a.getContentResolver();

        try {
            b = android.provider.Settings.System.getInt(
                    cr, "screen_brightness");

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scales the 0 to 255 system setting to a fraction, so 255 gives 1.0. If the setting
        // cannot be read, b stays 0 and 0.0 is returned.
        return b / 255.0f;
    }
}
