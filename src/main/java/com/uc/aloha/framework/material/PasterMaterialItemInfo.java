/*
 * Holds the position, offset, scale, size, image path and timing of one paster item and parcels
 * them field by field. writeToParcel emits an int, six floats, a string, two ints and two longs,
 * and the Parcel constructor reads that same sequence, so the two must change together.
 * PasterMaterialInfo keeps a list of these items and parcels it with writeList.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

public class PasterMaterialItemInfo  implements Parcelable{
    //0：图片帧 1：图片形态
    private int type;
    /**
     * A new item has every number at zero and picPath null until the setters run.
     */
    private float x;
    private float y;
    /**
     * The accessors pass values straight through with no range check, so negative or zero offsets,
     * scales and sizes are stored exactly as given.
     */
    private float xOffset;
    private float yOffset;
    private float xScale;
    private float yScale;
    private String picPath;
    private int width;
    private int height;
    private long duration; //显示时间，毫秒
    private long frameTime; //每帧时间毫秒

    public PasterMaterialItemInfo(){
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getxOffset() {
        return xOffset;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getyOffset() {
        return yOffset;
    }

    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getxScale() {
        return xScale;
    }

    public void setxScale(float xScale) {
        this.xScale = xScale;
    }

    public float getyScale() {
        return yScale;
    }

    public void setyScale(float yScale) {
        this.yScale = yScale;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFrameTime() {
        return frameTime;
    }

    public void setFrameTime(long frameTime) {
        this.frameTime = frameTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(xOffset);
        dest.writeFloat(yOffset);
        dest.writeFloat(xScale);
        dest.writeFloat(yScale);
        // picPath may be null; writeString and readString carry a null through as null.
        dest.writeString(picPath);
        dest.writeInt(width);
        dest.writeInt(height);
        // Duration and frame time are longs and are written and read with writeLong and readLong.
        // Reading duration as an int would misread frameTime.
        dest.writeLong(duration);
        dest.writeLong(frameTime);
    }

    public static final Creator<PasterMaterialItemInfo> CREATOR = new Creator() {
        public PasterMaterialItemInfo createFromParcel(Parcel in) {
            return new PasterMaterialItemInfo(in);
        }

        public PasterMaterialItemInfo[] newArray(int size) {
            return new PasterMaterialItemInfo[size];
        }
    };

    /**
     * This constructor is public, unlike the protected Parcel constructors of the tip classes, so
     * a caller holding a positioned Parcel can build an item directly.
     */
    public PasterMaterialItemInfo(Parcel in){
        type = in.readInt();
        x = in.readFloat();
        y = in.readFloat();
        xOffset = in.readFloat();
        yOffset = in.readFloat();
        xScale = in.readFloat();
        yScale = in.readFloat();
        picPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        frameTime = in.readLong();
    }
}
