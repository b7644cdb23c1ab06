// Stand-in for Samsung's device-id service interface (AIDL of a vendor service, not served): the binder's local
// interface when the service is in-process; a remote binder is not spoken to (no such service on the host).
package com.samsungid.aidl.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    String getOAID() throws RemoteException;

    abstract class Stub extends android.os.Binder implements DeviceIdInterface {
        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DeviceIdInterface) {
                return (DeviceIdInterface) local;
            }
            // A remote binder throws here; a generated AIDL stub would return a proxy.
            throw new UnsupportedOperationException("no remote device id service on this host");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
