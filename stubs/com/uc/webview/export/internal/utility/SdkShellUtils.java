// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal.utility, not served): the SDK shell's
// build info read from the shell's classes in its loader (class and field names are this stand-in's), cached per loader.
package com.uc.webview.export.internal.utility;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

public final class SdkShellUtils {
    private static final String BUILD = "com.uc.webview.browser.shell.Build";

    public static final Map<ClassLoader, BuildInfo> buildInfoCache = new WeakHashMap<>();

    private SdkShellUtils() {
    }

    public static final class BuildInfo {
        public String buildId;
        public String buildTime;
        public String minSdk;
        public Object resources;

        @Override
        public String toString() {
            return "buildId=" + buildId + ", buildTime=" + buildTime + ", minSdk=" + minSdk;
        }
    }

    /** A static field of a class in the loader; null when either is not there. */
    public static Object readStaticField(ClassLoader loader, String className, String fieldName) {
        try {
            Field field = Class.forName(className, false, loader).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static String readBuildId(ClassLoader loader) {
        return (String) readStaticField(loader, BUILD, "BUILD_ID");
    }

    public static String readBuildTime(ClassLoader loader) {
        return (String) readStaticField(loader, BUILD, "TIME");
    }

    public static Object readShellResources(ClassLoader loader) {
        return readStaticField(loader, BUILD, "RESOURCES");
    }
}
