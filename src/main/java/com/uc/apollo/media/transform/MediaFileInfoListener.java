/*
 * Defines a Binder callback, onFileInfo, that reports on a MediaFileTransformer together with an
 * int, a long, a string and a map. The proxy marshals these arguments into a parcel under the
 * IMediaFileInfoListener descriptor and sends transaction code 1. The Stub's onTransact unpacks
 * them in the same order and calls its own onFileInfo. A static default implementation, reached
 * through getDefaultImpl, takes over when the remote binder does not handle the call.
 */
package com.uc.apollo.media.transform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface MediaFileInfoListener extends IInterface {

    public abstract class Stub extends Binder implements MediaFileInfoListener {

        static final class MediaFileInfoListenerProxy implements MediaFileInfoListener {
            /**
             * When non-null, this receives calls the remote side leaves unhandled. While it is
             * null, every call reads the reply instead.
             */
            public static MediaFileInfoListener sDefaultImpl;
            private IBinder mRemote;

            MediaFileInfoListenerProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void onFileInfo(MediaFileTransformer mediaFileTransformer, int i, long j, String str, Map map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileInfoListener");
                    // A null transformer is sent as a null binder, which the receiving side turns
                    // back into null through asInterface.
                    obtain.writeStrongBinder(mediaFileTransformer != null ? mediaFileTransformer.asBinder() : null);
                    obtain.writeInt(i);
                    obtain.writeLong(j);
                    obtain.writeString(str);
                    obtain.writeMap(map);
                    // If transact returns true, or no default exists, readException rethrows any
                    // exception the receiving side recorded in the reply.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return;
                    }
                    // The remote side did not handle the call; fall back to the default implementation.
                    Stub.getDefaultImpl().onFileInfo(mediaFileTransformer, i, j, str, map);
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
                parcel2.writeString("com.uc.apollo.media.transform.IMediaFileInfoListener");
                return true;
            }
            // Reads must follow the proxy's write order exactly (binder, int, long, string, map),
            // or every later value is misread.
            parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileInfoListener");
            onFileInfo(MediaFileTransformer.MediaFileTransformerStub.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readHashMap(getClass().getClassLoader()));
            parcel2.writeNoException();
            return true;
        }

        public static MediaFileInfoListener getDefaultImpl() {
            return MediaFileInfoListenerProxy.sDefaultImpl;
        }
    }

    void onFileInfo(MediaFileTransformer mediaFileTransformer, int i, long j, String str, Map map) throws RemoteException;
}
