/*
 * Holds one file's upload task as a Parcelable record. A few values are plain fields: record id,
 * session id, state, file path, create time and finish time. Every other upload attribute lives in
 * one JSONObject, metaInfo, under string keys. The typed getters and setters (endpoint, bucket,
 * upload id, sizes, hashes, part settings and so on) all read or write that same object, creating
 * it on first write, so it crosses a Parcel as a single JSON string. writeToParcel, the Parcel
 * constructor and readFromParcel must keep the same field order. The nested State enum gives each
 * status the int code that is parcelled.
 */
package com.uc.platform.upload.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传信息，用于持久化对象
 */
public class FileUploadRecord implements Parcelable {

    /**
     * Required by Parcelable; the framework uses it to rebuild records through the Parcel
     * constructor and to create typed arrays of the requested size.
     */
    public static final Creator<FileUploadRecord> CREATOR = new Creator<FileUploadRecord>() {
        @Override
        public FileUploadRecord createFromParcel(Parcel in) {
            return new FileUploadRecord(in);
        }

        @Override
        public FileUploadRecord[] newArray(int size) {
            return new FileUploadRecord[size];
        }
    };
    /**
     * 唯一标识符，通过 UUID.randomUUID().toString() 随机获取
     */
    private String recordId;
    /**
     * 批量上传任务的标识
     */
    private String sessionId;
    /**
     * 任务状态
     */
    private State state;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 创建任务用的一些扩展参数
     */
    private JSONObject metaInfo;
    /**
     * 任务创建时间
     */
    private long createTime;
    /**
     * 任务完成时间
     */
    private long finishTime;

    public FileUploadRecord() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
     * later value. An unknown state code becomes State.Fail through parseFrom.
     */
    protected FileUploadRecord(Parcel in) {
        recordId = in.readString();
        sessionId = in.readString();
        state = State.parseFrom(in.readInt());
        filePath = in.readString();
        // If the JSON string cannot be parsed, the exception is printed and metaInfo stays as it
        // was, null for a new object; getMetaInfo then supplies an empty object on demand, and the
        // two time fields are still read.
        try {
            metaInfo = new JSONObject(in.readString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        createTime = in.readLong();
        finishTime = in.readLong();
    }

    @Override
    public String toString() {
        return "recordId=" + getRecordId()
            + "\nsessionId=" + getSessionId()
            + "\nstate=" + getState().code()
            + "\nfilePath=" + getFilePath()
            + "\nmetaInfo=" + getMetaInfo().toString()
            + "\ncreateTime=" + getCreateTime()
            + "\nfinishTime=" + getFinishTime()
            + "\n";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeString(sessionId);
        // State is written as its own int code, not the enum ordinal, so State.parseFrom can map
        // it back on the read side.
        dest.writeInt(state.code());
        dest.writeString(filePath);
        // Goes through getMetaInfo so a record with no metadata writes "{}" rather than a null
        // string, which keeps the JSON parse on the read side working.
        dest.writeString(getMetaInfo().toString());

        dest.writeLong(createTime);
        dest.writeLong(finishTime);
    }

    /**
     * Same layout as the Parcel constructor, but it fills an existing instance; keep both in step
     * with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        recordId = in.readString();
        sessionId = in.readString();
        state = State.parseFrom(in.readInt());
        filePath = in.readString();
        try {
            metaInfo = new JSONObject(in.readString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        createTime = in.readLong();
        finishTime = in.readLong();
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Lazily creates an empty object, so callers never get null here, and edits made to the
     * returned object change this record.
     */
    public JSONObject getMetaInfo() {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        return metaInfo;
    }

    public void setMetaInfo(JSONObject metaInfo) {
        // A null argument is replaced with an empty object, so metaInfo is non-null after any call
        // to this setter.
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        this.metaInfo = metaInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Returns null when metaInfo was never created or holds no JSON object under crc64_record.
     */
    public JSONObject getCrc64Record() {
        if (metaInfo != null) {
            return metaInfo.optJSONObject("crc64_record");
        }
        return null;
    }

    public void setCrc64Record(JSONObject crc64Record) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("crc64_record", crc64Record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only when metaInfo has never been created; when just the key is missing,
     * optString gives the empty string instead.
     */
    public String getEndpoint() {
        if (metaInfo != null) {
            return metaInfo.optString("endpoint");
        }
        return null;
    }

    public void setEndpoint(String endpoint) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            // In org.json, put with a null value removes the key, so passing null clears the
            // stored endpoint.
            metaInfo.put("endpoint", endpoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUploadId() {
        if (metaInfo != null) {
            return metaInfo.optString("upload_id");
        }
        return null;
    }

    public void setUploadId(String uploadId) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("upload_id", uploadId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getBucketName() {
        if (metaInfo != null) {
            return metaInfo.optString("bucket_name");
        }
        return null;
    }

    public void setBucketName(String bucketName) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("bucket_name", bucketName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getObjectKey() {
        if (metaInfo != null) {
            return metaInfo.optString("object_key");
        }
        return null;
    }

    public void setObjectKey(String objectKey) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("object_key", objectKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getCallback() {
        if (metaInfo != null) {
            return metaInfo.optJSONObject("callback");
        }
        return null;
    }

    public void setCallback(JSONObject callback) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("callback", callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key and an absent metaInfo both yield 0, so 0 also stands for a size that was
     * never set.
     */
    public long getUploadedSize() {
        if (metaInfo != null) {
            return metaInfo.optLong("uploaded_size", 0);
        }
        return 0;
    }

    public void setUploadedSize(long uploadedSize) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("uploaded_size", uploadedSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getTotalSize() {
        if (metaInfo != null) {
            return metaInfo.optLong("total_size", 0);
        }
        return 0;
    }

    public void setTotalSize(long totalSize) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("total_size", totalSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getEndpoint, this falls back to the empty string when metaInfo is null, so the result
     * is never null.
     */
    public String getMD5() {
        if (metaInfo != null) {
            return metaInfo.optString("md5");
        }
        return "";
    }

    public void setMD5(String md5) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSHA1() {
        if (metaInfo != null) {
            return metaInfo.optString("sha1");
        }
        return "";
    }

    public void setSHA1(String sha1) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("sha1", sha1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getContentType() {
        if (metaInfo != null) {
            return metaInfo.optString("content_type");
        }
        return "";
    }

    public void setContentType(String contentType) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("content_type", contentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 means no part size is stored, either because metaInfo is absent or because every earlier
     * setPartSize call passed 0 or less.
     */
    public long getPartSize() {
        if (metaInfo != null) {
            return metaInfo.optLong("part_size", -1);
        }
        return -1;
    }

    public void setPartSize(long partSize) {
        // Zero or negative sizes are ignored, which leaves any earlier value in place.
        if (partSize <= 0) {
            return;
        }
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("part_size", partSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getPartThread() {
        if (metaInfo != null) {
            return metaInfo.optInt("part_thread", -1);
        }
        return -1;
    }

    public void setPartThread(int partThread) {
        // Non-positive thread counts are dropped, keeping the earlier value, or leaving
        // getPartThread at -1 if none was ever stored.
        if (partThread <= 0) {
            return;
        }
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("part_thread", partThread);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 when nothing has been appended; otherwise it is the running sum that appendTotalTime
     * builds.
     */
    public long getTotalTime() {
        if (metaInfo != null) {
            return metaInfo.optLong("total_time", -1);
        }
        return -1;
    }

    /**
     * Adds to the stored total rather than replacing it. With 1500 stored, appending 300 stores
     * 1800; a first call starts from 0. Values of 0 or below are ignored.
     */
    public void appendTotalTime(long totalTime) {
        if (totalTime <= 0) {
            return;
        }
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            long curtotal = metaInfo.optLong("total_time", 0);
            metaInfo.put("total_time", curtotal + totalTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic read of any metaInfo key; a missing key and an absent metaInfo both give the empty
     * string.
     */
    public String getMetaInfoItem(String key) {
        if (metaInfo != null) {
            return metaInfo.optString(key);
        }
        return "";
    }

    public void setMetaInfoItem(String key, String value) {
        // Null or empty keys are ignored without creating metaInfo.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept in metaInfo under its own key, apart from the filePath field, so setting one never
     * changes the other.
     */
    public String getUploadFilePath() {
        if (metaInfo != null) {
            return metaInfo.optString("upload_file_path");
        }
        return "";
    }

    public void setUploadFilePath(String filePath) {
        if (metaInfo == null) {
            metaInfo = new JSONObject();
        }
        try {
            metaInfo.put("upload_file_path", filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes are not ordinals, and the failure states are negative. writeToParcel stores these
     * numbers and the record manager matches them against the record_state column, so changing one
     * would misread saved records.
     */
    public enum State {
        /**
         * 任务处于队列中，未开始
         */
        Queueing(0),
        /**
         * 任务上传中
         */
        Uploading(1),
        /**
         * 任务上传暂停
         */
        Pause(2),
        /**
         * 任务完成
         */
        Uploaded(3),
        /**
         * 任务正在执行删除操作
         */
        Deleting(4),
        /**
         * 任务被删除
         */
        Deleted(5),
        /**
         * 上传中断
         */
        Suspend(6),
        /**
         * 任务失败
         */
        Fail(-1),
        /**
         * 任务删除失败
         */
        DeleteFail(-2);

        private final int code;

        private State(int code) {
            this.code = code;
        }

        public final int code() {
            return code;
        }

        /**
         * Linear scan over all constants; any code with no match, such as 7, falls back to Fail
         * instead of throwing.
         */
        public static State parseFrom(int code) {
            for (State s : State.values()) {
                if (s.code == code) {
                    return s;
                }
            }
            return State.Fail;
        }
    }
}
