package org.chromium.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.ContextUtils;

/**
 * Some convenience methods that don't warrant separate classes.
 */
public class MiscUtil {
    /**
     * Walks the given context chain until an Application object is found.
     *
     * @return The Application object, or null if none is found.
     */
    public static Application getApplication(Context context) {
        // Unwraps ContextWrapper layers, and a plain Context falls back to its application
        // context. A null input returns null.
        while (context != null) {
            if (context instanceof Application) {
                return (Application) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                context = context.getApplicationContext();
            }
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        // Only ContextWrapper layers are unwrapped. A null or any other non-Activity context
        // yields null.
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }

        return (Activity) context;
    }


    /**
     * Counts the file separator characters in a String
     * containing a file path.
     *
     * @param path the string containing the file path
     * @return the number of separators in the given string
     */
    public static int countPathSegments(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        int count = 0;
        int index = 0;
        // Every separator is counted, so "a/b/c" gives 2 and "/a/" also gives 2.
        while ((index = path.indexOf(File.separatorChar, index)) != -1) {
            ++index;
            ++count;
        }

        return count;
    }


    /**
     * Formats the descriptor numbers of the given file descriptors.
     *
     * @param fds the file descriptors, may be null.
     */
    public static String fdsToString(ParcelFileDescriptor[] fds) {
        if (fds != null) {
            // lastIndex is the last index. An empty array gives -1 and prints "[fd: null]". Descriptors 3
            // and 7 give "[fd: 3, 7]".
            int lastIndex = fds.length - 1;
            switch (lastIndex) {
                case -1:
                    return "[fd: null]";
                default:
                    StringBuilder sb = new StringBuilder();
                    sb.append("[fd: ");
                    int index = 0;
                    while (true) {
                        sb.append(fds[index].getFd());
                        if (index == lastIndex) {
                            break;
                        }
                        sb.append(", ");
                        index++;
                    }
                    sb.append(']');
                    return sb.toString();
            }
        }
        return "null";
    }


    /**
     * 判断某个类型是否是某个类的子类
     *
     * @param childName child class name, ex: android.app.MiscUtil
     * @param parentName parent class name, ex: android.app.Activity
     * @return true or faulse
     */
    public static boolean isSubclassOf(String childName, String parentName) {
        // Any failure to load either class, including a null name, returns false. A class counts
        // as its own subclass. Only the superclass chain is walked, so an implemented interface
        // gives false.
        try {
            Class<?> child = Class.forName(childName);
            Class<?> parent = Class.forName(parentName);
            while (child != null) {
                if (child.equals(parent)) {
                    return true;
                }
                child = child.getSuperclass();
            }
        } catch (Throwable t) {
        }
        return false;
    }


    /**
     * 判断hook点是否被子类overriden。
     *
     * @param <T> class of the base class
     * @param base base class
     * @param sub child class
     * @param method hook method
     * @param args method param type
     * @return true if overriden, or false.
     */
    public static <T> boolean overridesMethod(Class<T> base, Class<? extends T> sub, String method, Class<?> ... args) {
        Method m = null;
        try {
            // getMethod sees only public methods, so a non-public or missing method returns false.
            m = sub.getMethod(method, args);
            if (!m.getDeclaringClass().equals(base)) {
                return true;
            }
        } catch (SecurityException se) {
        } catch (NoSuchMethodException nse) {
        }
        return false;
    }

    public static boolean is64Bit() {
        try {
            // From API 23 the platform answers directly. Earlier releases ask VMRuntime through
            // reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return android.os.Process.is64Bit();
            }
            Class<?> cls = ReflectionHelper.loadClass(ReflectionHelper.classLoader, "dalvik.system.VMRuntime");

            Object runtime = ReflectionHelper.invokeMethod(Object.class, cls, null, "getRuntime", new Class[0], new Object[0]);
            if (runtime != null) {
                Object is64Bit = runtime == null ? null : ReflectionHelper.invokeMethod(boolean.class, runtime.getClass(), runtime, "is64Bit", new Class[0], new Object[0]);
                return ((Boolean) is64Bit).booleanValue();
            }
        } catch (Throwable th) {
        }
        // This fallback is used when the reflective call fails. A 64-bit process is assumed only
        // on API 21 or later with "64" in the primary ABI name, e.g. "arm64-v8a".
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.CPU_ABI.contains("64");
    }

    /**
     * 检查并替换文件路径
     *
     * @param localFile 本地标准文件路径
     * @return 如果修改了返回修改后的路径，否则返回 null
     */
    public static String getBtmLibraryPath(String localFile) {
        // 如果 libbtm.so 存在的话直接替换
        File btm = new File(ContextUtils.getApplicationContext().getApplicationInfo().nativeLibraryDir, "libbtm.so");
        // The copy in the app's native library directory is preferred. localFile is tried as a
        // directory only when that copy is missing. Null is returned when neither file exists.
        if (!btm.exists() && !TextUtils.isEmpty(localFile)) {
            btm = new File(localFile, "libbtm.so");
        }
        if (btm.exists()) {
            return btm.getAbsolutePath();
        }
        return null;
    }

    @CalledByNativeUnchecked
    public static String coreVersion() {
        // Version string reported to native code. It matches webviewSdkVersion.
        return "4.40.0.1";
    }

    @CalledByNativeUnchecked
    public static String webviewSdkVersion() {
        return "4.40.0.1";
    }
}
