// Stand-in for the Apollo SDK's DLNA action (com.uc.apollo.media.dlna.privy.DlnaAction; Apollo media SDK, not
// served): one command for the native DLNA stack (search, refresh, devTimeout, or a renderer action), with its
// arguments, an action to send just before it, and how long to hold it back.
package com.uc.apollo.media.dlna.privy;

final class DlnaAction {
    final String deviceId;
    final String name;
    int arg1;
    int arg2;
    Object obj;
    DlnaAction preAction;
    long delayMillis;

    private DlnaAction(String deviceId, String name) {
        this.deviceId = deviceId;
        this.name = name;
    }

    static DlnaAction create(String deviceId, String name) {
        return new DlnaAction(deviceId, name);
    }

    static DlnaAction create(String deviceId, String name, int arg1, Object obj) {
        DlnaAction action = new DlnaAction(deviceId, name);
        action.arg1 = arg1;
        action.obj = obj;
        return action;
    }
}
