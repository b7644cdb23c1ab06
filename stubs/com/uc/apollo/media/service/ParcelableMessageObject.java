// Stand-in for the Apollo SDK's com.uc.apollo.media.service.ParcelableMessageObject (Apollo media SDK, not served):
// the payload of a player service message across the binder (a string, number, map, Parcelable param, ...),
// written with Parcel.writeValue.
package com.uc.apollo.media.service;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableMessageObject implements Parcelable {
    public Object mObject;

    protected ParcelableMessageObject(Parcel in) {
        mObject = in.readValue(ParcelableMessageObject.class.getClassLoader());
    }

    public static final Creator<ParcelableMessageObject> CREATOR = new Creator<ParcelableMessageObject>() {
        @Override
        public ParcelableMessageObject createFromParcel(Parcel in) {
            return new ParcelableMessageObject(in);
        }

        @Override
        public ParcelableMessageObject[] newArray(int size) {
            return new ParcelableMessageObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mObject);
    }
}
