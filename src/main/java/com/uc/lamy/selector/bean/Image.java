/*
 * Holds metadata for one selected media item and carries it between components in two forms. In
 * the Parcelable form, the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. In the JSON form, serializeTo builds a string and serializeFrom reads it back. Two
 * items are equal when their path strings match. Subclasses such as Video add their own data after
 * all of these base fields.
 */
package com.uc.lamy.selector.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Image implements Parcelable {

    /**
     * Parcelable unmarshalling looks up this static field by name and rebuilds each item through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
    public String path;
    public String originPath;
    public String mineType;
    public String ext;
    public long   time;
    public String name;
    public String thumbnailPath;
    public int    width;
    public int    height;
    public int    size;
    public int    filterType;
    public String format;
    public String id;
    public String remoteUrl;
    public boolean enableClick = true;

    public Image(){

    }

    /**
     * Reads fields in the same sequence that writeToParcel emits them. Reordering either side, or
     * adding a field to only one side, shifts every later read onto the wrong value. Note that
     * name and time travel in the parcel but are absent from the JSON form.
     */
    protected Image(Parcel in) {
        path = in.readString();
        originPath = in.readString();
        remoteUrl = in.readString();
        name = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readInt();
        mineType = in.readString();
        format = in.readString();
        filterType = in.readInt();
        thumbnailPath = in.readString();
        id = in.readString();
        ext = in.readString();
        // The boolean travels as an int: 1 means true, and any other value means false.
        enableClick = in.readInt() == 1;
    }

    /**
     * originPath and path start with the same value, and they stay the same until one of them is
     * reassigned.
     */
    public Image(String path, String name, long time) {
        this.originPath = path;
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(originPath);
        dest.writeString(remoteUrl);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(size);
        dest.writeString(mineType);
        dest.writeString(format);
        dest.writeInt(filterType);
        dest.writeString(thumbnailPath);
        dest.writeString(id);
        dest.writeString(ext);
        dest.writeInt(enableClick ? 1 : 0);
    }

    /**
     * Compares only path, using TextUtils.equals, so two null paths count as equal. A non-Image
     * argument raises ClassCastException, which is logged, and the method then falls back to
     * identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Image t = (Image) o;
            return TextUtils.equals(path, t.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    public String getWrapperPath() {
        return "file://" + path;
    }

    /**
     * The JSON keys here, including remote_url, must stay in step with serializeFrom. A
     * JSONException is logged, and whatever fields were put before it are still returned.
     */
    public String serializeTo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("path", path);
            obj.put("originPath", path);
            obj.put("remote_url", remoteUrl);
            obj.put("width", width);
            obj.put("height", height);
            obj.put("size", size);
            obj.put("mineType", mineType);
            obj.put("format", format);
            obj.put("filterType", filterType);
            obj.put("thumbnailPath", thumbnailPath);
            obj.put("id", id);
            obj.put("ext", ext);
            obj.put("enableClick", enableClick ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Uses opt getters, so a missing key yields an empty string for text fields and 0 for numbers.
     * A missing enableClick therefore becomes false, even though the field defaults to true.
     * Unparsable input throws in the JSONObject constructor; the exception is logged and every
     * field is left unchanged.
     */
    public void serializeFrom(String serialize) {
        try {
            JSONObject obj = new JSONObject(serialize);
            path = obj.optString("path");
            originPath = obj.optString("originPath");
            remoteUrl = obj.optString("remote_url");
            width = obj.optInt("width");
            height = obj.optInt("height");
            size = obj.optInt("size");
            mineType = obj.optString("mineType");
            format = obj.optString("format");
            filterType = obj.optInt("filterType");
            thumbnailPath = obj.optString("thumbnailPath");
            id = obj.optString("id");
            ext = obj.optString("ext");
            enableClick = obj.optInt("enableClick") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats the item as animated only when the MIME type string is exactly image/gif.
     */
    public boolean isAnimate() {
        return "image/gif".equals(mineType);
    }

    /**
     * Copies only path and filterType from the other item; every other field keeps its current
     * value.
     */
    public void cloneFrom(Image image) {
        path = image.path;
        this.filterType = image.filterType;
    }
}
