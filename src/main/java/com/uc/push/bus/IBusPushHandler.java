/*
 * Defines the callback a registered bus handler receives: onPushMessage with a source, a type and
 * an extra-info string. Stub decodes the three strings from an incoming transaction and calls the
 * implementer. Proxy encodes them and makes a blocking call to the remote object. Callers such as
 * IBusPushBinder.Stub wrap a received binder in Proxy themselves.
 */
package com.uc.push.bus;

public interface IBusPushHandler extends android.os.IInterface {
    public void onPushMessage(String source, String type, String extraInfo) throws android.os.RemoteException;

    public abstract static class Stub extends android.os.Binder implements IBusPushHandler {
        private static final java.lang.String DESCRIPTOR = "com.uc.push.bus.IBusPushHandler";

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPushMessage:
                    // The three strings are read in the order Proxy writes them: source, type,
                    // extraInfo. Swapping either side shifts every argument.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    this.onPushMessage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Transaction codes are per interface, so sharing FIRST_CALL_TRANSACTION with
         * IBusPushBinder causes no clash; DESCRIPTOR keeps the two apart.
         */
        static final int TRANSACTION_onPushMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final class Proxy implements IBusPushHandler {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public void onPushMessage(String source, String type, String extraInfo)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(source);
                    _data.writeString(type);
                    _data.writeString(extraInfo);
                    // This is a blocking call. A RemoteException, or an exception written by the
                    // remote implementation, surfaces here through transact or readException.
                    mRemote.transact(Stub.TRANSACTION_onPushMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
