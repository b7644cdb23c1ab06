/*
 * Stand-in for the device service's mojom interface device.mojom.NFC of the native web core's Java (not served): the
 * NFC calls (set the client, polls, device info, subscribe, connect, observe, resume, suspend) and the callbacks that
 * get their answer (an NfcDevice). NfcBindings holds its stub, proxy and manager.
 */
package org.chromium.device.mojom;

import org.chromium.mojo.bindings.n;

public interface Nfc extends n {
    interface Proxy extends Nfc, n.c {
    }

    interface PollCallback {
        void a(Object result);
    }

    interface DeviceInfoCallback {
        void a(Object result);
    }

    interface SubscribeCallback {
        void a(Object result);
    }

    interface ConnectCallback {
        void a(Object result);
    }

    interface ObserveCallback {
        void a(Object result);
    }

    void setClient(NfcClient client);

    void getPolls(PollType type, PollOptions options, PollCallback callback);

    void getDeviceInfo(int index, DeviceInfoCallback callback);

    void subscribe(DeviceRecord record, int type, SubscribeCallback callback);

    void connect(int handle, ConnectCallback callback);

    void observe(ObserveCallback callback);

    void resume();

    void suspend();
}
