/*
 * Defines the one-method interface the push service uses to hand each dispatched Message back to
 * registered clients, with a Binder stub for the receiving side and a proxy for the sending side.
 * The proxy writes the token and an optional Message into a Parcel and transacts; the stub's
 * onTransact reads them back in the same order and calls onDispatchMessage.
 */
package com.uc.push.dispatcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushMessengerCallback extends IInterface {

    void onDispatchMessage(Message msg) throws RemoteException;

    /**
     * Subclasses supply onDispatchMessage and also asBinder, which this class does not implement.
     */
    abstract class PushMessengerCallbackStub extends Binder implements IPushMessengerCallback {

        private static final String DESCRIPTOR = "com.uc.push.dispatcher.IPushMessengerCallback";
        private static final int TRANSACTION_onDispatchMessage = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Returns null for a null binder, a local object only if one is registered under the
         * descriptor, and otherwise a proxy; PushMessengerStub uses this to rebuild callbacks read
         * from a Parcel.
         */
        public static IPushMessengerCallback asInterface(IBinder value) {
            if (value == null) {
                return null;
            }
            IInterface iface = value.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IPushMessengerCallback) {
                return (IPushMessengerCallback) iface;
            }
            return new PushMessengerCallbackProxy(value);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDispatchMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    Message msg;
                    // A 0 flag gives a null message; any other value means a Message follows, as
                    // the proxy wrote it.
                    if (data.readInt() != 0) {
                        msg = Message.CREATOR.createFromParcel(data);
                    } else {
                        msg = null;
                    }
                    this.onDispatchMessage(msg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class PushMessengerCallbackProxy implements IPushMessengerCallback {
            private IBinder mRemote;

            PushMessengerCallbackProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onDispatchMessage(Message msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (msg != null) {
                        data.writeInt(1);
                        msg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Blocking two-way call: the sender waits for the client's onDispatchMessage,
                    // and readException rethrows any error the client reported.
                    mRemote.transact(TRANSACTION_onDispatchMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
