// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.SessionKeysChangeParam (Apollo media SDK, not served): a
// DRM session's keys and their statuses (MediaDrmBridge.KeyStatusInfo) as the player service sends them (138).
package com.uc.apollo.media.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionKeysChangeParam implements Parcelable {
    public byte[] mSessionId;
    public Parcelable[] mKeysInfo;
    public boolean mHasAdditionalUsableKey;

    protected SessionKeysChangeParam(Parcel in) {
        mSessionId = in.createByteArray();
        mKeysInfo = in.createTypedArray(MediaDrmBridge.KeyStatusInfo.CREATOR);
        mHasAdditionalUsableKey = in.readInt() != 0;
    }

    public static final Creator<SessionKeysChangeParam> CREATOR = new Creator<SessionKeysChangeParam>() {
        @Override
        public SessionKeysChangeParam createFromParcel(Parcel in) {
            return new SessionKeysChangeParam(in);
        }

        @Override
        public SessionKeysChangeParam[] newArray(int size) {
            return new SessionKeysChangeParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mSessionId);
        dest.writeTypedArray((MediaDrmBridge.KeyStatusInfo[]) mKeysInfo, flags);
        dest.writeInt(mHasAdditionalUsableKey ? 1 : 0);
    }
}
