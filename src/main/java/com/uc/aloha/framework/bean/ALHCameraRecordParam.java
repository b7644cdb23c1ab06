/*
 * Holds the settings of one camera recording, including an optional paster material, and converts
 * them two ways. The Parcelable side writes and reads the fields in one fixed order, with the
 * booleans stored as 1 or 0 ints. serializeTo and convertFrom map the same fields to JSON keys,
 * with speed stored under "speed_on" and the paster as a nested object. clone is a shallow
 * Object.clone, so a copy shares the same PasterMaterialBean.
 */
package com.uc.aloha.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.uc.aloha.framework.material.PasterMaterialBean;

import org.json.JSONObject;

public class ALHCameraRecordParam implements Parcelable, IALHSerializable, Cloneable {
    private String filterId;
    private String fileName;
    private boolean isBeautify;
    private long duration;
    private boolean isFront;
    private float recordSpeed;
    private PasterMaterialBean pasterMaterialBean;

    public ALHCameraRecordParam() {
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isBeautify() {
        return isBeautify;
    }

    public void setBeautify(boolean beautify) {
        isBeautify = beautify;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean front) {
        isFront = front;
    }

    public float getRecordSpeed() {
        return recordSpeed;
    }

    public void setRecordSpeed(float recordSpeed) {
        this.recordSpeed = recordSpeed;
    }

    public PasterMaterialBean getPasterMaterialBean() {
        return pasterMaterialBean;
    }

    public void setPasterMaterialBean(PasterMaterialBean pasterMaterialBean) {
        this.pasterMaterialBean = pasterMaterialBean;
    }

    /**
     * The read order must match writeToParcel exactly: two strings, the beautify and front ints,
     * the long duration, the float speed, then the paster.
     */
    private ALHCameraRecordParam(Parcel in) {
        setFilterId(in.readString());
        setFileName(in.readString());
        setBeautify(in.readInt() == 1);
        setFront(in.readInt() == 1);
        setDuration(in.readLong());
        setRecordSpeed(in.readFloat());
        // The class loader lets the paster's CREATOR be found. A null paster written by
        // writeParcelable reads back as null.
        setPasterMaterialBean(in.readParcelable(PasterMaterialBean.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filterId);
        dest.writeString(fileName);
        dest.writeInt(isBeautify ? 1 : 0);
        dest.writeInt(isFront ? 1 : 0);
        dest.writeLong(duration);
        dest.writeFloat(recordSpeed);
        dest.writeParcelable(pasterMaterialBean, flags);
    }

    /**
     * Parcelable needs this static field to rebuild instances; it hands off to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ALHCameraRecordParam> CREATOR = new Creator<ALHCameraRecordParam>() {
        @Override
        public ALHCameraRecordParam createFromParcel(Parcel in) {
            return new ALHCameraRecordParam(in);
        }

        @Override
        public ALHCameraRecordParam[] newArray(int size) {
            return new ALHCameraRecordParam[size];
        }
    };

    @Override
    public JSONObject serializeTo() {
        // Returns null, not a partial object, if any put fails. For example, a NaN or infinite
        // speed makes put throw. A null filterId or fileName simply leaves that key out.
        JSONObject obj = new JSONObject();
        try {
            obj.put("filterId", filterId);
            obj.put("fileName", fileName);
            obj.put("isBeautify", isBeautify);
            obj.put("isFront", isFront);
            obj.put("duration", duration);
            obj.put("speed_on", recordSpeed);
            // The "paster" key is left out when there is no paster.
            if (pasterMaterialBean != null) {
                obj.put("paster", pasterMaterialBean.serializeTo());
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean convertFrom(JSONObject jsonObject) {
        // Null input returns false and leaves every field as it was.
        if (jsonObject == null) {
            return false;
        }
        try {
            // optString gives "" for a missing key, so missing names become empty strings, not
            // null.
            filterId = jsonObject.optString("filterId");
            fileName = jsonObject.optString("fileName");
            isBeautify = jsonObject.optBoolean("isBeautify");
            isFront = jsonObject.optBoolean("isFront");
            duration = jsonObject.optLong("duration");
            // A missing "speed_on" gives NaN here, and with NaN speed serializeTo then returns
            // null.
            recordSpeed = (float) jsonObject.optDouble("speed_on");
            JSONObject pasterObj = jsonObject.optJSONObject("paster");
            // If the key is absent or the nested convertFrom fails, the paster already held is
            // kept, not cleared.
            if (pasterObj != null) {
                PasterMaterialBean pasterMaterialBean = new PasterMaterialBean();
                if (pasterMaterialBean.convertFrom(pasterObj)) {
                    this.pasterMaterialBean = pasterMaterialBean;
                }
            }
            // True even when keys are missing; only null input or an exception gives false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: strings and the paster object are shared with the original.
        return super.clone();
    }
}
