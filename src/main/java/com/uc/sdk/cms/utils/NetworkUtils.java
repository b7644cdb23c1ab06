/*
 * Reports whether the device has an active, connected network, using ConnectivityManager.
 */
package com.uc.sdk.cms.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 和系统网络相关的工具类
 */
public final class NetworkUtils {

    /**
     * 判断有无网络连接
     *
     * @param context 上下文
     * @return true 联网 false 未联网
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing ConnectivityManager or no active network gives false. Only an
        // exception while querying gives true.
        if (context == null) {
            return false;
        }
        boolean connected = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            connected = (activeNetwork != null && activeNetwork.isConnected());
        } catch (Throwable e) {
            // 查询网络状态出现异常时，按有网络处理
            connected = true;
            Logger.w(e);
        }
        return connected;
    }
}
