/*
 * Callbacks for channel state changes, channel info, ping round-trip time and stat events.
 */
package com.uc.base.net.rmbsdk;

import java.util.HashMap;

public interface RmbListener {
    void onChannelStateChange(int state);

    void onChannelInfo(boolean isSuccess, String message);

    void onPingRtt(int rtt);

    void onStat(String eventName, HashMap<String, String> params);
}
