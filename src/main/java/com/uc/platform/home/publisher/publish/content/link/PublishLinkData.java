/*
 * Holds a link's title, cover path and target link as mutable strings and makes them Parcelable,
 * writing and reading the three fields in one fixed order.
 */
package com.uc.platform.home.publisher.publish.content.link;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity class, mapped to data model for display.
 */
public class PublishLinkData implements Parcelable {

    private String title;
    private String coverPath;
    private String link;

    public PublishLinkData(String title, String coverPath, String link) {
        this.title = title;
        this.coverPath = coverPath;
        this.link = link;
    }

    /**
     * Must read in the same order writeToParcel writes (title, cover path, link); changing one
     * side alone puts values into the wrong fields.
     */
    protected PublishLinkData(Parcel in) {
        title = in.readString();
        coverPath = in.readString();
        link = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
     * constructor and allocates typed arrays.
     */
    public static final Creator<PublishLinkData> CREATOR = new Creator<PublishLinkData>() {
        @Override
        public PublishLinkData createFromParcel(Parcel in) {
            return new PublishLinkData(in);
        }

        @Override
        public PublishLinkData[] newArray(int size) {
            return new PublishLinkData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.coverPath);
        dest.writeString(this.link);
    }
}
