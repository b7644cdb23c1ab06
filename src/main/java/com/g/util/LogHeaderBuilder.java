/*
 * Builds the text header written at the top of a log: an app section and a device section, each
 * rendered as key:value lines, followed by a marker for the text data section. Both sections are
 * LinkedHashMaps, so keys appear in insertion order. The device section gathers locale, build,
 * display, time zone, memory, local IP and network state, and the helper methods return 0 or
 * "unknown" instead of throwing.
 */
package com.g.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class LogHeaderBuilder {


    /**
     * processName must not be null unless it is "MAIN". "MAIN" maps to the package name and any
     * other name to the package plus ':' plus the lowercased name, so "PUSH" gives
     * "<package>:push". The output is a star divider, the header lines, a blank line, a dash
     * divider, the device lines, a blank line, a dash divider, then the text_data section line.
     */
    public static String buildLogHeader(Context context, Map<String, String> map, String processName) {
        String ps;
        if ("MAIN".equals(processName)) {
            ps = context.getPackageName();
        } else {
            ps = context.getPackageName() + ":" + processName.toLowerCase();
        }

        Map<String, String> headerMap = new LinkedHashMap(16);
        headerMap.put("section", "global_head,kv,1.0,linebreak");
        headerMap.put("type", "userlog");
        // wid is a fresh random UUID on each call.
        headerMap.put("wid", UUID.randomUUID().toString());
        headerMap.put("pkg", context.getPackageName());
        headerMap.put("pid", String.valueOf(Process.myPid()));

        // Caller entries can replace section, type, wid, pkg and pid, but ver, vcode, ps and ctime
        // are put afterwards and always win.
        headerMap.putAll(map);
        String version = "unknown";
        String vcode = "0";
        // If the package lookup fails, ver stays "unknown" and vcode stays "0".
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            vcode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
        }
        headerMap.put("ver", version);
        headerMap.put("vcode", vcode);
        // Falls back to the application's process name only if ps is empty.
        final String processNamePlus = TextUtils.isEmpty(ps) ? context.getApplicationInfo().processName : ps;
        headerMap.put("ps", processNamePlus);
        headerMap.put("ctime", String.valueOf(System.currentTimeMillis()));

        Map<String, String> deviceMap = new LinkedHashMap();
        deviceMap.put("section", "device_info,kv,1.0,linebreak");
        deviceMap.put("fr", "android");
        deviceMap.put("lang", Locale.getDefault().getLanguage());
        deviceMap.put("brand", Build.BRAND);
        deviceMap.put("model", Build.MODEL);
        deviceMap.put("rom", Build.VERSION.RELEASE);
        deviceMap.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        deviceMap.put("dsp_h", String.valueOf(metrics.heightPixels));
        deviceMap.put("dsp_w", String.valueOf(metrics.widthPixels));
        deviceMap.put("dsp_dpi", String.valueOf(metrics.densityDpi));
        // Density scaled by 100 as a float string, so a density of 2.75 becomes "275.0".
        deviceMap.put("dsp_d", String.valueOf(metrics.density * 100));
        deviceMap.put("tzone", TimeZone.getDefault().getID());
        deviceMap.put("stime", String.valueOf(System.currentTimeMillis()));
        deviceMap.put("tmem", String.valueOf(totalMemoryMb(context)));
        deviceMap.put("amem", String.valueOf(availableMemoryMb(context)));
        deviceMap.put("ip", localIpAddress());

        // Network state is "denied" without ACCESS_NETWORK_STATE and "disconnected" when the
        // active network isn't connected. It is "wifi" or "mobile" by type name, and "unknown"
        // when there is no active network, the type name is empty, or it names any other type.
        int ret = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
        String net = "unknown";
        do {
            if (ret != PackageManager.PERMISSION_GRANTED) {
                net = "denied";
                break;
            }
            ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectManager.getActiveNetworkInfo();

            if (netInfo == null) {
                break;

            }
            if (!netInfo.isConnected()) {
                net = "disconnected";
                break;
            }
            String type = netInfo.getTypeName();
            if (TextUtils.isEmpty(type)) {
                break;
            }
            if ("wifi".equalsIgnoreCase(type)) {
                net = "wifi";
            } else if ("mobile".equalsIgnoreCase(type)) {
                net = "mobile";
            }
        } while (false);
        deviceMap.put("net", net);

        StringBuilder sb = new StringBuilder(64);
        final String divider = "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***";
        final String secondDivider = "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---";
        sb.append(divider).append('\n');
        Set<Map.Entry<String, String>> entries = headerMap.entrySet();
        for (Map.Entry<String, String> item : entries) {
            sb.append(item.getKey()).append(':').append(item.getValue()).append('\n');
        }
        sb.append('\n').append(secondDivider).append('\n');
        entries = deviceMap.entrySet();
        for (Map.Entry<String, String> item : entries) {
            sb.append(item.getKey()).append(':').append(item.getValue()).append('\n');
        }
        sb.append('\n').append(secondDivider).append('\n').append("section:text_data,text,1.0,").append('\n');
        return sb.toString();
    }


    /**
     * Available memory in MB by integer division, so 3221225472 bytes gives 3072; any exception
     * gives 0.
     */
    private static long availableMemoryMb(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            return memoryInfo.availMem / (1024 * 1024);
        } catch (Exception exp) {
            return 0;
        }
    }

    /**
     * Total memory in MB, read only on API 16 and above; earlier versions and exceptions give 0.
     */
    private static long totalMemoryMb(Context context) {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(memoryInfo);
                return memoryInfo.totalMem / (1024 * 1024);
            } catch (Exception exp) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Picks a non-IPv6 address that differs from getLocalHost's address. The break leaves only the
     * inner loop, so a match on a later interface replaces an earlier one. If nothing is found, or
     * an exception comes before any match, the result stays "unknown".
     */
    private static String localIpAddress() {
        String ipString = "unknown";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> enAddress = networkInterface.getInetAddresses();
                while (enAddress.hasMoreElements()) {
                    InetAddress address = enAddress.nextElement();
                    if (address instanceof Inet6Address) {
                        continue;
                    }
                    String addressString = address.getHostAddress();
                    InetAddress localHost = Inet4Address.getLocalHost();
                    String localAddressString = localHost.getHostAddress();
                    if (!localAddressString.equals(addressString)) {
                        ipString = address.getHostAddress();
                        break;
                    }
                }
            }
        } catch (Exception exp) {
        }
        return ipString;
    }

}
