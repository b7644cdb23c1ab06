/*
 * Defines a Binder interface for transform operations keyed by a string: applying a transform with
 * an option map, updating options, checking a long range, fetching or listing file info, asking
 * whether a transform happened, registering two callback listeners and releasing. Callers obtain
 * an implementation through asInterface, which returns the local object in-process or a proxy that
 * marshals each call into a parcel with transaction codes 1 to 9. The stub's onTransact reverses
 * that marshalling in the same order and calls the concrete methods. Booleans travel as ints, a
 * nullable LocalFileInfo carries a presence flag, and listeners travel as binders that are wrapped
 * again on arrival.
 */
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

public interface MediaFileTransformer extends IInterface {

    public abstract class MediaFileTransformerStub extends Binder implements MediaFileTransformer {

        static final class MediaFileTransformerProxy implements MediaFileTransformer {
            /**
             * Shared fallback used by every proxy method when transact reports the code as
             * unhandled. While null, unhandled calls fall through to reading the reply.
             */
            public static MediaFileTransformer sDefaultImpl;
            private IBinder mRemote;

            MediaFileTransformerProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Sends the string and map under code 1. The reply holds an int where any non-zero
             * value means true, matching case 1 in onTransact, which writes 1 or 0; a reply of 1
             * yields true and 0 yields false.
             */
            @Override
            public final boolean applyTransform(String str, Map map) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    data.writeString(str);
                    data.writeMap(map);
                    // transact returns false when the remote binder did not handle the code, and
                    // only then, with a default set, is the call redirected. Otherwise
                    // readException rethrows any exception the remote side wrote before the
                    // result.
                    if (this.mRemote.transact(1, data, reply, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    // Returns the default's answer without reading the reply parcel.
                    return MediaFileTransformerStub.getDefaultImpl().applyTransform(str, map);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 2 carries the same string-and-map shape as applyTransform but returns nothing,
             * so only the exception header is read from the reply.
             */
            @Override
            public final void updateOptions(String str, Map map) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    data.writeString(str);
                    data.writeMap(map);
                    if (this.mRemote.transact(2, data, reply, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        MediaFileTransformerStub.getDefaultImpl().updateOptions(str, map);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 3 sends the string and then the two longs in argument order. Case 3 reads them
             * back in that order, so swapping the writes would swap j and j2 on the other side.
             */
            @Override
            public final boolean isRangeValid(String str, long j, long j2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    data.writeString(str);
                    data.writeLong(j);
                    data.writeLong(j2);
                    if (this.mRemote.transact(3, data, reply, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    return MediaFileTransformerStub.getDefaultImpl().isRangeValid(str, j, j2);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The reply carries a presence flag before the object. 0 means the remote returned
             * null; non-zero means a LocalFileInfo follows and is rebuilt through its CREATOR.
             */
            @Override
            public final LocalFileInfo getFileInfo(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                LocalFileInfo localFileInfo = null;
                try {
                    data.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    data.writeString(str);
                    if (this.mRemote.transact(4, data, reply, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            localFileInfo = LocalFileInfo.CREATOR.createFromParcel(reply);
                        }
                        return localFileInfo;
                    }
                    return MediaFileTransformerStub.getDefaultImpl().getFileInfo(str);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Fills the caller's list as an out parameter; only the string is sent. The reply
             * holds the long result first and then the list, so the long must be read before
             * readList adds the entries to list.
             */
            @Override
            public final long queryFileInfos(String str, List list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    data.writeString(str);
                    if (this.mRemote.transact(5, data, reply, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        reply.readException();
                        long readLong = reply.readLong();
                        // The proxy's own class loader resolves any Parcelable elements in the
                        // returned list.
                        reply.readList(list, getClass().getClassLoader());
                        return readLong;
                    }
                    return MediaFileTransformerStub.getDefaultImpl().queryFileInfos(str, list);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 6 sends one string and decodes the int reply the same way as applyTransform,
             * with non-zero meaning true.
             */
            @Override
            public final boolean isTransformed(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    data.writeString(str);
                    if (this.mRemote.transact(6, data, reply, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    return MediaFileTransformerStub.getDefaultImpl().isTransformed(str);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the listener as its binder under code 7 so the remote side can call back into
             * it. A null listener is sent as a null binder.
             */
            @Override
            public final void registerInfoListener(MediaFileInfoListener mediaFileInfoListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    data.writeStrongBinder(mediaFileInfoListener != null ? mediaFileInfoListener.asBinder() : null);
                    if (this.mRemote.transact(7, data, reply, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        MediaFileTransformerStub.getDefaultImpl().registerInfoListener(mediaFileInfoListener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 8 works like registerInfoListener but for the statistics listener, with null
             * also passed as a null binder.
             */
            @Override
            public final void registerStatisticsListener(MediaFileStatisticsListener mediaFileStatisticsListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    data.writeStrongBinder(mediaFileStatisticsListener != null ? mediaFileStatisticsListener.asBinder() : null);
                    if (this.mRemote.transact(8, data, reply, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        MediaFileTransformerStub.getDefaultImpl().registerStatisticsListener(mediaFileStatisticsListener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 9 carries nothing beyond the interface token.
             */
            @Override
            public final void release() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uc.apollo.media.transform.IMediaFileTransformer");
                    if (this.mRemote.transact(9, data, reply, 0) || MediaFileTransformerStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        MediaFileTransformerStub.getDefaultImpl().release();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registers this object under the descriptor, so queryLocalInterface on its binder in the
         * same process returns it directly rather than needing a proxy.
         */
        public MediaFileTransformerStub() {
            attachInterface(this, "com.uc.apollo.media.transform.IMediaFileTransformer");
        }

        /**
         * Returns null for a null binder, and the local object when the binder lives in this
         * process and implements the interface. Otherwise it returns a proxy that forwards each
         * call over transact.
         */
        public static MediaFileTransformer asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MediaFileTransformer)) {
                return new MediaFileTransformerProxy(iBinder);
            }
            return (MediaFileTransformer) queryLocalInterface;
        }

        /**
         * Dispatches codes 1 to 9 to the matching method after enforceInterface checks the token
         * the proxy wrote. Results are written after writeNoException so the proxy's readException
         * finds the header first.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            MediaFileStatisticsListener mediaFileStatisticsListener = null;
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                MediaFileInfoListener mediaFileInfoListener = null;
                switch (code) {
                    case 1:
                        data.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        // Arguments are read in the order the proxy wrote them: string, then map.
                        boolean applyTransform = applyTransform(data.readString(), data.readHashMap(getClass().getClassLoader()));
                        reply.writeNoException();
                        reply.writeInt(applyTransform ? 1 : 0);
                        return true;
                    case 2:
                        data.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        updateOptions(data.readString(), data.readHashMap(getClass().getClassLoader()));
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        // The first readLong binds to j and the second to j2, because Java
                        // evaluates arguments left to right.
                        boolean isRangeValid = isRangeValid(data.readString(), data.readLong(), data.readLong());
                        reply.writeNoException();
                        reply.writeInt(isRangeValid ? 1 : 0);
                        return true;
                    case 4:
                        data.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        LocalFileInfo fileInfo = getFileInfo(data.readString());
                        reply.writeNoException();
                        // Writes the presence flag that the proxy's getFileInfo tests. The 1
                        // passed to writeToParcel marks the object as a return value.
                        if (fileInfo != null) {
                            reply.writeInt(1);
                            fileInfo.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 5:
                        data.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        String readString = data.readString();
                        // A fresh list is handed to the implementation to fill. Its contents are
                        // written after the long, matching the proxy's read order.
                        ArrayList<Object> arrayList = new ArrayList<>();
                        long queryFileInfos = queryFileInfos(readString, arrayList);
                        reply.writeNoException();
                        reply.writeLong(queryFileInfos);
                        reply.writeList(arrayList);
                        return true;
                    case 6:
                        data.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        boolean isTransformed = isTransformed(data.readString());
                        reply.writeNoException();
                        reply.writeInt(isTransformed ? 1 : 0);
                        return true;
                    case 7:
                        data.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        IBinder readStrongBinder = data.readStrongBinder();
                        // The listener binder becomes the local object if it belongs to this
                        // process, or a proxy if it is remote. It stays null when no binder was
                        // sent.
                        if (readStrongBinder != null) {
                            IInterface queryLocalInterface2 = readStrongBinder.queryLocalInterface("com.uc.apollo.media.transform.IMediaFileInfoListener");
                            if (queryLocalInterface2 == null || !(queryLocalInterface2 instanceof MediaFileInfoListener)) {
                                mediaFileInfoListener = new MediaFileInfoListener.Stub.MediaFileInfoListenerProxy(readStrongBinder);
                            } else {
                                mediaFileInfoListener = (MediaFileInfoListener) queryLocalInterface2;
                            }
                        }
                        registerInfoListener(mediaFileInfoListener);
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        IBinder readStrongBinder2 = data.readStrongBinder();
                        // Same wrapping as case 7, applied to the statistics listener descriptor.
                        if (readStrongBinder2 != null) {
                            IInterface queryLocalInterface3 = readStrongBinder2.queryLocalInterface("com.uc.apollo.media.transform.IMediaFileStatisticsListener");
                            if (queryLocalInterface3 == null || !(queryLocalInterface3 instanceof MediaFileStatisticsListener)) {
                                mediaFileStatisticsListener = new MediaFileStatisticsListener.Stub.MediaFileStatisticsListenerProxy(readStrongBinder2);
                            } else {
                                mediaFileStatisticsListener = (MediaFileStatisticsListener) queryLocalInterface3;
                            }
                        }
                        registerStatisticsListener(mediaFileStatisticsListener);
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("com.uc.apollo.media.transform.IMediaFileTransformer");
                        release();
                        reply.writeNoException();
                        return true;
                    // Unknown codes go to Binder's default handling.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.uc.apollo.media.transform.IMediaFileTransformer");
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder that callers transact with.
            return this;
        }

        /**
         * Every proxy method reads this. A null result means unhandled transactions are reported
         * only through readException.
         */
        public static MediaFileTransformer getDefaultImpl() {
            return MediaFileTransformerProxy.sDefaultImpl;
        }
    }

    boolean applyTransform(String str, Map map) throws RemoteException;

    void updateOptions(String str, Map map) throws RemoteException;

    boolean isRangeValid(String str, long j, long j2) throws RemoteException;

    LocalFileInfo getFileInfo(String str) throws RemoteException;

    /**
     * Over Binder the list is filled from the reply, so callers pass a list to receive entries
     * alongside the returned long.
     */
    long queryFileInfos(String str, List list) throws RemoteException;

    boolean isTransformed(String str) throws RemoteException;

    void registerInfoListener(MediaFileInfoListener mediaFileInfoListener) throws RemoteException;

    void registerStatisticsListener(MediaFileStatisticsListener mediaFileStatisticsListener) throws RemoteException;

    void release() throws RemoteException;
}
