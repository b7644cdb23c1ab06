/*
 * Reads device facts through the application context held by AppContext: screen size, status bar
 * height and the Wi-Fi MAC address. getMacAddress picks one of three private readers by SDK level.
 * The readers fall back to the placeholder address 02:00:00:00:00:00 on many failures, but some
 * paths return null or an empty string instead.
 */
package com.uc.platform.home.publisher.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.uc.platform.framework.base.app.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class DeviceUtils
{

    /**
     * Below API 23 it asks WifiManager, on API 23 it reads the sysfs file for wlan0, and from API
     * 24 it scans the wlan0 interface; the three conditions cover every level, so the initial
     * value is always replaced.
     */
    @Nullable
    public static String getMacAddress()
    {

        String mac = "02:00:00:00:00:00";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            mac = getWifiMacAddress(AppContext.getInstance().mContext);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                   && Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            mac = getWlanMacFromFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            mac = getMacFromInterface();
        }
        return mac;
    }

    /**
     * Pixel width from the current display metrics, which changes with screen orientation, as does
     * getHeight.
     */
    public static int getWidth()
    {
        return AppContext.getInstance().mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight()
    {
        return AppContext.getInstance().mContext.getResources().getDisplayMetrics().heightPixels;
    }

    @SuppressLint("HardwareIds")
    private static String getWifiMacAddress(final Context context)
    {
        if (context == null)
        {
            return "02:00:00:00:00:00";
        }
        WifiManager wifi = (WifiManager)context.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
        if (wifi == null)
        {
            return "02:00:00:00:00:00";
        }
        WifiInfo info = null;
        try
        {
            info = wifi.getConnectionInfo();
        } catch (Exception ignored)
        {
        }
        // Missing connection info returns null rather than the placeholder.
        if (info == null)
        {
            return null;
        }
        String mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac))
        {
            // Upper-cased with a fixed locale, so the result doesn't depend on the device
            // language.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    private static String getWlanMacFromFile()
    {
        String macSerial = "02:00:00:00:00:00";

        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            // Only the first line is taken; an empty file yields null.
            macSerial = reader.readLine();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return macSerial;
    }

    private static String getMacFromInterface()
    {
        try
        {
            List<NetworkInterface> all = Collections
                .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all)
            {
                // Only wlan0 is used, matched case-insensitively; if no interface matches, the
                // loop ends and the placeholder is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null)
                {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes)
                {
                    // Bytes print as unsigned hex, so bytes 2 and -85 build '02:AB:', and the
                    // trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0)
                {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e)
        {
            e.printStackTrace();

        }
        return "02:00:00:00:00:00";
    }

    public static int getStatusBarHeight()
    {
        int result = 0;
        // Looks up the framework's status_bar_height dimension; getIdentifier returns 0 when it is
        // absent, which leaves the height at 0.
        int resourceId = AppContext.getInstance().mContext.getResources()
            .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = AppContext.getInstance().mContext.getResources()
                .getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
