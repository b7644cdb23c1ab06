/*
 * Defines a Binder callback, onStatisticsUpdate, that delivers a map for a given
 * MediaFileTransformer. The proxy writes the interface token, the transformer's binder and the
 * map, then sends transaction code 1. The Stub's onTransact checks the token, rebuilds both
 * arguments and invokes its own implementation. A static default implementation is used only when
 * the remote transact reports the call as unhandled.
 */
package com.uc.apollo.media.transform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface MediaFileStatisticsListener extends IInterface {

    public abstract class Stub extends Binder implements MediaFileStatisticsListener {

        static final class MediaFileStatisticsListenerProxy implements MediaFileStatisticsListener {
            /**
             * Shared fallback for all proxies of this interface. getDefaultImpl returns it, and
             * the proxy consults it only when transact returns false.
             */
            public static MediaFileStatisticsListener sDefaultImpl;
            private IBinder mRemote;

            MediaFileStatisticsListenerProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void onStatisticsUpdate(MediaFileTransformer mediaFileTransformer, Map map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileStatisticsListener");
                    obtain.writeStrongBinder(mediaFileTransformer != null ? mediaFileTransformer.asBinder() : null);
                    // The receiver rebuilds this with readHashMap, so it always arrives as a
                    // HashMap whatever map type was sent.
                    obtain.writeMap(map);
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onStatisticsUpdate(mediaFileTransformer, map);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                // 1598968902 is the interface descriptor query
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("com.uc.apollo.media.transform.IMediaFileStatisticsListener");
                return true;
            }
            parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileStatisticsListener");
            // The class loader of this Stub's class resolves any Parcelable values found inside
            // the map.
            onStatisticsUpdate(MediaFileTransformer.MediaFileTransformerStub.asInterface(parcel.readStrongBinder()), parcel.readHashMap(getClass().getClassLoader()));
            parcel2.writeNoException();
            return true;
        }

        public static MediaFileStatisticsListener getDefaultImpl() {
            return MediaFileStatisticsListenerProxy.sDefaultImpl;
        }
    }

    void onStatisticsUpdate(MediaFileTransformer mediaFileTransformer, Map map) throws RemoteException;
}
