/*
 * Reacts to connectivity-change broadcasts by gathering a snapshot of network details in a
 * background job and then passing it to NetworkUtils listeners. Other actions, and a null context
 * or intent, are ignored.
 */
package com.uc.aloha.framework.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.uc.aloha.framework.base.network.NetworkUtils;
import com.uc.aloha.framework.base.system.SystemUtils;
import com.uc.util.base.thread.BackgroundExecutor;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ((context == null) || (intent == null))
			return;
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// Final so both runnables share one snapshot: the first fills its fields, the second
			// delivers it.
			final NetworkUtils.NetworkState networkState = new NetworkUtils.NetworkState();
			// The second runnable reads the fields the first one sets, so it depends on running
			// after the first.
			BackgroundExecutor.post(1,
					new Runnable() {
						public void run() {
							networkState.activeNetworkInfo = NetworkUtils.getActiveNetworkInfo();
							networkState.connected = NetworkUtils.isNetworkConnected();
							networkState.mobileConnected = NetworkUtils.isMobileConnected();
							// Runs before getCarrierName, so the carrier name is read after this
							// refresh.
							SystemUtils.refresh();
							networkState.simState = SystemUtils.getCarrierName();
							networkState.ipAddress = NetworkUtils.getIpAddress();
							networkState.networkType = NetworkUtils.getNetworkType();
							networkState.wifiSsid = NetworkUtils.getWifiSsid();
						}
					},
					new Runnable() {
						public void run() {
							NetworkUtils.notifyListeners(networkState);
							NetworkUtils.notifyListeners(null);
						}
					});
		}
	}
}
