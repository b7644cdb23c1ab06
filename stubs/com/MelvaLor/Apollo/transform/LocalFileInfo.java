// Stand-in for the Apollo SDK's parcel com.MelvaLor.Apollo.transform.LocalFileInfo (Apollo media SDK, not
// served): what the transform service reports about a local media file (path, size, duration, size in
// pixels), carried across the service binder.
package com.MelvaLor.Apollo.transform;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalFileInfo implements Parcelable {
    public String path;
    public long fileSize;
    public int duration;
    public int width;
    public int height;

    public LocalFileInfo() {
    }

    protected LocalFileInfo(Parcel in) {
        path = in.readString();
        fileSize = in.readLong();
        duration = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(fileSize);
        dest.writeInt(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalFileInfo> CREATOR = new Creator<LocalFileInfo>() {
        @Override
        public LocalFileInfo createFromParcel(Parcel in) {
            return new LocalFileInfo(in);
        }

        @Override
        public LocalFileInfo[] newArray(int size) {
            return new LocalFileInfo[size];
        }
    };
}
