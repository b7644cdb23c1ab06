/*
 * Holds one upload's local file path and storage business id in fields, and keeps every other
 * attribute (name, size, mime type, remote URL and so on) as string entries in a JSON object,
 * extInfo, created on first write. Typed getters read back through getExtInfoValue or
 * optInt/optLong and return "" or -1 when a key is absent. The same three pieces of state travel
 * through a Parcel, through serializeTo/serializeFrom as a JSON object whose "ext" entry is the
 * extInfo text, and through toJson/fromJson, which MusUploadBeanAdapter calls for Gson.
 */
package com.uc.musuploader.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.musuploader.executor.StringUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MusUploadBean implements Parcelable {

    /**
     * Seeds both the path and the thumbnail path from the same file; a null filePath leaves path
     * null but stores the text "null" as thumbnailPath, since setThumbnailPath goes through
     * String.valueOf.
     */
    public static MusUploadBean obtainDefault(String bizId, String filePath) {
        MusUploadBean uploadBean = new MusUploadBean();
        uploadBean.setPath(filePath);
        uploadBean.setThumbnailPath(filePath);
        uploadBean.setOssBizId(bizId);
        return uploadBean;
    }

    private String path;
    private String ossBizId;
    /**
     * Created on the first put; every ext-backed getter treats a null object as if all keys were
     * absent.
     */
    private JSONObject extInfo;

    public MusUploadBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: path, ossBizId, then the extInfo text. A bean
     * written with a null extInfo sends an empty string, which parseExtInfo cannot parse, so
     * extInfo comes back null.
     */
    protected MusUploadBean(Parcel in) {
        path = in.readString();
        ossBizId = in.readString();
        extInfo = parseExtInfo(in.readString());
    }

    /**
     * Uses String.valueOf, so null is stored as the text "null" rather than removing the key;
     * isPic and isVideo then both report false.
     */
    public void setMineType(String mineType) {
        putExtInfoValue("mineType", String.valueOf(mineType));
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRemoteUrl() {
        return getExtInfoValue("remoteUrl", "");
    }

    public void setRemoteUrl(String value) {
        putExtInfoValue("remoteUrl", value);
    }

    public String getName() {
        return getExtInfoValue("name", "");
    }

    public void setName(String name) {
        putExtInfoValue("name", name);
    }

    /**
     * Numeric values are stored as strings; optLong still converts them, so "1700" reads back as
     * 1700. Returns -1 if extInfo is null.
     */
    public long getTime() {
        // A key that is present but holds non-numeric text reads as 0 through optLong; only a
        // missing key or a null extInfo gives -1.
        if (extInfo != null && extInfo.has("time")) {
            return extInfo.optLong("time");
        }
        return -1;
    }

    public void setTime(long time) {
        putExtInfoValue("time", String.valueOf(time));
    }

    public int getWidth() {
        if (extInfo != null && extInfo.has("width")) {
            return extInfo.optInt("width");
        }
        return -1;
    }

    public void setWidth(int width) {
        putExtInfoValue("width", String.valueOf(width));
    }

    public int getHeight() {
        if (extInfo != null && extInfo.has("height")) {
            return extInfo.optInt("height");
        }
        return -1;
    }

    public void setHeight(int height) {
        putExtInfoValue("height", String.valueOf(height));
    }

    public int getSize() {
        if (extInfo != null && extInfo.has("size")) {
            return extInfo.optInt("size");
        }
        return -1;
    }

    public void setSize(int size) {
        putExtInfoValue("size", String.valueOf(size));
    }

    public void setPHash(String value) {
        putExtInfoValue("phash", value);
    }

    public String getPHash() {
        return getExtInfoValue("phash", "");
    }

    public String getFormat() {
        return getExtInfoValue("format", "");
    }

    public void setFormat(String format) {
        putExtInfoValue("format", format);
    }

    public String getMineType() {
        return getExtInfoValue("mineType", "");
    }

    public String getThumbnailPath() {
        return getExtInfoValue("thumbnailPath", "");
    }

    public void setThumbnailPath(String thumbnailPath) {
        putExtInfoValue("thumbnailPath", String.valueOf(thumbnailPath));
    }

    public String getId() {
        return getExtInfoValue("id", "");
    }

    public void setId(String id) {
        putExtInfoValue("id", id);
    }

    /**
     * Returns the live object, so changes the caller makes show up in every ext-backed getter and
     * in later serialization.
     */
    public JSONObject getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(JSONObject extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.ossBizId);
        dest.writeString(serializeExtInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getWrapperPath() {
        return "file://" + this.path;
    }

    /**
     * "ext" is stored as the text of extInfo, not as a nested object, so serializeFrom must parse
     * it again; a null extInfo becomes "".
     */
    public JSONObject serializeTo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("path", path);
            jsonObject.put("ossBizId", ossBizId);
            jsonObject.put("ext", serializeExtInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * optString turns missing keys into "", so an absent path or ossBizId becomes an empty string
     * rather than null. A missing or empty "ext" leaves extInfo null after parseExtInfo fails.
     */
    public void serializeFrom(JSONObject obj) {
        if (obj == null) {
            return;
        }
        path = obj.optString("path");
        ossBizId = obj.optString("ossBizId");
        extInfo = parseExtInfo(obj.optString("ext"));
    }

    /**
     * 是否是动图
     */
    public boolean isAnimatePic() {
        // Matches "gif" anywhere in the mime type, so "image/gif" counts.
        return getMineType() != null && getMineType().contains("gif");
    }

    private String serializeExtInfo() {
        if (extInfo != null) {
            return extInfo.toString();
        }
        return "";
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object, including the empty
     * string that serializeExtInfo produces for a null extInfo.
     */
    private static JSONObject parseExtInfo(String info) {
        try {
            return new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null value goes to JSONObject.put, which removes the key rather than storing null, so
     * setName(null) makes getName return the "" default.
     */
    public void putExtInfoValue(String key, String value) {
        if (extInfo == null) {
            extInfo = new JSONObject();
        }
        try {
            extInfo.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the stored value to text with optString, so a value put into extInfo directly as a
     * number, e.g. 1080, comes back as "1080".
     */
    public String getExtInfoValue(String key, String def) {
        if (extInfo == null) {
            return def;
        }
        if (extInfo.has(key)) {
            return extInfo.optString(key);
        }
        return def;
    }

    public String getOssBizId() {
        return ossBizId;
    }

    public void setOssBizId(String ossBizId) {
        this.ossBizId = ossBizId;
    }

    public String getSubOssBizId() {
        return getExtInfoValue("subOssBizId", "");
    }

    public void setOssSubBizId(String subOssBizId) {
        putExtInfoValue("subOssBizId", subOssBizId);
    }

    /**
     * Prefix test on the stored mime type: "image/png" is a picture, "video/mp4" is matched by
     * isVideo, and an empty type matches neither.
     */
    public boolean isPic() {
        return StringUtils.isNotEmpty(this.getMineType()) && this.getMineType().startsWith("image");
    }

    public boolean isVideo() {
        return StringUtils.isNotEmpty(this.getMineType()) && this.getMineType().startsWith("video");
    }

    public String getUmsId() {
        return getExtInfoValue("umsId", "");
    }

    public String getOssObjectId() {
        return getExtInfoValue("oss_object_id", "");
    }

    /**
     * Gson 序列化，字段序号由优化后的写入器映射为字段名
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // Writes all three names unconditionally, each paired with its field index by
        // optimizedJsonWriter.writeName; extInfo goes through the type adapter that
        // _GsonUtil.getTypeAdapter returns.
        jsonWriter.beginObject();
        // 恒为真，null 字段也会写出
        if ((Object) this != path) {
            optimizedJsonWriter.writeName(jsonWriter, 677);
            jsonWriter.value(path);
        }
        if ((Object) this != ossBizId) {
            optimizedJsonWriter.writeName(jsonWriter, 1531);
            jsonWriter.value(ossBizId);
        }
        if ((Object) this != extInfo) {
            optimizedJsonWriter.writeName(jsonWriter, 2104);
            Class<JSONObject> extInfoClass = JSONObject.class;
            JSONObject extInfo = this.extInfo;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, extInfoClass, extInfo).write(jsonWriter, extInfo);
        }
        jsonWriter.endObject();
    }

    /**
     * Gson 反序列化，字段序号由优化后的读取器给出
     */
    public void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        // Each name is turned into an index: 677 fills path, 1531 fills ossBizId and 2104 fills
        // extInfo, while 681 or any other index is skipped. The inner while(true) runs once and
        // only gives the branches a shared break, and a JSON null falls through to nextNull after
        // the field is set to null.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            while (true) {
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                if (fieldIndex != 677) {
                    if (fieldIndex == 681) {
                        jsonReader.skipValue();
                        break;
                    }
                    if (fieldIndex != 1531) {
                        if (fieldIndex != 2104) {
                            jsonReader.skipValue();
                            break;
                        }
                        if (notNull) {
                            extInfo = (JSONObject) gson.getAdapter(JSONObject.class).read(jsonReader);
                            break;
                        }
                        extInfo = null;
                    } else {
                        if (notNull) {
                            // A boolean token is accepted and stored as "true" or "false"; any
                            // other non-null token must be readable by nextString.
                            ossBizId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                            break;
                        }
                        ossBizId = null;
                    }
                } else {
                    if (notNull) {
                        path = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    path = null;
                }
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }

    public static final Creator<MusUploadBean> CREATOR = new Creator<MusUploadBean>() {
        @Override
        public MusUploadBean createFromParcel(Parcel in) {
            return new MusUploadBean(in);
        }

        @Override
        public MusUploadBean[] newArray(int size) {
            return new MusUploadBean[size];
        }
    };

}
