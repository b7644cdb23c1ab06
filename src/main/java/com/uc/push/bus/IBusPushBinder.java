/*
 * Defines a binder interface with one call, registerHandler, which passes a bus name and an
 * IBusPushHandler callback across processes. Stub is the receiving side: it decodes incoming
 * transactions and calls the implementer. Proxy is the sending side: it writes the same arguments
 * in the same order and blocks on the transaction. asInterface picks between the two.
 */
package com.uc.push.bus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBusPushBinder extends IInterface {
    void registerHandler(String bus, IBusPushHandler handler) throws RemoteException;

    public abstract class Stub extends Binder implements IBusPushBinder {
        private static final String DESCRIPTOR = "com.uc.push.bus.IBusPushBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * queryLocalInterface finds the object only when attachInterface ran in this process, so a
         * same-process caller skips parceling. Otherwise calls go through a Proxy, and a null
         * binder gives null.
         */
        public static IBusPushBinder asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBusPushBinder))) {
                return ((IBusPushBinder) iin);
            }
            return new IBusPushBinder.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerHandler:
                    // Rejects a parcel whose interface token is not DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IBusPushHandler _arg1;
                    IBinder handlerBinder = data.readStrongBinder();
                    if (handlerBinder == null) {
                        _arg1 = null;
                    } else {
                        // The handler arrives as a raw binder. It is used directly when local,
                        // otherwise wrapped in an IBusPushHandler Proxy so calls back go over IPC.
                        IInterface handlerIin = handlerBinder.queryLocalInterface("com.uc.push.bus.IBusPushHandler");
                        _arg1 = handlerIin != null && handlerIin instanceof IBusPushHandler
                                ? (IBusPushHandler) handlerIin
                                : new IBusPushHandler.Stub.Proxy(handlerBinder);
                    }
                    this.registerHandler(_arg0, _arg1);
                    // Marks success so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final int TRANSACTION_registerHandler = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final class Proxy implements IBusPushBinder {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void registerHandler(String bus, IBusPushHandler handler) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bus);
                    _data.writeStrongBinder((((handler != null)) ? (handler.asBinder()) : (null)));
                    // Flags 0 make the call synchronous, so this thread waits for the reply. The
                    // write order above must match the reads in onTransact.
                    mRemote.transact(Stub.TRANSACTION_registerHandler, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
