/*
 * Listens for connectivity broadcasts. On the first connected event after a disconnect, if the
 * lifecycle state is 1 and the requester has flagged the network as unavailable, it asks the data
 * manager to run checkUpdateDiff again.
 */
package com.uc.sdk.cms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.uc.sdk.cms.CMSLifecycleHelper;
import com.uc.sdk.cms.cache.CmsManager;
import com.uc.sdk.cms.model.CMSDataManager;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.NetworkUtils;
import com.uc.sdk.cms.utils.StringUtils;

public class CMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Logger.d("CMSReceiver onReceive action=" + action);
        if (StringUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (NetworkUtils.isNetworkConnected(context)) {
                // retryScheduled limits this to one attempt per reconnect. It is set even when no
                // retry follows, and only a broadcast reporting no network clears it.
                if (!retryScheduled) {
                    retryScheduled = true;
                    CmsManager instance = CmsManager.CmsManagerHolder.getInstance();
                    if (CMSLifecycleHelper.getInstance().getCurrentState() == 1) {
                        CMSDataManager itemStore = instance.itemStore;
                        if (itemStore.requester.networkUnavailable) {
                            Logger.i("network valid, retry last fail requests.");
                            itemStore.checkUpdateDiff();
                        }
                    }
                }
            } else {
                retryScheduled = false;
            }
        }
    }

    /**
     * The flag is static and volatile, so every receiver instance and thread sees the same value.
     */
    public volatile static boolean retryScheduled = false;
}
