/*
 * Fetches the identifier from a system service by binding to it and waiting on a queue for the
 * binder that the connection callback hands over. It then makes one raw binder transaction. The
 * connection class moves the binder from the callback to the waiting caller, and the proxy class
 * builds and reads the parcels. After a successful bind, the service is unbound before returning,
 * whatever the outcome.
 */
package com.alibaba.oaid.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.oaid.OaidProvider;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class HuaweiOaidProvider implements OaidProvider {


    @Override
    public final String getOAID(Context context) {
        final HuaweiServiceConnection huaweiServiceConnection = new HuaweiServiceConnection();
        final Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        if (context.bindService(intent, huaweiServiceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                if (huaweiServiceConnection.connected) {
                    throw new IllegalStateException();
                }
                huaweiServiceConnection.connected = true;
                // Waits at most 5 seconds. onServiceConnected runs on the main thread, which is
                // why the caller must be on another thread. On timeout binder is null, so transact
                // below throws NullPointerException, and the catch turns that into a null return.
                final IBinder binder = huaweiServiceConnection.binderQueue.poll(5, TimeUnit.SECONDS);
                return new HuaweiBinderProxy(binder).getIdentifier();

            } catch (final Exception e) {
                //ignored
            } finally {
                // Runs only after bindService succeeded, so each bind is paired with exactly one
                // unbind.
                context.unbindService(huaweiServiceConnection);
            }
        }

        return null;
    }


    static final class HuaweiServiceConnection implements ServiceConnection {
        boolean connected = false;
        /**
         * Hands the binder from the callback thread to the thread blocked in poll.
         */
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

    static final class HuaweiBinderProxy implements IInterface {
        private IBinder binder;

        public HuaweiBinderProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public final IBinder asBinder() {
            return binder;
        }

        public final String getIdentifier() throws RemoteException {
            final String descriptor = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                // Writes the descriptor as the interface token and sends transaction code 1.
                // readException then rethrows any error recorded in the reply before the string is
                // read.
                data.writeInterfaceToken(descriptor);
                binder.transact(1, data, reply, 0);
                reply.readException();

                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
