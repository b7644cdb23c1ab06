/*
 * Fetches the identifier by binding to a fixed vendor service component and waiting on a queue for
 * the binder delivered by the connection callback. It then calls the vendor's AIDL interface on
 * that binder. After every successful bind the service is unbound, whether the call returned or
 * failed.
 */
package com.alibaba.oaid.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alibaba.oaid.OaidProvider;
import com.samsungid.aidl.service.DeviceIdInterface;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class SamsungOaidProvider implements OaidProvider {

    @Override
    public final String getOAID(Context context) {
        final SamsungServiceConnection samsungServiceConnection = new SamsungServiceConnection();
        final Intent intent = new Intent();
        // The explicit package and class name target this one component. On devices without it the
        // bind fails and null is returned.
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        if (context.bindService(intent, samsungServiceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                if (samsungServiceConnection.connected) {
                    throw new IllegalStateException();
                }

                samsungServiceConnection.connected = true;
                // Blocks up to 5 seconds for onServiceConnected, which Android delivers on the
                // main thread. Any exception from the wait or the remote call is swallowed below,
                // and null is returned.
                final IBinder binder = samsungServiceConnection.binderQueue.poll(5, TimeUnit.SECONDS);
                return DeviceIdInterface.Stub.asInterface(binder).getOAID();
            } catch (final Exception e) {
                // ignored
            } finally {
                context.unbindService(samsungServiceConnection);
            }
        }

        return null;
    }

    static final class SamsungServiceConnection implements ServiceConnection {
        boolean connected = false;
        final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (final InterruptedException e) {
                // ignored
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // ignored
        }
    }
}
