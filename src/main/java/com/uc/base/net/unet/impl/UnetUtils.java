/*
 * Static helpers for the network code: device and process details read with reflection where the
 * public API is missing, quiet closing and recursive deletion, uptime timing logs, and draining
 * streams into bytes, strings or another stream. readAll and toString always close the input
 * stream, while copyStream closes both streams only when asked.
 */
package com.uc.base.net.unet.impl;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.uc.base.net.unet.NetLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnetUtils {

    public static String getCpuAbi(Context ctx) {
        String abi = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reads the hidden ApplicationInfo field by reflection; any failure gives null, so
            // Build.CPU_ABI is returned.
            abi = (String) getFieldValue(ctx.getApplicationInfo(), "primaryCpuAbi");
        }
        if (!TextUtils.isEmpty(abi)) {
            return abi;
        }

        return Build.CPU_ABI;
    }

    public static String getProcessName() throws RuntimeException {
        // API 28 and up has a public call; older versions reach the hidden ActivityThread method,
        // and any reflection failure is rethrown unchecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? "currentProcessName" : "currentPackageName");
            return (String) method.invoke(null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object getFieldValue(Object obj, String fieldName) {
        Field field;
        try {
            // Tries any field declared on the class itself, then getField, which also finds
            // inherited public fields.
            field = obj.getClass().getDeclaredField(fieldName);
        } catch (Exception e) {
            try {
                field = obj.getClass().getField(fieldName);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are only printed, never rethrown.
                closeable.close();
            } catch (Exception e) {
                // TODO 日志
                e.printStackTrace();
            }
        }
    }

    public static void deleteDir(File dir) {
        // listFiles returns null for a plain file, which ends the recursion. Children go first
        // because a non-empty directory cannot be deleted; delete results are ignored.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        dir.delete();
    }

    public static long timingStart() {
        // Uptime excludes deep sleep; pass the result to timingEnd.
        return SystemClock.uptimeMillis();
    }

    public static void timingEnd(String action, long startTime) {
        NetLog.d("new_unet", "%s cost: %d ms", action, SystemClock.uptimeMillis() - startTime);
    }

    public static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            // Null input gives null here, while toString gives "".
            return null;
        }

        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            byte[] buf = new byte[1024 * 32];
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            return os.toByteArray();
        } finally {
            safeClose(os);
            // The input is closed even when reading throws.
            safeClose(in);
        }
    }

    public static void copyStream(InputStream in, OutputStream out, boolean needClose) throws IOException {
        try {
            byte[] buf = new byte[1024 * 32];
            int len;
            // Stops on a zero-length read as well as on -1.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            if (needClose) {
                safeClose(in);
                safeClose(out);
            }
        }
    }

    public static String toString(InputStream in, String charset) throws IOException {
        if (in == null) {
            return "";
        }

        ByteArrayOutputStream bytes = null;
        try {
            bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024 * 32];
            int len;
            while ((len = in.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException.
            return bytes.toString(charset);
        } finally {
            safeClose(bytes);
            safeClose(in);
        }
    }
}
