/*
 * Callback that receives a boolean on/off state through onSwitchChanged.
 */
package com.uc.sdk.cms.listener.callback;

public interface SwitchListener {
    void onSwitchChanged(boolean isOn);
}
