/*
 * Listens for connectivity-change broadcasts and passes each change, except the first, to
 * registered NetworkChangeListener callbacks. On each broadcast it reads the network state into a
 * NetworkStatus.NetworkSnapshot on one runnable. A second runnable installs that snapshot in
 * NetworkStatus, notifies every listener, then clears it. While the snapshot is installed, every
 * NetworkStatus getter called by a listener returns the same values. Once it is cleared, later
 * calls query the system again.
 */
package com.uc.upgrade.sdk.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.uc.upgrade.UpgradeLogger;
import com.uc.platform.base.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "upgrade." + NetworkStateChangeReceiver.class.getSimpleName();
    /**
     * Static, so only the first broadcast in the whole process is skipped, even if init runs
     * again.
     */
    private static boolean isFirstReceive = true;
    private static NetworkStateChangeReceiver instance = new NetworkStateChangeReceiver();

    public static void init(Context context) {
        IntentFilter intentfilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registers the single shared instance; calling init twice registers that same object
        // twice.
        context.registerReceiver(instance, intentfilter);
    }

    /**
     * Guarded by the instance lock in both addListener and notifyListeners, so adding a listener
     * waits while a notification is running.
     */
    private List<NetworkChangeListener> listeners = new ArrayList<>();

    public static NetworkStateChangeReceiver getInstance() {
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null && intent == null) {
            return;
        }
        //注册监听时会先触发一次网络变化通知，忽略这一次
        UpgradeLogger.info(TAG, "receive network change on first time ? " + isFirstReceive);
        // This check is not synchronized; it relies on broadcasts arriving one at a time on the
        // receiver's thread.
        if (isFirstReceive) {
            isFirstReceive = false;
            return;
        }

        // Filled by the first runnable and read by the second, so the second must run after the
        // first finishes. No snapshot is installed yet, so the getters called here query the
        // system directly.
        final NetworkStatus.NetworkSnapshot snapshot = new NetworkStatus.NetworkSnapshot();
        ThreadUtils.execute(
                                               //在工作线程中采集网络状态
                                               new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       snapshot.networkInfo = NetworkStatus.getActiveNetworkInfo();
                                                       snapshot.isConnected = NetworkStatus.isNetworkConnected();
                                                       snapshot.networkType = NetworkStatus.getNetworkType();
                                                       snapshot.isMobile = NetworkStatus.isMobile();
                                                       snapshot.isWifi = NetworkStatus.isWifi();
                                                       snapshot.accessPointName = NetworkStatus.getAccessPointName();
                                                   }
                                               },
                                               //采集完成后使用快照进行回调
                                               new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       // Installing the snapshot makes the two getters
                                                       // below, and any NetworkStatus call made inside a
                                                       // listener, return the collected values. It also
                                                       // leaves snapshot.networkInfo in the cached
                                                       // last-info field after clearing.
                                                       NetworkStatus.setSnapshot(snapshot);
                                                       // The second argument is 1 for any non-wifi state,
                                                       // including no connection, and 0 for wifi. It does
                                                       // not come from getNetworkType, which uses 2 for
                                                       // wifi.
                                                       notifyListeners(NetworkStatus.isNetworkConnected(), !NetworkStatus.isWifi() ? 1 : 0);
                                                       NetworkStatus.setSnapshot(null);
                                                   }
                                               });
    }

    public synchronized final void addListener(NetworkChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Called with the instance lock held, so listeners run one notification at a time and in the
     * order they were added.
     */
    private synchronized void notifyListeners(boolean isConnect, int i) {
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(isConnect, i);
        }
    }
}
