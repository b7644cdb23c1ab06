/*
 * Defines the cross-process interface through which clients hand Messages to the push dispatcher
 * and add or remove callbacks, with a Binder stub for the serving side and a proxy for the calling
 * side. A caller gets an IPushMessenger from asInterface. Each proxy call writes an interface
 * token and its arguments into a Parcel, sends them with a transaction code and waits for the
 * reply. The stub's onTransact checks the token, reads the arguments back in the same order and
 * calls the matching abstract method, which PushMessengerImpl implements. Proxy and stub must
 * agree on the descriptor, the codes and the argument layout.
 */
package com.uc.push.dispatcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushMessenger extends IInterface {

    void sendMessage(Message msg) throws RemoteException;

    void registerCallback(IPushMessengerCallback callback) throws RemoteException;

    void unregisterCallback(IPushMessengerCallback callback) throws RemoteException;

    abstract class PushMessengerStub extends Binder implements IPushMessenger {

        /**
         * Interface token that every proxy call writes and onTransact checks with
         * enforceInterface; it is also the key for queryLocalInterface, so both sides must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.uc.push.dispatcher.IPushMessenger";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in method order; the proxy and the stub's
         * switch must use identical values, or calls reach the wrong method.
         */
        private static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * Registering this object under the descriptor lets asInterface return it directly when
         * caller and service share a process.
         */
        public PushMessengerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a proxy that marshals each call through transact.
         */
        public static IPushMessenger asInterface(IBinder value) {
            if (value == null) {
                return null;
            }
            IInterface iface = value.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IPushMessenger) {
                return (IPushMessenger) iface;
            }
            return new PushMessengerProxy(value);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    Message msg;
                    // A leading int says whether a Message follows: 0 gives a null message, and
                    // any other value reads one with Message.CREATOR, mirroring the proxy's 1/0
                    // write.
                    if (data.readInt() != 0) {
                        msg = Message.CREATOR.createFromParcel(data);
                    } else {
                        msg = null;
                    }
                    sendMessage(msg);
                    // Marks the reply as successful so the proxy's readException returns without
                    // throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is rebuilt by the callback stub's
                    // asInterface, so a callback from another process becomes a proxy here; a null
                    // binder yields null.
                    IPushMessengerCallback cb = IPushMessengerCallback.PushMessengerCallbackStub.asInterface(data.readStrongBinder());
                    this.registerCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IPushMessengerCallback cb = IPushMessengerCallback.PushMessengerCallbackStub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation used when the service binder belongs to another process; it
         * holds only that remote binder.
         */
        static final class PushMessengerProxy implements IPushMessenger {

            private IBinder mRemote;

            PushMessengerProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendMessage(Message msg) throws RemoteException {
                // Both Parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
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
                    // Flags 0 makes this a blocking two-way call: the calling thread waits until
                    // the service's sendMessage returns.
                    mRemote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply, so remote failures
                    // reach the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IPushMessengerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IPushMessengerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }


}
