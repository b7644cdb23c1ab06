/*
 * Checks whether the system navigation bar is shown each time a helper is constructed, and keeps
 * the result in the static navBarShowing, so every reader sees the latest helper's answer. The
 * checks run in order: a framework bool resource, then a reflective hasNavigationBar call on the
 * window manager service, then a decor-view scan on Huawei and Honor devices that replaces the
 * earlier answer. The reflective call is skipped if the resource check threw, and a positive
 * answer from it is ignored for blacklisted models. The helper also records the screen size,
 * toggles window flags, and serializes its instance fields under indexed JSON names.
 */
package com.uc.ump_video_plugin;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;

public class StatusBarHelper {
    /**
     * Models matched as substrings of Build.MODEL. For these models a positive hasNavigationBar
     * answer is ignored.
     */
    private static final String[] SUPPORT_NAVI_BAR_BLACKLIST = {
            //removing navi bar doesn't work in the products
            "m2 note"
    };

    /**
     * Static, so it is shared by all instances and overwritten each time the constructor runs.
     */
    static boolean navBarShowing = false;
    static boolean systemUiVisibilitySupported = Build.VERSION.SDK_INT >= 11; /*Build.VERSION_CODES.HONEYCOMB*/
    private static boolean navBarChecked = false;

    private static boolean gHasCheckDeviceNotCallAddLayoutNoLimitsFlagTemporary = false;
    private static boolean gIsDeviceNotCallAddLayoutNoLimitsFlagTemporary = false;
    private static final String[] gModelListOfDeviceNotCallAddLayoutNoLimitsFlagTemporary = {
            "GT-N7100",
            "GT-9300",
            "GT-I9300"
    };

    private static boolean gHasCheckDeviceNeedClearBufferBeforeDraw = false;
    private static boolean gIsDeviceNeedClearBufferBeforeDraw = false;
    private static final String[] gModelListOfDeviceNeedClearBufferBeforeDraw = {
            "GT-N7100"
    };
    private static final String[] gBrandListOfDeviceNeedClearBufferBeforeDraw = {
            "Xiaomi",
            "Meizu"
    };

    Activity mActivity;

    private static Rect tmpRect1 = new Rect();
    private static Rect tmpRect2 = new Rect();
    private static Point tmpPoint = new Point();

    private int screenWidth, screenHeight;

    public StatusBarHelper(final Activity activity) {
        // Created first, so clearLayoutNoLimitsFlag can remove it from the decor view's queue.
        mClearLayoutNoLimitsFlagRunnable = new Runnable() {
            @Override
            public final void run() {
                clearLayoutNoLimitsFlag(false);
            }
        };
        mActivity = activity;
        boolean hasNavigationBar = false;
        // Below API 19 no generic check runs, and the answer stays false unless the Huawei/Honor
        // scan changes it.
        if (Build.VERSION.SDK_INT >= 19) { /*Build.VERSION_CODES.KITKAT*/
            boolean firstCheckFailed = false;

            //first
            if (activity != null) {
                try {
                    Resources rs = activity.getResources();
                    int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
                    // getIdentifier returns 0 when the resource is absent, which leaves the answer
                    // false.
                    if (id > 0) {
                        hasNavigationBar = rs.getBoolean(id);
                    }
                } catch (Exception e) {
                    //TODO figure out why sometimes there is an exception
                    e.printStackTrace();
                    firstCheckFailed = true;
                }
            }

            //second, skipped when the first check failed
            if (!firstCheckFailed) {
                try {
                    Class c = Class.forName("android.view.WindowManagerGlobal");
                    Object windowManagerService = c.getMethod("getWindowManagerService").invoke(null);
                    Object result = invokeMethod(windowManagerService, "hasNavigationBar", new Class[]{}, new Object[]{});
                    // This check can only turn the answer to true. A false or null result, a
                    // failed call, or a blacklisted model keeps whatever the resource check found.
                    if (Boolean.parseBoolean(String.valueOf(result)) && !isInSupportNaviBarBlackList()) {
                        hasNavigationBar = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        navBarShowing = hasNavigationBar;

        navBarChecked = true;

        // Runs after the generic checks, so its answer wins on Huawei and Honor devices.
        checkHuaweiNavBar();

        // The activity must be non-null here, even though the resource check tolerates a null
        // activity.
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    public final boolean isSysStatusBarShowing() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();

        // The status bar counts as showing whenever FLAG_FULLSCREEN is not set.
        return (lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    void clearLayoutNoLimitsFlag(final boolean dirty) {
        Window window = mActivity.getWindow();
        // The pending runnable is removed first, so a queued call cannot run again after this
        // clears the flag.
        window.getDecorView().removeCallbacks(mClearLayoutNoLimitsFlagRunnable);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private Runnable mClearLayoutNoLimitsFlagRunnable;

    public final void setKeepScreenOn(final boolean on) {
        if (on) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Looks up a public method by name and parameter types on the object's runtime class and calls
     * it. Any failure, including a null object or a missing method, is printed and returns null,
     * which looks the same as a method that returns null.
     */
    public static Object invokeMethod(Object object, String methodName, Class[] parameterType, Object[] parameters) {
        Object object2 = null;
        try {
            Method method = object.getClass().getMethod(methodName, parameterType);
            method.setAccessible(true);
            object2 = method.invoke(object, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object2;
    }


    private void checkHuaweiNavBar() {
        // On other brands, navBarShowing is left as the constructor set it.
        if (("huawei".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND))) {
            try {
                Window window = mActivity.getWindow();
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                boolean navBarBackgroundShowing = false;
                // Looks for a visible decor child whose resource entry name is
                // navigationBarBackground. The first match ends the scan.
                for (int i = 0, count = decorView.getChildCount(); i < count; ++i) {
                    View child = decorView.getChildAt(i);
                    int id = child.getId();
                    if (id != View.NO_ID) {
                        String resourceEntryName = mActivity.getApplication().getResources().getResourceEntryName(id);
                        if ("navigationBarBackground".equals(resourceEntryName)) {
                            int visibility = child.getVisibility();
                            if (visibility == View.VISIBLE) {
                                navBarBackgroundShowing = true;
                                break;
                            }
                        }
                    }
                }
                if (navBarBackgroundShowing) {
                    navBarBackgroundShowing = true;
                    // A visible background still counts as hidden when the decor view's system UI
                    // flags request hidden navigation.
                    if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
                        navBarBackgroundShowing = false;
                    }
                }
                // This assignment is reached only if the scan did not throw. Any Throwable skips
                // it and keeps the earlier result.
                navBarShowing = navBarBackgroundShowing;
            } catch (Throwable e) {
            }
        }
    }

    private static boolean isInSupportNaviBarBlackList() {
        for (String model : SUPPORT_NAVI_BAR_BLACKLIST) {
            // A null Build.MODEL never matches.
            if (Build.MODEL != null && Build.MODEL.contains(model)) {
                return true;
            }
        }

        return false;
    }





    
    /**
     * Writes the activity, the screen height and width, and the runnable under indexed names. The
     * screen sizes are always written, and static fields are never written.
     */
    public final void toJson(final Gson gson, final JsonWriter jsonWriter, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        jsonWriter.beginObject();

        if ((Object) this != this.mActivity) {
            nameWriter.writeName(jsonWriter, 3809);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Activity.class, this.mActivity)
                    .write(jsonWriter, this.mActivity);
        }


        nameWriter.writeName(jsonWriter, 3245);
        jsonWriter.value(this.screenHeight);


        nameWriter.writeName(jsonWriter, 4307);
        jsonWriter.value(this.screenWidth);


        if (this != this.mClearLayoutNoLimitsFlagRunnable) {
            nameWriter.writeName(jsonWriter, 1485);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Runnable.class, this.mClearLayoutNoLimitsFlagRunnable)
                    .write(jsonWriter, this.mClearLayoutNoLimitsFlagRunnable);
        }

        jsonWriter.endObject();
    }

    
    public final void fromJson(final Gson gson, final JsonReader jsonReader,
                               final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();

        fields:
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);

            // The inner loop runs once per field, because every case leaves with continue fields
            // to read the next name.
            while (true) {
                JsonToken jsonToken = jsonReader.peek();
                boolean notNull = jsonToken
                        != JsonToken.NULL;


                switch (fieldIndex) {

                    case 1485: {
                        // A JSON null clears the runnable, and likewise the activity below, while
                        // a null screen size leaves the stored value unchanged.
                        if (notNull) {
                            this.mClearLayoutNoLimitsFlagRunnable =
                                    gson.getAdapter(Runnable.class)
                                            .read(jsonReader);
                        } else {
                            this.mClearLayoutNoLimitsFlagRunnable = null;
                            jsonReader.nextNull();
                        }
                        continue fields;
                    }

                    case 3809: {
                        if (notNull) {
                            this.mActivity =
                                    gson.getAdapter(Activity.class)
                                            .read(jsonReader);
                        } else {
                            this.mActivity = null;
                            jsonReader.nextNull();
                        }
                        continue fields;
                    }

                    case 3245: {
                        if (notNull) {
                            try {
                                int value = jsonReader.nextInt();
                                this.screenHeight = value;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                        }
                        continue fields;
                    }

                    case 4307: {
                        if (notNull) {
                            try {
                                int value = jsonReader.nextInt();
                                this.screenWidth = value;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                        }
                        continue fields;
                    }

                    // indexes of the static fields: the value is skipped and not stored
                    case 1195:
                    case 1854:
                    case 1984:
                    case 2226:
                    case 2266:
                    case 2512:
                    case 3266:
                    case 3337:
                    case 3560:
                    case 3746:
                    case 3979:
                    case 4127:
                    case 4501: {
                        jsonReader.skipValue();
                        continue fields;
                    }

                    default: {
                        jsonReader.skipValue();
                        continue fields;
                    }

                }
            }

        }


        jsonReader.endObject();
    }

    /**
     * Runs no detection and sets no activity or runnable, so the window methods fail with a null
     * activity until fromJson sets one.
     */
    public StatusBarHelper() {
    }

}
