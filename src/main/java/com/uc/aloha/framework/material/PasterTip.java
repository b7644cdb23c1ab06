/*
 * Holds a paster's guide tip, made up of a type code, text and display duration. It parcels them
 * as an int, a string and a long in that order, and the public Parcel constructor reads them back.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

// 贴纸引导提示语 当type=2时，即所谓的“特殊动作”类型，text为 动作类型
public class PasterTip implements Parcelable {

    /**
     * These are the named codes for type. A PasterTip from the no-argument constructor has type 0
     * until setType is called, because an int field starts at zero.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FACE_ACTION = 2;

    // 正常情况下0，1：固定文本 2：从face api上返回识别到的特殊动作：
    // PXY_EFFECT_GESTURE_CONFIRM 对号
    // PXY_EFFECT_GESTURE_PASTER_MOUTH_SHOW 嘴巴
    // PXY_EFFECT_GESTURE_PASTER_EYE_OPEN 眼睛睁开
    // PXY_EFFECT_GESTURE_PASTER_EYE_CLOSED 眼睛闭上
    // PXY_EFFECT_GESTURE_PASTER_EYE_BROW 眉毛
    // PXY_EFFECT_GESTURE_FINGER_FINE_HEART 心
    // PXY_EFFECT_GESTURE_FINGER_LOVE 爱
    // PXY_EFFECT_GESTURE_WOW 哇
    // PXY_EFFECT_GESTURE_ROSE 玫瑰
    private int type;

    private String text;
    private long duration;

    public PasterTip(){

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, text, duration is what the Parcel constructor expects. The long duration
        // must be read with readLong, or the bytes after text are misread.
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeLong(duration);
    }

    public static final Creator<PasterTip> CREATOR = new Creator() {
        public PasterTip createFromParcel(Parcel in) {
            return new PasterTip(in);
        }

        public PasterTip[] newArray(int size) {
            return new PasterTip[size];
        }
    };

    public PasterTip(Parcel in){
        type = in.readInt();
        text = in.readString();
        duration = in.readLong();
    }
}
