/*
 * Screen helpers for the media UI: notch detection and left safe inset, reading and toggling
 * orientation, and per-window brightness. Most entry points first resolve an Activity with
 * findActivity, which unwraps ContextWrapper layers and otherwise falls back to a reflective scan
 * for an unpaused activity. Notch presence and status-bar height are each computed once and kept
 * in static fields, so later calls return the first answer even if the window changes.
 * getNotchInset uses the status-bar height only when no cutout is reported and the display is
 * rotated 90 degrees.
 */
package com.uc.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

public final class ScreenUtil {
    /**
     * 是否有刘海
     */
    public static boolean hasNotch(Context context) {
        // cutoutState starts at -1, so detection runs only on the first call, and the context
        // passed to that first call decides the cached answer.
        if (cutoutState == -1) {
            boolean exist = false;
            // Below API 27 no check runs and the result is cached as 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                try {
                    // If the window reports a DisplayCutout, that settles it; the brand checks
                    // below run only when no cutout is reported.
                    Activity activity = findActivity(context);
                    // A null activity or null insets leaves exist false without asking for a
                    // cutout.
                    Object insets = activity == null ? null : Reflection.callMethod(Object.class,
                            activity.getWindow().getDecorView(), "getRootWindowInsets", new Object[0]);
                    exist = insets != null && Reflection.callMethod(Object.class,
                            insets, "getDisplayCutout", new Object[0]) != null;
                    if (!exist) {
                        // 按厂商判断
                        String brand = Build.BRAND == null? null : Build.BRAND.toLowerCase(Locale.getDefault());
                        if (brand != null) {
                            // Each branch matches a brand substring and asks that vendor's own
                            // feature flag or system class; an unmatched brand keeps exist false.
                            if (brand.contains("oppo")) {
                                // A null context skips this check, leaving exist false.
                                if (context != null) {
                                    exist = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                                }
                            } else if (brand.contains("vivo")) {
                                exist = Reflection.callStaticMethod(boolean.class,
                                        "android.util.FtFeature", "isFeatureSupport",
                                        new Class[]{int.class}, new Object[]{0x20}
                                );
                            } else if (brand.contains("huawei")) {
                                exist = Reflection.callStaticMethod(boolean.class,
                                        "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen"
                                );
                            }
                        }
                    }
                } catch (Throwable t) {
                    // 反射失败时按无刘海处理
                }
            }
            // This line also runs after a swallowed exception, so a failed probe is cached as 0
            // and never retried.
            cutoutState = exist? 1 : 0;
        }
        return cutoutState == 1;

    }
    /**
     * Tri-state cache for hasNotch: -1 unknown, 0 no notch, 1 notch.
     */
    private static int cutoutState = -1;

    /**
     * 安全区域的inset, 对于刘海屏手机的横屏, 需要设置padding来避免gap, padding的大小就是这个函数的返回值.
     * 目前只支持左侧inset.
     */
    public static int getNotchInset(View view) {
        // 目前只支持左侧
        int left = 0;

        // Any Throwable, such as a failed reflective call, ends in returning 0.
        try {
            // Android 9.0 官方定义了 displayCutout 抽象, 可以获取左边距大小.
            Object rootWindowInsets = Reflection.callMethod(Object.class,
                    view, "getRootWindowInsets", new Object[0]);
            Object displayCutout = Reflection.callMethod(Object.class,
                    rootWindowInsets, "getDisplayCutout", new Object[0]);
            if (displayCutout != null) {
                // With a cutout, its left safe inset is returned as is, even when it is 0; the
                // rotation fallback below runs only without a cutout.
                left = Reflection.callMethod(int.class,
                        displayCutout, "getSafeInsetLeft", new Object[0]);
                return left;
            }

            Activity activity = findActivity(view.getContext());
            if (activity == null) {
                return left;
            }
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Only ROTATION_90 uses the status-bar height; rotations 0, 180 and 270 return 0.
            if (rotation == Surface.ROTATION_90) {
                // 横屏时以状态栏高度作为左侧 inset.
                return StatusBarHeight.getStatusBarHeight(view.getContext());
            }
        } catch (Throwable t) {
            // 获取失败时返回 0
        }
        return left;
    }

    /**
     * Unwraps getBaseContext() until an Activity appears. An Application unwraps to a base context
     * that is not a wrapper, and a null context fails both checks, so both fall back to the
     * resumed-activity scan.
     */
    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            if (!(context instanceof ContextWrapper)) {
                return findResumedActivity();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Reads ActivityThread.mActivities by reflection and returns the activity of the first record
     * whose paused flag is false, in the map's iteration order. Returns null when the map is null,
     * when no record is unpaused, or when any reflective step throws.
     */
    public static Activity findResumedActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod =  activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = activityThreadMethod.invoke(null);
            Field activityRecordsField = activityThreadClass.getDeclaredField("mActivities");
            activityRecordsField.setAccessible(true);
            Map activityRecords = (Map) activityRecordsField.get(activityThread);
            if (activityRecords == null) {
                return null;
            }

            // 遍历 ActivityRecord, 返回第一个未 paused 的 Activity.
            Class<?> activityRecordClass = null;
            for (Object activityRecord : activityRecords.values()) {
                // Fields are looked up on each record's runtime class instead of a fixed one.
                activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    /** 根据旋转角度来判断是否是竖屏. */
    public static boolean isPortrait(Context context) {
        int rotation = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Rotations 90 and 270 count as landscape; this reads display rotation, not the activity's
        // requested orientation.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }



    /** 获取 Activity 的屏幕方向, 未指定时根据旋转角度推算. */
    private static int getScreenOrientation(Activity activity) {
        // An explicit requested orientation, sensor variants included, is returned unchanged and
        // drives toggleOrientation's switch.
        int orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return orientation;
        }
        // 针对 RequestedOrientation == UNSPECIFIED 的情况
        WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = w.getDefaultDisplay().getRotation();
        // Rotation 0 is treated as portrait: 0 gives PORTRAIT, 90 LANDSCAPE, 180 REVERSE_PORTRAIT,
        // and anything else (270) REVERSE_LANDSCAPE.
        switch (rotation) {
            case Surface.ROTATION_0:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
    }

    /** 横竖屏互换, 返回切换前的屏幕方向. */
    public static int toggleOrientation(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            // Returns -1 without changing anything when no Activity is found.
            return -1;
        }
        int orientation = getScreenOrientation(activity);
        int sensor;
        // Each landscape/portrait pair swaps within its own family, e.g. SENSOR_LANDSCAPE becomes
        // SENSOR_PORTRAIT. Any other value, such as SENSOR, falls to PORTRAIT, and the original
        // value is still returned.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                sensor = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                sensor = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                sensor = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                sensor = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                sensor = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                sensor = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                sensor = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        activity.setRequestedOrientation(sensor);
        return orientation;
    }

    /** 设置屏幕亮度. 亮度值限制在 [0.05, 1], 当前所在 Activity 生效. */
    public static void setBrightness(Context context, float brightness) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        // 调整亮度.
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Example: 0.01 becomes 0.05 and 1.3 becomes 1. A negative input is also raised to 0.05,
        // so the window always receives an explicit value.
        if (brightness < 0.05f) {
            brightness = 0.05f;
        } else if (brightness > 1) {
            brightness = 1;
        }
        attributes.screenBrightness = brightness;
        // The attributes must be set back for the change to apply; only this window changes, not
        // the system setting.
        window.setAttributes(attributes);
    }

    /** 获取屏幕亮度, 值应位于 [0, 1]. */
    public static float getBrightness(Context context) {
        Activity activity = findActivity(context);
        // Here -1 means no Activity was found, not a brightness.
        if (activity == null) { return -1; }
        // 可能返回负数, 这时应该去读取系统中的值, 最终值为 系统值/255.
        float virtualBrightness = activity.getWindow().getAttributes().screenBrightness;
        // Example: a system value of 128 gives 128/255, about 0.502.
        if (virtualBrightness < 0) {
            try {
                int brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                virtualBrightness = brightness / 255f;
            } catch (Throwable t) {
                // 读取失败时返回窗口中的原值
            }
        }
        return virtualBrightness;
    }

    /**
     * Computes the status-bar height once and caches it; getNotchInset uses it for the rotated
     * fallback.
     */
    static final class StatusBarHeight {
        // 获取状态栏高度, 携带缓存功能.
        static int getStatusBarHeight(Context context) {
            // Every path below stores a value of 0 or more before returning, so the computation
            // runs once.
            if (cachedHeight < 0) {
                int result = 0;
                int height = 0;
                // Below API 27 the height is fixed at 0 and cached.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    cachedHeight = result;
                    return cachedHeight;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // 华为 Android 10 以下优先取刘海高度
                    int notchSizeRes = 0;
                    String brand = Build.BRAND == null? null : Build.BRAND.toLowerCase(Locale.getDefault());
                    // On API 27 and 28 only, a matching brand may supply a two-element notch size,
                    // whose second element is used when it is above 0.
                    if (brand != null && brand.length() > 0 && brand.contains("huawei")) {
                        int[] huaweiRet = Reflection.callStaticMethod(int[].class,
                                "com.huawei.android.util.HwNotchSizeUtil", "getNotchSize"
                        );
                        if (huaweiRet != null && huaweiRet.length == 2) { notchSizeRes = huaweiRet[1]; }
                    }
                    // A notch size of 0 or less falls through to the resource lookup.
                    if (notchSizeRes > 0) {
                        result = notchSizeRes;
                        cachedHeight = result;
                        return cachedHeight;
                    }
                }
                if (context != null) {
                    try {
                        // 取不到系统资源时, 按 24dp (API 23 及以上) 或 25dp 估算.
                        Resources resources = context.getResources();
                        int heightResId = com.uc.core.rename.org.chromium.build.a_2.a(resources, "status_bar_height", "dimen", "android");
                        // Only a positive id is read as a dimension.
                        if (heightResId > 0) {
                            height = resources.getDimensionPixelSize(heightResId);
                        } else {
                            int heightDp = Build.VERSION.SDK_INT >= 23 ? 24 : 25;
                            // Example: 24dp at density 2.75 gives ceil(66.0) = 66 px; 25dp at
                            // density 1.5 gives ceil(37.5) = 38 px.
                            height = (int)(Math.ceil(heightDp * resources.getDisplayMetrics().density));
                        }
                    } catch (Throwable t) {
                        // 失败时高度按 0 处理
                    }
                }
                // A null context or a thrown exception leaves height 0, and that 0 is still
                // cached, so later calls with a valid context also get 0.
                result = height;
                cachedHeight = result;
            }
            return cachedHeight;
        }
        /**
         * Stays -1 until the first getStatusBarHeight call.
         */
        private static int cachedHeight = -1;

    }

}
