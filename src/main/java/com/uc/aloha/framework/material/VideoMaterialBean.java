/*
 * Extends MaterialBean with a path to the video stuff. It parcels itself through its own writer
 * and Parcel constructor instead of the superclass ones, and both list the inherited fields before
 * videoStuffPath.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoMaterialBean extends MaterialBean {

    /**
     * Stays null until setVideoStuffPath is called or a parcel is read; a null value round-trips
     * as null.
     */
    private String videoStuffPath;

    public VideoMaterialBean(){

    }

    public String getVideoStuffPath() {
        return videoStuffPath;
    }

    public void setVideoStuffPath(String videoStuffPath) {
        this.videoStuffPath = videoStuffPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same leading layout as MusicMaterialBean, followed by videoStuffPath.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(downloadUrl);
        dest.writeString(cover);
        dest.writeLong(pos);
        dest.writeInt(top);
        dest.writeString(desc);
        dest.writeString(videoStuffPath);
    }

    public static final Parcelable.Creator<VideoMaterialBean> CREATOR = new Parcelable.Creator() {
        public VideoMaterialBean createFromParcel(Parcel in) {
            // CREATOR is what reading a VideoMaterialBean from a Parcel calls, and it goes
            // straight to the public Parcel constructor below.
            return new VideoMaterialBean(in);
        }

        public VideoMaterialBean[] newArray(int size) {
            return new VideoMaterialBean[size];
        }
    };

    /**
     * Reads in the writer's order; pos is a long and must be read as one.
     */
    public VideoMaterialBean(Parcel in){
        this.id = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.downloadUrl = in.readString();
        this.cover = in.readString();
        this.pos = in.readLong();
        this.top = in.readInt();
        this.desc = in.readString();
        this.videoStuffPath = in.readString();
    }
}
