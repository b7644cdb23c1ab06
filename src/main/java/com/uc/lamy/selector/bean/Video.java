/*
 * Extends the image record with a duration. The duration is appended after every base field in
 * both the parcel and the JSON form, so the base layout is unchanged and base parsing still works.
 */
package com.uc.lamy.selector.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Video extends Image {

    /**
     * Hides the base CREATOR, so unparcelling through Video.CREATOR yields Video instances,
     * although its declared type is Creator<Image>.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
    public long duration;

    /**
     * super(in) must run first because duration was written after all the base fields.
     */
    protected Video(Parcel in) {
        super(in);
        duration = in.readLong();
    }

    public Video(String path, String name, long time) {
        super(path, name, time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
    }

    /**
     * Uses the same path-only comparison as the base class. Because of the cast to Video, passing
     * a plain Image throws; the exception is logged and the method falls back to the base equals.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Video t = (Video) o;
            return TextUtils.equals(path, t.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /**
     * Reparses the base JSON string so that duration can be added to the same object.
     */
    @Override
    public String serializeTo() {
        String serialize = super.serializeTo();
        JSONObject obj = null;
        try {
            obj = new JSONObject(serialize);
            obj.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Parses the same string twice: once in the base for the shared fields, and once here for
     * duration. A missing duration becomes 0.
     */
    @Override
    public void serializeFrom(String serialize) {
        super.serializeFrom(serialize);
        try {
            JSONObject obj = new JSONObject(serialize);
            duration = obj.optLong("duration");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
