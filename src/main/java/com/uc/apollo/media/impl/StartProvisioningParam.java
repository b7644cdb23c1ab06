/*
 * Parcelable holder for a provisioning URL and its request bytes, so both can be passed through a
 * Parcel together.
 */
package com.uc.apollo.media.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class StartProvisioningParam implements Parcelable {
    public String mUrl;
    public byte[] mData;

    public static final Creator<StartProvisioningParam> CREATOR = new Creator<StartProvisioningParam>() {
        @Override
        public StartProvisioningParam createFromParcel(Parcel in) {
            return new StartProvisioningParam(in);
        }

        @Override
        public StartProvisioningParam[] newArray(int size) {
            return new StartProvisioningParam[size];
        }
    };

    public StartProvisioningParam(String url, byte[] data) {
        mUrl = url;
        mData = data;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    protected StartProvisioningParam(Parcel in) {
        mUrl = in.readString();
        mData = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeByteArray(mData);
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field holds a file descriptor.
        return 0;
    }
}
