// Stand-in for the Apollo SDK's DRM bridge (com.uc.apollo.media.impl.MediaDrmBridge; Apollo media SDK over the
// platform's MediaDrm, a host): a plain bridge to android.media.MediaDrm for the MSE player's encrypted streams. It
// opens a session, asks for a key request and hands the player the license message (event 133, {session id, type,
// message}); the license server's answer goes back with updateSession. Where the platform has no DRM scheme for
// the UUID (as on this host) there is no MediaDrm and every call is refused.
package com.uc.apollo.media.impl;

import android.media.MediaDrm;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MediaDrmBridge {
    /** The status of one key of a session (MediaDrm.KeyStatus). */
    public static final class KeyStatusInfo implements Parcelable {
        public byte[] keyId;
        public int mStatusCode;

        KeyStatusInfo(Parcel in) {
            keyId = in.createByteArray();
            mStatusCode = in.readInt();
        }

        public static final Creator<KeyStatusInfo> CREATOR = new Creator<KeyStatusInfo>() {
            @Override
            public KeyStatusInfo createFromParcel(Parcel in) {
                return new KeyStatusInfo(in);
            }

            @Override
            public KeyStatusInfo[] newArray(int size) {
                return new KeyStatusInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByteArray(keyId);
            dest.writeInt(mStatusCode);
        }
    }

    public MediaDrm mediaDrm;
    /** The page-side listener the DRM events are for; 0 once the player's DRM is destroyed. */
    public long listenerId;
    private final AbstractMediaPlayer mPlayer;
    private final List<byte[]> mSessions = new ArrayList<>();

    private MediaDrmBridge(MediaDrm mediaDrm, long listenerId, AbstractMediaPlayer player) {
        this.mediaDrm = mediaDrm;
        this.listenerId = listenerId;
        mPlayer = player;
    }

    public static MediaDrmBridge create(byte[] schemeUUID, String listenerId, AbstractMediaPlayer player) {
        MediaDrm drm = null;
        try {
            ByteBuffer bytes = ByteBuffer.wrap(schemeUUID);
            drm = new MediaDrm(new UUID(bytes.getLong(), bytes.getLong()));
        } catch (Throwable e) {
            // no DRM scheme for this UUID here
        }
        long id = 0;
        try {
            id = Long.parseLong(listenerId);
        } catch (NumberFormatException e) {
            // not a number: no page-side listener
        }
        return new MediaDrmBridge(drm, id, player);
    }

    public boolean isReady() {
        return mediaDrm != null && listenerId != 0;
    }

    public boolean setServerCertificate(byte[] certificate) {
        if (mediaDrm == null) {
            return false;
        }
        try {
            mediaDrm.setPropertyByteArray("serviceCertificate", certificate);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Opens a session and hands its license request to the player as event 133; a failure is error (1, -113). */
    public void createSession(byte[] initData, String mime, HashMap<String, String> parameters, long requestId) {
        if (mediaDrm == null) {
            mPlayer.mListener.onSurfaceEvent(mPlayer.getID(), 1, -113);
            return;
        }
        try {
            byte[] sessionId = mediaDrm.openSession();
            mSessions.add(sessionId);
            MediaDrm.KeyRequest request = mediaDrm.getKeyRequest(sessionId, initData, mime,
                    MediaDrm.KEY_TYPE_STREAMING, parameters);
            mPlayer.postEvent(133, (int) requestId, new Object[]{sessionId, request.getRequestType(), request.getData()});
        } catch (Throwable e) {
            mPlayer.mListener.onSurfaceEvent(mPlayer.getID(), 1, -113);
        }
    }

    /** The license server's answer for a session. */
    public void updateSession(byte[] sessionId, byte[] response, long requestId) {
        if (mediaDrm == null) {
            return;
        }
        try {
            mediaDrm.provideKeyResponse(sessionId, response);
        } catch (Throwable e) {
            mPlayer.mListener.onSurfaceEvent(mPlayer.getID(), 1, -113);
        }
    }

    public void closeSession(byte[] sessionId, long requestId) {
        if (mediaDrm == null) {
            return;
        }
        for (int i = 0; i < mSessions.size(); i++) {
            if (java.util.Arrays.equals(mSessions.get(i), sessionId)) {
                mSessions.remove(i);
                mediaDrm.closeSession(sessionId);
                return;
            }
        }
    }

    /** The platform's MediaDrm offers no credential reset any more: the device keeps its provisioning. */
    public void resetDeviceCredentials() {
    }

    public void processProvisionResponse(boolean success, byte[] response) {
        if (mediaDrm == null || !success) {
            return;
        }
        try {
            mediaDrm.provideProvisionResponse(response);
        } catch (Throwable e) {
            mPlayer.mListener.onSurfaceEvent(mPlayer.getID(), 1, -113);
        }
    }

    public void release() {
        if (mediaDrm == null) {
            return;
        }
        for (byte[] sessionId : mSessions) {
            try {
                mediaDrm.closeSession(sessionId);
            } catch (Throwable e) {
                // already closed
            }
        }
        mSessions.clear();
        mediaDrm.close();
        mediaDrm = null;
    }
}
