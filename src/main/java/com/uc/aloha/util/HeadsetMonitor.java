package com.uc.aloha.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the wired headset (ACTION_HEADSET_PLUG) while the screen is shown (connected) and tells
 * the callback when it is plugged in or out.
 */
public class HeadsetMonitor {
    public final Context mContext;
    public Callback callback;
    public boolean connected;

    public final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && callback != null) {
                // The "state" extra is 1 when plugged; a missing extra counts as unplugged. shown
                // passes the connected flag as it stands.
                callback.onHeadsetChanged(intent.getIntExtra("state", 0) == 1, connected);
            }
        }
    };

    public HeadsetMonitor(Context context) {
        mContext = context;
    }

    public interface Callback {
        /** plugged: a headset is in; shown: the screen is in front. */
        void onHeadsetChanged(boolean plugged, boolean shown);
    }
}
