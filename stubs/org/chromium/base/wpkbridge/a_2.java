// Stand-in for the native web core's WPK reporter bridge (org.chromium.base.wpkbridge.a_2, known only by its
// obfuscated name; not served): the reflection caches of the EFS reporter the core's host fills in initWpk (the
// tree's EfsBridge is another version of this class, with fewer of the reporter's methods).
package org.chromium.base.wpkbridge;

import android.webkit.ValueCallback;

import java.lang.reflect.Method;

public class a_2 {
    public static String a = "EfsWrapper";
    /** The reporter class. */
    public static Class<?> b;
    /** The reporter, once built. */
    public static Object c;
    /** registerCallback, getAllSdkConfig, addPublicParams, setEnableRefreshConfigFromRemote, refreshConfig, send. */
    public static Method d, e, f, g, h, i;
    /** The core's own reporter callback (config changes). */
    public static ValueCallback<Object> j = value -> {
    };

    /** The reporter's builder class: its nested Builder, or null. */
    public static Class<?> a(Class<?> reporterClass) {
        try {
            return Class.forName("com.efs.sdk.base.EfsReporter$Builder");
        } catch (Exception e) {
            if (reporterClass != null) {
                for (Class<?> member : reporterClass.getDeclaredClasses()) {
                    if ("Builder".equals(member.getSimpleName())) {
                        return member;
                    }
                }
            }
        }
        return null;
    }

    /** The log protocol type send takes, or null. */
    public static Class<?> d() {
        try {
            return Class.forName("com.efs.sdk.base.protocol.ILogProtocol");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
