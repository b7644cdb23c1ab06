// Stand-in for the Apollo SDK's remote media service interface (com.uc.apollo.media.service.MediaSourceService,
// the AIDL of the player service process; Apollo media SDK, not served), written by hand as AIDL would generate it
// (Stub, asInterface, Proxy) with the calls the app side makes: global options, the core's library path, media
// parameters, activity state, flags, the user type and the registration of the app's listener. The transform
// manager keeps it as its transformer.
package com.uc.apollo.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MediaSourceService extends IInterface {
    void setGlobalOption(String key, String value) throws RemoteException;

    String getGlobalOption(String key) throws RemoteException;

    void setApolloSoPath(String path) throws RemoteException;

    void sendParams(int what, int arg1, int arg2, int arg3, boolean toStat, String url) throws RemoteException;

    void notifyRemoteKB() throws RemoteException;

    void notifyRemoteKC() throws RemoteException;

    void onActivityPause() throws RemoteException;

    void onActivityResume() throws RemoteException;

    void setFlag(boolean supported) throws RemoteException;

    void setUserType(int userType) throws RemoteException;

    void registerListener(MediaPlayerServiceListener listener) throws RemoteException;

    abstract class Stub extends Binder implements MediaSourceService {
        static final String DESCRIPTOR = "com.uc.apollo.media.service.MediaSourceService";
        static final int SET_GLOBAL_OPTION = FIRST_CALL_TRANSACTION;
        static final int GET_GLOBAL_OPTION = FIRST_CALL_TRANSACTION + 1;
        static final int SET_APOLLO_SO_PATH = FIRST_CALL_TRANSACTION + 2;
        static final int SEND_PARAMS = FIRST_CALL_TRANSACTION + 3;
        static final int NOTIFY_REMOTE_KB = FIRST_CALL_TRANSACTION + 4;
        static final int NOTIFY_REMOTE_KC = FIRST_CALL_TRANSACTION + 5;
        static final int ON_ACTIVITY_PAUSE = FIRST_CALL_TRANSACTION + 6;
        static final int ON_ACTIVITY_RESUME = FIRST_CALL_TRANSACTION + 7;
        static final int SET_FLAG = FIRST_CALL_TRANSACTION + 8;
        static final int SET_USER_TYPE = FIRST_CALL_TRANSACTION + 9;
        static final int REGISTER_LISTENER = FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MediaSourceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MediaSourceService) {
                return (MediaSourceService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > REGISTER_LISTENER) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case SET_GLOBAL_OPTION:
                    setGlobalOption(data.readString(), data.readString());
                    break;
                case GET_GLOBAL_OPTION:
                    String value = getGlobalOption(data.readString());
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                case SET_APOLLO_SO_PATH:
                    setApolloSoPath(data.readString());
                    break;
                case SEND_PARAMS:
                    sendParams(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt() != 0,
                            data.readString());
                    break;
                case NOTIFY_REMOTE_KB:
                    notifyRemoteKB();
                    break;
                case NOTIFY_REMOTE_KC:
                    notifyRemoteKC();
                    break;
                case ON_ACTIVITY_PAUSE:
                    onActivityPause();
                    break;
                case ON_ACTIVITY_RESUME:
                    onActivityResume();
                    break;
                case SET_FLAG:
                    setFlag(data.readInt() != 0);
                    break;
                case SET_USER_TYPE:
                    setUserType(data.readInt());
                    break;
                default:
                    registerListener(MediaPlayerServiceListener.MediaPlayerServiceListenerStub
                            .asInterface(data.readStrongBinder()));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        static final class Proxy implements MediaSourceService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void setGlobalOption(String key, String value) throws RemoteException {
                Parcel data = request();
                data.writeString(key);
                data.writeString(value);
                call(SET_GLOBAL_OPTION, data).recycle();
            }

            @Override
            public String getGlobalOption(String key) throws RemoteException {
                Parcel data = request();
                data.writeString(key);
                Parcel reply = call(GET_GLOBAL_OPTION, data);
                String value = reply.readString();
                reply.recycle();
                return value;
            }

            @Override
            public void setApolloSoPath(String path) throws RemoteException {
                Parcel data = request();
                data.writeString(path);
                call(SET_APOLLO_SO_PATH, data).recycle();
            }

            @Override
            public void sendParams(int what, int arg1, int arg2, int arg3, boolean toStat, String url) throws RemoteException {
                Parcel data = request();
                data.writeInt(what);
                data.writeInt(arg1);
                data.writeInt(arg2);
                data.writeInt(arg3);
                data.writeInt(toStat ? 1 : 0);
                data.writeString(url);
                call(SEND_PARAMS, data).recycle();
            }

            @Override
            public void notifyRemoteKB() throws RemoteException {
                call(NOTIFY_REMOTE_KB, request()).recycle();
            }

            @Override
            public void notifyRemoteKC() throws RemoteException {
                call(NOTIFY_REMOTE_KC, request()).recycle();
            }

            @Override
            public void onActivityPause() throws RemoteException {
                call(ON_ACTIVITY_PAUSE, request()).recycle();
            }

            @Override
            public void onActivityResume() throws RemoteException {
                call(ON_ACTIVITY_RESUME, request()).recycle();
            }

            @Override
            public void setFlag(boolean supported) throws RemoteException {
                Parcel data = request();
                data.writeInt(supported ? 1 : 0);
                call(SET_FLAG, data).recycle();
            }

            @Override
            public void setUserType(int userType) throws RemoteException {
                Parcel data = request();
                data.writeInt(userType);
                call(SET_USER_TYPE, data).recycle();
            }

            @Override
            public void registerListener(MediaPlayerServiceListener listener) throws RemoteException {
                Parcel data = request();
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(REGISTER_LISTENER, data).recycle();
            }
        }
    }
}
