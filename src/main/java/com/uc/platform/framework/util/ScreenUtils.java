/*
 * Controls the status bar and full-screen state of an activity's window: it switches status bar
 * icons between dark and light, picks a matching bar color and measures the bar's height. Vendor
 * paths are chosen at runtime, through reflection on extra window flags, on layout fields read by
 * setMeizuFlag, and on an Activity method setStatusBarDarkIcon, with the standard light-status-bar
 * flag on API 23+. The static initializer looks up each reflection target once, and a missing
 * target stays null or zero, so later calls take another path. The bar height is computed once and
 * cached for the process.
 */
package com.uc.platform.framework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ScreenUtils {

    /**
     * The height is cached on the first call, whatever Context it gets, even when the value comes
     * from the fallback or is 0.
     */
    private static boolean statusBarHeightCached = false;
    private static int statusBarHeight = 0;

    private static Method setDarkIconIntMethod = null;
    private static Method setDarkIconBoolMethod = null;
    private static Field statusBarColorField = null;
    private static int lightStatusBarFlag = 0;

    private static int flagSlotA = -1;
    private static int flagSlotB = -1;

    static {
        // Each lookup has its own try, so one missing member does not stop the others.
        try {
            setDarkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            setDarkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            // Read reflectively; if the lookup fails the value stays 0, and toggling 0 in
            // applyDarkStatusIcon leaves the visibility unchanged.
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static boolean isLightStatusBarMode(Activity activity) {
        if (activity != null) {
            // A null activity reports false.
            return hasLightStatusBarFlags(activity.getWindow());
        }
        return false;
    }

    private static boolean hasLightStatusBarFlags(Window window) {
        // Addition binds tighter than &, so the mask is LAYOUT_STABLE (256) plus LAYOUT_FULLSCREEN
        // (1024). The check is true only when both bits are set, that is, when content is laid out
        // under the status bar; the light-status-bar bit itself is not examined.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                window != null &&
                window.getDecorView() != null &&
                (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_STABLE + View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 1280;
    }

    /**
     * 沉浸式状态栏
     */
    public static void setTranslucentStatusBar(Activity activity, boolean lightIcon) {
        // Below API 21 nothing changes. Otherwise content is laid out behind a transparent status
        // bar with dark icons, and from API 26 the navigation bar also turns white with dark
        // icons. The visibility value replaces the old one rather than merging with it, so system
        // UI flags set earlier are cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置获取系统装饰的Flag
            int ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                window.setNavigationBarColor(Color.WHITE);
            }
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(ui);
        }
    }

    /**
     * 按厂商设置状态栏深色字体和图标
     */
    public static void setMiuiDarkStatusBar(Activity activity, boolean lightIcon) {
        // Chooses a path by manufacturer name. The first two names try the standard flag on a new
        // enough ROM version and otherwise the ROM's extra window flag. The third name goes
        // through applyDarkStatusIconCompat, and any other maker on API 23+ gets the standard
        // light-status-bar flag with full-screen layout. A failure on any path is printed and
        // leaves the window as it was.
        try {
            String MIUI = Build.MANUFACTURER;
            if (MIUI == null) MIUI = "unknow";
            MIUI = MIUI.toLowerCase();
            new StringBuilder("current MANUFACTURER=").append(MIUI);

            boolean needMiuiFix = false;
            if (MIUI.contains("xiaomi") || MIUI.contains("redmi")) {
                try {
                    // MIUI V9 及以上直接使用系统的浅色状态栏标志
                    String miuiVersion = "V9";
                    if (!TextUtils.isEmpty(miuiVersion)) {
                        // The threshold is the number after the leading letter, here 9. A current
                        // name such as "V12" yields 12, which is at least 9, so the standard flag
                        // is used. A name whose tail is not an integer throws, and the catch below
                        // ends the call with no change.
                        int miuiCode = Integer.parseInt(miuiVersion.substring(1));

                        String current = getMiuiVersionName();
                        int miuiCurrentCode = 0;
                        if (!TextUtils.isEmpty(current) && current.length() > 1)
                            miuiCurrentCode = Integer.parseInt(current.substring(1));
                        if (miuiCurrentCode != 0 && miuiCode != 0 && miuiCurrentCode >= miuiCode)
                            needMiuiFix = true;
                    }
                    // When the version is new enough but the platform is below API 23, the
                    // standard flag cannot be used, so control falls through to the extra window
                    // flag.
                    if (needMiuiFix) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            return;
                        }
                    }

                    if (activity.getWindow() != null) {
                        Class<?> clazz = activity.getWindow().getClass();
                        // Reads the dark-mode constant from the vendor LayoutParams class and
                        // passes it to the window's setExtraFlags; where that class is absent,
                        // Class.forName throws and the catch ends the call.
                        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        int darkModeFlag = field.getInt(layoutParams);
                        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        //只需要状态栏黑色字体
                        extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            } else if (MIUI.contains("meizu")) {
                applyDarkStatusIconCompat(activity, true, true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * 通过执行getprop ro.miui.ui.version.name命令获取miui版本号
     */
    private static String getMiuiVersionName() {
        // Returns the first output line of getprop, or null on IOException or when there is no
        // output; the reader is closed on both paths.
        final int BUFF_LEN = 1024;
        BufferedReader reader = null;
        try {
            String command = "getprop ro.miui.ui.version.name";
            Process process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), BUFF_LEN);
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static void setDarkStatusBarIcon(Activity activity, boolean lightIcon) {
        // Requests dark icons through the same path as the third manufacturer branch above.
        applyDarkStatusIconCompat(activity, true, true);
    }

    /**
     * Reads the bit value held in the named field and sets or clears it in the meizuFlags field of
     * lp. Returns true only when meizuFlags actually changed. Returns false when the bits were
     * already in place, or when either field is missing or unreadable on this LayoutParams class.
     */
    private static boolean setMeizuFlag(WindowManager.LayoutParams lp, String flagName, boolean value) {
        try {
            Class<?> layoutClass = lp.getClass();
            Field lightFlags = layoutClass.getDeclaredField(flagName);
            lightFlags.setAccessible(true);

            int bits = lightFlags.getInt(lp);
            Field meizuFlags = lp.getClass().getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int curValue = meizuFlags.getInt(lp);
            int newValue = value ? curValue | bits : curValue & ~bits;
            if (curValue == newValue) {
                return false;
            }
            meizuFlags.setInt(lp, newValue);
            return true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void applyDarkStatusIcon(Window window, boolean dark) {
        // Below API 23 only the flag written by setMeizuFlag can change the icon color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            final String FIELD_TYPE_CHANGE_ICON_COLOR = "MEIZU_FLAG_DARK_STATUS_BAR_ICON";
            WindowManager.LayoutParams params = window.getAttributes();
            setMeizuFlag(params, FIELD_TYPE_CHANGE_ICON_COLOR, dark); // 魅族修改状态栏颜色
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                // Sets or clears the light-status-bar bit and writes the visibility back only when
                // it differs.
                int newVis = dark ? vis | lightStatusBarFlag : vis & ~lightStatusBarFlag;
                if (newVis != vis) {
                    decorView.setSystemUiVisibility(newVis);
                }
                WindowManager.LayoutParams attr = window.getAttributes();
                // If LayoutParams has a statusBarColor field, a nonzero value is reset to 0 and
                // the attributes are applied again; a value that is already zero causes no
                // setAttributes call.
                if (statusBarColorField != null) {
                    try {
                        if (statusBarColorField.getInt(attr) != 0) {
                            statusBarColorField.set(attr, 0);
                            window.setAttributes(attr);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void applyDarkStatusIconCompat(Activity activity, boolean state, boolean isLeShow) {
        // The Activity method setStatusBarDarkIcon(boolean), looked up in the static initializer,
        // takes priority; if invoking it throws, the error is printed and no fallback runs.
        if (setDarkIconBoolMethod != null) {
            try {
                setDarkIconBoolMethod.invoke(activity, state);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // FlyMe or SystemBar darkIcon
            applyDarkStatusIcon(activity.getWindow(), state);
        }
    }

    public static void clearLightStatusBar(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Clearing the light-status-bar bit turns the status bar icons light again.
                int visibility = window.getDecorView().getSystemUiVisibility();
                // 清除状态栏位字体变黑
                visibility = visibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.getDecorView().setSystemUiVisibility(visibility);

                int red = Color.red(Color.BLACK);
                int green = Color.green(Color.BLACK);
                int blue = Color.blue(Color.BLACK);

                // Transparent when content is laid out under the bar, otherwise opaque black,
                // since argb(0xFF, 0, 0, 0) rebuilds black from its components.
                if (hasLightStatusBarFlags(window)) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.setStatusBarColor(Color.argb(0xFF,
                                                        red,
                                                        green,
                                                        blue));
                }
            }
        }
    }

    public static void setLightStatusBar(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                int visibility = window.getDecorView().getSystemUiVisibility();
                // 字体变黑
                visibility = visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(visibility);

                // Mirrors clearLightStatusBar: transparent when content is laid out under the bar,
                // otherwise white so that the dark icons stay readable.
                if (hasLightStatusBarFlags(window)) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.setStatusBarColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeightCached) {
            return statusBarHeight;
        }

        try {
            // The internal dimen class is instantiated only to read the resource id
            // status_bar_height; any reflection failure or missing resource leads to the 25 dp
            // estimate.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
            statusBarHeightCached = true;
        } catch (Exception e) {
            // The fallback result is cached as well, so later calls never retry the reflection.
            statusBarHeight = getStatusBarHeightFallback(context);
            statusBarHeightCached = true;
        }

        return statusBarHeight;
    }

    // 按 25dp 估算状态栏高度
    private static int getStatusBarHeightFallback(Context context) {
        // At density 3.0 the estimate is 75 px; a null context or failing resources give 0.
        if (context != null) {
            try {
                return Math.round(context.getResources().getDisplayMetrics().density * 25.0f);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Shows the activity full screen (no status bar) when fullScreen is true, and leaves full
     * screen when it is false; isFullscreen reads the same window flag.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        // The activity must be non-null; FLAG_FULLSCREEN affects only this window.
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 根据window的flag，判断是否全屏
     */
    public static boolean isFullscreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        if (window != null && window.getAttributes() != null) {
            // Returns true only when the FLAG_FULLSCREEN bit is set; every other combination,
            // including FLAG_FORCE_NOT_FULLSCREEN, returns false.
            int flag = window.getAttributes().flags;
            if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                return true;
            } else if ((flag & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                return false;
            }
        }
        return false;
    }
}
