/*
 * Holds the settings of the image or video picker and carries them between components as a
 * Parcelable. Field initializers give the defaults: multi-select of up to nine images, with the
 * camera shown. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * selectMediaType comes before the list because it decides which creator rebuilds the items.
 */
package com.uc.lamy.selector;

import android.os.Parcel;
import android.os.Parcelable;

import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.Video;

import java.util.ArrayList;

public class LamyImageSelectorConfig implements Parcelable {
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    
    public static final int SELECT_TYPE_IMAGE = 0;
    public static final int SELECT_TYPE_VIDEO = 1;

    public int maxCount = 9;
    public int selectMode = MODE_MULTI;
    public int selectMediaType = SELECT_TYPE_IMAGE;
    public boolean showCamera = true;
    public int picMaxSize = Integer.MAX_VALUE;
    public int videoMaxDuration = Integer.MAX_VALUE;
    public int videoMinDuration = 1;
    public int gifMaxSize = Integer.MAX_VALUE;
    public boolean enableEdit;
    public ArrayList<Image> selectedList = new ArrayList<Image>();
    public String pageFrom = "0";

    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means adding it at the
     * same spot in both.
     */
    protected LamyImageSelectorConfig(Parcel in) {
        maxCount = in.readInt();
        selectMode = in.readInt();
        selectMediaType = in.readInt();
        // Video selections are rebuilt with Video.CREATOR and all other media types with
        // Image.CREATOR.
        if(selectMediaType == SELECT_TYPE_VIDEO){
            selectedList =  in.createTypedArrayList(Video.CREATOR);
        }else{
            selectedList =  in.createTypedArrayList(Image.CREATOR);
        }
        // Booleans travel as ints, and any non-zero value reads back as true.
        showCamera = in.readInt() != 0;
        enableEdit = in.readInt() != 0;
        picMaxSize = in.readInt();
        videoMaxDuration = in.readInt();
        pageFrom = in.readString();
        gifMaxSize = in.readInt();
        videoMinDuration = in.readInt();
    }

    public LamyImageSelectorConfig() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxCount);
        dest.writeInt(selectMode);
        dest.writeInt(selectMediaType);
        // A null list is swapped for an empty one before writing, so the reader always finds a
        // list and the field stays non-null afterwards.
        if (selectedList == null) {
            selectedList = new ArrayList<Image>();
        }
        dest.writeTypedList(selectedList);
        dest.writeInt(showCamera ? 1 : 0);
        dest.writeInt(enableEdit ? 1 : 0);
        dest.writeInt(picMaxSize);
        dest.writeInt(videoMaxDuration);
        dest.writeString(pageFrom);
        dest.writeInt(gifMaxSize);
        dest.writeInt(videoMinDuration);
    }
    
    /**
     * Same as the no-argument constructor: every field keeps its initializer default.
     */
    public static LamyImageSelectorConfig buildDefault(){
        return new LamyImageSelectorConfig();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<LamyImageSelectorConfig> CREATOR = new Creator<LamyImageSelectorConfig>() {
        @Override
        public LamyImageSelectorConfig createFromParcel(Parcel in) {
            return new LamyImageSelectorConfig(in);
        }

        @Override
        public LamyImageSelectorConfig[] newArray(int size) {
            return new LamyImageSelectorConfig[size];
        }
    };
}
