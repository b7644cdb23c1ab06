// Stand-in for the Apollo SDK's service callback interface (com.uc.apollo.media.service.MediaPlayerServiceListener,
// an AIDL of the player service; Apollo media SDK, not served), written by hand as AIDL would generate it: the
// service reports its players' events by player id and asks the app's settings, cookies and user agent. The app
// side implements MediaPlayerServiceListenerStub; the service holds it through asInterface.
package com.uc.apollo.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public interface MediaPlayerServiceListener extends IInterface {
    void onPrepared(int playerId) throws RemoteException;

    void onSeekComplete(int playerId, int position, int seekRequestNo) throws RemoteException;

    void onVideoSizeChanged(int playerId, int width, int height, int rotation) throws RemoteException;

    void onBufferingUpdate(int playerId, int percent) throws RemoteException;

    void onError(int playerId, int what, int extra) throws RemoteException;

    void onMessage(int playerId, int message, int what, ParcelableMessageObject object) throws RemoteException;

    void onCompletion(int playerId) throws RemoteException;

    void onInfoMap(int message, int arg1, Map dict) throws RemoteException;

    void onTimedMessage(int playerId, int code, int position, long ret, String dataPath, ParcelableMessageObject object)
            throws RemoteException;

    String queryStringProperty(String name) throws RemoteException;

    int queryIntProperty(String name) throws RemoteException;

    float queryFloatProperty(String name) throws RemoteException;

    boolean queryBoolProperty(String name) throws RemoteException;

    String getCookie(String url) throws RemoteException;

    String getUserAgent(String url) throws RemoteException;

    abstract class MediaPlayerServiceListenerStub extends Binder implements MediaPlayerServiceListener {
        static final String DESCRIPTOR = "com.uc.apollo.media.service.MediaPlayerServiceListener";
        static final int ON_PREPARED = FIRST_CALL_TRANSACTION;
        static final int ON_SEEK_COMPLETE = FIRST_CALL_TRANSACTION + 1;
        static final int ON_VIDEO_SIZE_CHANGED = FIRST_CALL_TRANSACTION + 2;
        static final int ON_BUFFERING_UPDATE = FIRST_CALL_TRANSACTION + 3;
        static final int ON_ERROR = FIRST_CALL_TRANSACTION + 4;
        static final int ON_MESSAGE = FIRST_CALL_TRANSACTION + 5;
        static final int ON_COMPLETION = FIRST_CALL_TRANSACTION + 6;
        static final int ON_INFO_MAP = FIRST_CALL_TRANSACTION + 7;
        static final int ON_TIMED_MESSAGE = FIRST_CALL_TRANSACTION + 8;
        static final int QUERY_STRING = FIRST_CALL_TRANSACTION + 9;
        static final int QUERY_INT = FIRST_CALL_TRANSACTION + 10;
        static final int QUERY_FLOAT = FIRST_CALL_TRANSACTION + 11;
        static final int QUERY_BOOL = FIRST_CALL_TRANSACTION + 12;
        static final int GET_COOKIE = FIRST_CALL_TRANSACTION + 13;
        static final int GET_USER_AGENT = FIRST_CALL_TRANSACTION + 14;

        public MediaPlayerServiceListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MediaPlayerServiceListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MediaPlayerServiceListener) {
                return (MediaPlayerServiceListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static ParcelableMessageObject readObject(Parcel data) {
            return data.readInt() != 0 ? ParcelableMessageObject.CREATOR.createFromParcel(data) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > GET_USER_AGENT) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case ON_PREPARED:
                    onPrepared(data.readInt());
                    break;
                case ON_SEEK_COMPLETE:
                    onSeekComplete(data.readInt(), data.readInt(), data.readInt());
                    break;
                case ON_VIDEO_SIZE_CHANGED:
                    onVideoSizeChanged(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    break;
                case ON_BUFFERING_UPDATE:
                    onBufferingUpdate(data.readInt(), data.readInt());
                    break;
                case ON_ERROR:
                    onError(data.readInt(), data.readInt(), data.readInt());
                    break;
                case ON_MESSAGE:
                    onMessage(data.readInt(), data.readInt(), data.readInt(), readObject(data));
                    break;
                case ON_COMPLETION:
                    onCompletion(data.readInt());
                    break;
                case ON_INFO_MAP:
                    onInfoMap(data.readInt(), data.readInt(), data.readHashMap(getClass().getClassLoader()));
                    break;
                case ON_TIMED_MESSAGE:
                    onTimedMessage(data.readInt(), data.readInt(), data.readInt(), data.readLong(), data.readString(),
                            readObject(data));
                    break;
                case QUERY_STRING:
                    String string = queryStringProperty(data.readString());
                    reply.writeNoException();
                    reply.writeString(string);
                    return true;
                case QUERY_INT:
                    int number = queryIntProperty(data.readString());
                    reply.writeNoException();
                    reply.writeInt(number);
                    return true;
                case QUERY_FLOAT:
                    float real = queryFloatProperty(data.readString());
                    reply.writeNoException();
                    reply.writeFloat(real);
                    return true;
                case QUERY_BOOL:
                    boolean flag = queryBoolProperty(data.readString());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                case GET_COOKIE:
                    String cookie = getCookie(data.readString());
                    reply.writeNoException();
                    reply.writeString(cookie);
                    return true;
                default:
                    String userAgent = getUserAgent(data.readString());
                    reply.writeNoException();
                    reply.writeString(userAgent);
                    return true;
            }
            reply.writeNoException();
            return true;
        }

        static final class Proxy implements MediaPlayerServiceListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private static Parcel request(int... values) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                for (int value : values) {
                    data.writeInt(value);
                }
                return data;
            }

            private static void writeObject(Parcel data, ParcelableMessageObject object) {
                if (object != null) {
                    data.writeInt(1);
                    object.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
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

            private Parcel query(int code, String name) throws RemoteException {
                Parcel data = request();
                data.writeString(name);
                return call(code, data);
            }

            @Override
            public void onPrepared(int playerId) throws RemoteException {
                call(ON_PREPARED, request(playerId)).recycle();
            }

            @Override
            public void onSeekComplete(int playerId, int position, int seekRequestNo) throws RemoteException {
                call(ON_SEEK_COMPLETE, request(playerId, position, seekRequestNo)).recycle();
            }

            @Override
            public void onVideoSizeChanged(int playerId, int width, int height, int rotation) throws RemoteException {
                call(ON_VIDEO_SIZE_CHANGED, request(playerId, width, height, rotation)).recycle();
            }

            @Override
            public void onBufferingUpdate(int playerId, int percent) throws RemoteException {
                call(ON_BUFFERING_UPDATE, request(playerId, percent)).recycle();
            }

            @Override
            public void onError(int playerId, int what, int extra) throws RemoteException {
                call(ON_ERROR, request(playerId, what, extra)).recycle();
            }

            @Override
            public void onMessage(int playerId, int message, int what, ParcelableMessageObject object) throws RemoteException {
                Parcel data = request(playerId, message, what);
                writeObject(data, object);
                call(ON_MESSAGE, data).recycle();
            }

            @Override
            public void onCompletion(int playerId) throws RemoteException {
                call(ON_COMPLETION, request(playerId)).recycle();
            }

            @Override
            public void onInfoMap(int message, int arg1, Map dict) throws RemoteException {
                Parcel data = request(message, arg1);
                // A null map is sent as an empty one here, so the receiving onInfoMap gets an
                // empty map; AIDL-generated code writes null through writeMap as it is, and
                // readHashMap on the other side then returns null.
                data.writeMap(dict != null ? dict : new HashMap<>());
                call(ON_INFO_MAP, data).recycle();
            }

            @Override
            public void onTimedMessage(int playerId, int code, int position, long ret, String dataPath,
                                       ParcelableMessageObject object) throws RemoteException {
                Parcel data = request(playerId, code, position);
                data.writeLong(ret);
                data.writeString(dataPath);
                writeObject(data, object);
                call(ON_TIMED_MESSAGE, data).recycle();
            }

            @Override
            public String queryStringProperty(String name) throws RemoteException {
                Parcel reply = query(QUERY_STRING, name);
                String value = reply.readString();
                reply.recycle();
                return value;
            }

            @Override
            public int queryIntProperty(String name) throws RemoteException {
                Parcel reply = query(QUERY_INT, name);
                int value = reply.readInt();
                reply.recycle();
                return value;
            }

            @Override
            public float queryFloatProperty(String name) throws RemoteException {
                Parcel reply = query(QUERY_FLOAT, name);
                float value = reply.readFloat();
                reply.recycle();
                return value;
            }

            @Override
            public boolean queryBoolProperty(String name) throws RemoteException {
                Parcel reply = query(QUERY_BOOL, name);
                boolean value = reply.readInt() != 0;
                reply.recycle();
                return value;
            }

            @Override
            public String getCookie(String url) throws RemoteException {
                Parcel reply = query(GET_COOKIE, url);
                String value = reply.readString();
                reply.recycle();
                return value;
            }

            @Override
            public String getUserAgent(String url) throws RemoteException {
                Parcel reply = query(GET_USER_AGENT, url);
                String value = reply.readString();
                reply.recycle();
                return value;
            }
        }
    }
}
