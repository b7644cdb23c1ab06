package com.uc.apollo.media.transform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.MelvaLor.Apollo.transform.LocalFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binder interface for media file transformation; transaction codes 1 to 9 map in declaration
 * order to the methods below and must agree on both sides.
 */
public interface MediaFileTransformer extends IInterface {

    public abstract class MediaFileTransformerStub extends Binder implements MediaFileTransformer {

        static final class MediaFileTransformerProxy implements MediaFileTransformer {
            public static MediaFileTransformer sDefaultImpl;
            private IBinder mRemote;

            MediaFileTransformerProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final boolean applyTransform(String str, Map map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    obtain.writeString(str);
                    obtain.writeMap(map);
                    // The reply carries the boolean as an int, where any non-zero value means
                    // true.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    }
                    // Reached only when transact returned false and a default implementation is
                    // set.
                    return MediaFileTransformerStub.getDefaultImpl().applyTransform(str, map);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void updateOptions(String str, Map map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    obtain.writeString(str);
                    obtain.writeMap(map);
                    if (this.mRemote.transact(2, obtain, obtain2, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        MediaFileTransformerStub.getDefaultImpl().updateOptions(str, map);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean isRangeValid(String str, long j, long j2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    obtain.writeString(str);
                    obtain.writeLong(j);
                    obtain.writeLong(j2);
                    // Both longs are written in argument order, and the stub reads them in the
                    // same order.
                    if (this.mRemote.transact(3, obtain, obtain2, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    }
                    return MediaFileTransformerStub.getDefaultImpl().isRangeValid(str, j, j2);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final LocalFileInfo getFileInfo(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                LocalFileInfo localFileInfo = null;
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    obtain.writeString(str);
                    if (this.mRemote.transact(4, obtain, obtain2, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        // A leading int flags presence: 0 means null, otherwise a LocalFileInfo
                        // parcel follows.
                        if (obtain2.readInt() != 0) {
                            localFileInfo = LocalFileInfo.CREATOR.createFromParcel(obtain2);
                        }
                        return localFileInfo;
                    }
                    return MediaFileTransformerStub.getDefaultImpl().getFileInfo(str);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final long queryFileInfos(String str, List list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    obtain.writeString(str);
                    if (this.mRemote.transact(5, obtain, obtain2, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        // The reply carries the long result first and then the list; reading them
                        // in the other order would corrupt both.
                        long readLong = obtain2.readLong();
                        // Results are appended into the caller's list instead of returned, and
                        // list entries are loaded with this class's loader.
                        obtain2.readList(list, getClass().getClassLoader());
                        return readLong;
                    }
                    return MediaFileTransformerStub.getDefaultImpl().queryFileInfos(str, list);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean isTransformed(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    obtain.writeString(str);
                    if (this.mRemote.transact(6, obtain, obtain2, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    }
                    return MediaFileTransformerStub.getDefaultImpl().isTransformed(str);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void registerInfoListener(MediaFileInfoListener mediaFileInfoListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    // A null listener is sent as a null binder, and the stub then registers null.
                    obtain.writeStrongBinder(mediaFileInfoListener != null ? mediaFileInfoListener.asBinder() : null);
                    if (this.mRemote.transact(7, obtain, obtain2, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        MediaFileTransformerStub.getDefaultImpl().registerInfoListener(mediaFileInfoListener);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void registerStatisticsListener(MediaFileStatisticsListener mediaFileStatisticsListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    obtain.writeStrongBinder(mediaFileStatisticsListener != null ? mediaFileStatisticsListener.asBinder() : null);
                    if (this.mRemote.transact(8, obtain, obtain2, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        MediaFileTransformerStub.getDefaultImpl().registerStatisticsListener(mediaFileStatisticsListener);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void release() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    if (this.mRemote.transact(9, obtain, obtain2, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        MediaFileTransformerStub.getDefaultImpl().release();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public MediaFileTransformerStub() {
            // Registers this object as its own local interface, so asInterface in the same process
            // returns it without a proxy.
            attachInterface(this, "com.uc.apollo.media.transform.IMediaFileTransformer");
        }

        /**
         * Returns null for a null binder, the local object when it lives in this process, and a
         * proxy otherwise.
         */
        public static MediaFileTransformer asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
            // The instanceof check guards against a local interface that was registered under the
            // same descriptor but is of another type.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MediaFileTransformer)) {
                return new MediaFileTransformerProxy(iBinder);
            }
            return (MediaFileTransformer) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            MediaFileStatisticsListener mediaFileStatisticsListener = null;
            // 1598968902 is the interface descriptor query
            if (i != 1598968902) {
                MediaFileInfoListener mediaFileInfoListener = null;
                switch (i) {
                    case 1:
                        parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        // Arguments are decoded in the exact order the proxy wrote them.
                        boolean applyTransform = applyTransform(parcel.readString(), parcel.readHashMap(getClass().getClassLoader()));
                        parcel2.writeNoException();
                        parcel2.writeInt(applyTransform ? 1 : 0);
                        return true;
                    case 2:
                        parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        updateOptions(parcel.readString(), parcel.readHashMap(getClass().getClassLoader()));
                        parcel2.writeNoException();
                        return true;
                    case 3:
                        parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        boolean isRangeValid = isRangeValid(parcel.readString(), parcel.readLong(), parcel.readLong());
                        parcel2.writeNoException();
                        parcel2.writeInt(isRangeValid ? 1 : 0);
                        return true;
                    case 4:
                        parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        LocalFileInfo fileInfo = getFileInfo(parcel.readString());
                        parcel2.writeNoException();
                        // Writes the presence flag that the proxy reads before creating
                        // LocalFileInfo from the reply.
                        if (fileInfo != null) {
                            parcel2.writeInt(1);
                            // Flag 1 is the return-value write flag passed to writeToParcel.
                            fileInfo.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 5:
                        parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        String readString = parcel.readString();
                        // The caller's list cannot cross the process boundary, so a new list is
                        // filled here and written back after the long.
                        ArrayList<Object> arrayList = new ArrayList<>();
                        long queryFileInfos = queryFileInfos(readString, arrayList);
                        parcel2.writeNoException();
                        parcel2.writeLong(queryFileInfos);
                        parcel2.writeList(arrayList);
                        return true;
                    case 6:
                        parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        boolean isTransformed = isTransformed(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeInt(isTransformed ? 1 : 0);
                        return true;
                    case 7:
                        parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        IBinder readStrongBinder = parcel.readStrongBinder();
                        // A null binder leaves the listener null, and null is passed on to
                        // registration as is.
                        if (readStrongBinder != null) {
                            IInterface queryLocalInterface2 = readStrongBinder.queryLocalInterface("com.uc.apollo.media.transform.IMediaFileInfoListener");
                            // A local listener is used directly, and a remote one is wrapped in a
                            // proxy.
                            if (queryLocalInterface2 == null || !(queryLocalInterface2 instanceof MediaFileInfoListener)) {
                                mediaFileInfoListener = new MediaFileInfoListener.Stub.MediaFileInfoListenerProxy(readStrongBinder);
                            } else {
                                mediaFileInfoListener = (MediaFileInfoListener) queryLocalInterface2;
                            }
                        }
                        registerInfoListener(mediaFileInfoListener);
                        parcel2.writeNoException();
                        return true;
                    case 8:
                        parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        IBinder readStrongBinder2 = parcel.readStrongBinder();
                        if (readStrongBinder2 != null) {
                            IInterface queryLocalInterface3 = readStrongBinder2.queryLocalInterface("com.uc.apollo.media.transform.IMediaFileStatisticsListener");
                            if (queryLocalInterface3 == null || !(queryLocalInterface3 instanceof MediaFileStatisticsListener)) {
                                mediaFileStatisticsListener = new MediaFileStatisticsListener.Stub.MediaFileStatisticsListenerProxy(readStrongBinder2);
                            } else {
                                mediaFileStatisticsListener = (MediaFileStatisticsListener) queryLocalInterface3;
                            }
                        }
                        registerStatisticsListener(mediaFileStatisticsListener);
                        parcel2.writeNoException();
                        return true;
                    case 9:
                        parcel.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        release();
                        parcel2.writeNoException();
                        return true;
                    default:
                        // Unknown codes go to Binder, which reports them as not handled.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                // Answers the descriptor query so callers can learn this interface's descriptor.
                parcel2.writeString("com.uc.apollo.media.transform.IMediaFileTransformer");
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static MediaFileTransformer getDefaultImpl() {
            return MediaFileTransformerProxy.sDefaultImpl;
        }
    }

    boolean applyTransform(String str, Map map) throws RemoteException;

    void updateOptions(String str, Map map) throws RemoteException;

    boolean isRangeValid(String str, long j, long j2) throws RemoteException;

    LocalFileInfo getFileInfo(String str) throws RemoteException;

    long queryFileInfos(String str, List list) throws RemoteException;

    boolean isTransformed(String str) throws RemoteException;

    void registerInfoListener(MediaFileInfoListener mediaFileInfoListener) throws RemoteException;

    void registerStatisticsListener(MediaFileStatisticsListener mediaFileStatisticsListener) throws RemoteException;

    void release() throws RemoteException;
}
