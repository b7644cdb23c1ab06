// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.SessionExpirationUpdateParam (Apollo media SDK, not
// served): a DRM session's new expiration time as the player service sends it (message 137).
package com.uc.apollo.media.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionExpirationUpdateParam implements Parcelable {
    public byte[] mSessionId;
    public long mExpirationTime;

    protected SessionExpirationUpdateParam(Parcel in) {
        mSessionId = in.createByteArray();
        mExpirationTime = in.readLong();
    }

    public static final Creator<SessionExpirationUpdateParam> CREATOR = new Creator<SessionExpirationUpdateParam>() {
        @Override
        public SessionExpirationUpdateParam createFromParcel(Parcel in) {
            return new SessionExpirationUpdateParam(in);
        }

        @Override
        public SessionExpirationUpdateParam[] newArray(int size) {
            return new SessionExpirationUpdateParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mSessionId);
        dest.writeLong(mExpirationTime);
    }
}
