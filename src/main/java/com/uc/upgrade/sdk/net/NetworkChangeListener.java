/*
 * Callback that receives the connection state and a numeric network type each time the network
 * changes.
 */
package com.uc.upgrade.sdk.net;

public interface NetworkChangeListener {
    void onNetworkChanged(boolean isConnect, int networkType);
}
