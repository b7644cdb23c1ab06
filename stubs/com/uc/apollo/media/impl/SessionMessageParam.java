// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.SessionMessageParam (Apollo media SDK, not served): a DRM
// session's license message as the player service sends it (message 133): session id, request type and data.
package com.uc.apollo.media.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionMessageParam implements Parcelable {
    public byte[] mSessionId;
    public int mMessageType;
    public byte[] mMessage;

    protected SessionMessageParam(Parcel in) {
        mSessionId = in.createByteArray();
        mMessageType = in.readInt();
        mMessage = in.createByteArray();
    }

    public static final Creator<SessionMessageParam> CREATOR = new Creator<SessionMessageParam>() {
        @Override
        public SessionMessageParam createFromParcel(Parcel in) {
            return new SessionMessageParam(in);
        }

        @Override
        public SessionMessageParam[] newArray(int size) {
            return new SessionMessageParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mSessionId);
        dest.writeInt(mMessageType);
        dest.writeByteArray(mMessage);
    }
}
