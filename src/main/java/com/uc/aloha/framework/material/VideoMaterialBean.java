package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Relies on MaterialBean for describeContents and overrides only the parcel layout.
 */
public class VideoMaterialBean extends MaterialBean {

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
        // Same leading layout as MusicMaterialBean, including title twice, followed by
        // videoStuffPath.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(downloadUrl);
        dest.writeString(title);
        dest.writeLong(pos);
        dest.writeString(videoStuffPath);
    }

    public static final Parcelable.Creator<VideoMaterialBean> CREATOR = new Parcelable.Creator() {
        public VideoMaterialBean createFromParcel(Parcel in) {
            return new VideoMaterialBean(in);
        }

        public VideoMaterialBean[] newArray(int size) {
            return new VideoMaterialBean[size];
        }
    };

    /**
     * Reads title twice to keep in step with the writer; pos is a long and must be read as one.
     */
    public VideoMaterialBean(Parcel in){
        this.id = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.downloadUrl = in.readString();
        this.title = in.readString();
        this.pos = in.readLong();
        this.videoStuffPath = in.readString();
    }
}
