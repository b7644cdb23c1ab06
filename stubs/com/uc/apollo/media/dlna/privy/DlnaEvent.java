// Stand-in for the Apollo SDK's DLNA event (com.uc.apollo.media.dlna.privy.DlnaEvent; Apollo media SDK, not
// served): one message from the native DLNA stack (devAdded, devRemoved, statusUpdate, actionRes) about a device.
package com.uc.apollo.media.dlna.privy;

final class DlnaEvent {
    String deviceId;
    String name;
    int arg1;
    int arg2;
    Object obj;

    @Override
    public String toString() {
        return "DlnaEvent{" + name + ", device=" + deviceId + ", " + arg1 + "/" + arg2 + ", " + obj + "}";
    }
}
