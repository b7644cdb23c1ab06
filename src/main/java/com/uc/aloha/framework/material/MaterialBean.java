/*
 * Describes one downloadable material such as music, filter, paster or video, optionally grouping
 * child materials. It moves across components as a Parcelable and to and from JSON through
 * IALHSerializable. The two paths cover different fields: the parcel adds sub-materials, module id
 * and name, and duration, while JSON carries only the flat display fields. Fields and the Parcel
 * constructor are protected so subclasses can reach them.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.uc.aloha.framework.bean.IALHSerializable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MaterialBean implements Parcelable, IALHSerializable, Cloneable {

    /**
     * Values meant for type; setType stores any int, and getMaterialType reports the type of the
     * first child.
     */
    public static final int TYPE_MUSIC = 1; // 音乐
    public static final int TYPE_FILTER = 2;    // 滤镜
    public static final int TYPE_PASTER = 3;    // 贴纸
    public static final int TYPE_VIDEO = 4; // 视频

    protected String id;
    /**
     * -1 marks a bean whose type was never set; convertFrom turns a missing "type" key into 0, not
     * -1.
     */
    protected int type = -1;
    protected String title;
    protected String downloadUrl;
    protected String cover;
    protected long pos;
    protected int top;
    protected boolean downloaded;
    /**
     * Stays null until set; getMaterialType checks for null before reading it.
     */
    protected List<MaterialBean> subMaterialList;
    protected String desc;
    protected String author;
    /**
     * Not written to the parcel or to JSON, so it is null on any bean rebuilt from either.
     */
    protected MaterialBean originMusicBean;//原声音乐

    protected String moduleId;
    protected String moduleName;

    /**
     * Neither parceled nor put in JSON; a rebuilt bean gets a fresh empty map from this
     * initializer.
     */
    protected SerializableHashMap<String, Object> extras = new SerializableHashMap<String, Object>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Carried only through the parcel, not through serializeTo or convertFrom.
     */
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<MaterialBean> getSubMaterialList() {
        return subMaterialList;
    }

    public void setSubMaterialList(List<MaterialBean> subMaterialList) {
        this.subMaterialList = subMaterialList;
    }

    public MaterialBean getOriginMusicBean() {
        return originMusicBean;
    }

    public void setOriginMusicBean(MaterialBean originMusicBean) {
        this.originMusicBean = originMusicBean;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Returns the live map, so callers add and remove extras directly on this bean.
     */
    public HashMap<String, Object> getExtras() {
        return extras;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the MaterialBean that
     * created it.
     */
    class SerializableHashMap<K, V> extends HashMap<K, V> implements Serializable {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public MaterialBean() {
    }

    /**
     * Order must match the Parcel constructor exactly. downloaded, originMusicBean and extras are
     * not written, so after a round trip they come back as false, null and an empty map.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeLong(this.pos);
        dest.writeInt(this.top);
        // Each child is written by Parcel's generic value writer; being Parcelable, a child is
        // stored with its class name and its own writeToParcel.
        dest.writeList(this.subMaterialList);
        dest.writeString(this.desc);
        dest.writeString(this.author);
        dest.writeString(this.moduleId);
        dest.writeString(this.moduleName);
        dest.writeInt(this.duration);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; field initializers still run first,
     * which is how extras ends up non-null.
     */
    protected MaterialBean(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.downloadUrl = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.pos = in.readLong();
        this.top = in.readInt();
        // Uses the runtime class's loader, so for a subclass instance the subclass's loader
        // resolves the child classes.
        this.subMaterialList = in.readArrayList(getClass().getClassLoader());
        this.desc = in.readString();
        this.author = in.readString();
        this.moduleId = in.readString();
        this.moduleName = in.readString();
        this.duration = in.readInt();
    }

    /**
     * Always builds a plain MaterialBean, whatever subclass wrote the parcel.
     */
    public static final Creator<MaterialBean> CREATOR = new Creator<MaterialBean>() {
        @Override
        public MaterialBean createFromParcel(Parcel source) {
            return new MaterialBean(source);
        }

        @Override
        public MaterialBean[] newArray(int size) {
            return new MaterialBean[size];
        }
    };

    @Override
    public JSONObject serializeTo() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("type", type);
            json.put("title", title);
            json.put("downloadUrl", downloadUrl);
            json.put("cover", cover);
            json.put("pos", pos);
            json.put("top", top);
            json.put("desc", desc);
            json.put("author", author);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean convertFrom(JSONObject jsonObj) {
        if (jsonObj == null) {
            return false;
        }
        try {
            setId(jsonObj.optString("id"));
            setType(jsonObj.optInt("type"));
            setTitle(jsonObj.optString("title"));
            setDownloadUrl(jsonObj.optString("downloadUrl"));
            setCover(jsonObj.optString("cover"));
            setPos(jsonObj.optLong("pos"));
            setTop(jsonObj.optInt("top"));
            setDesc(jsonObj.optString("desc"));
            setAuthor(jsonObj.optString("author"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取素材类型，如果没有下级素材则返回0
     */
    public int getMaterialType() {
        List<MaterialBean> subMaterialList = getSubMaterialList();
        if (subMaterialList != null && subMaterialList.size() > 0) {
            return subMaterialList.get(0).getType();
        }
        return 0;
    }

    /**
     * 获取素材描述
     */
    public int getMaterialDesc() {
        List<MaterialBean> subMaterialList = getSubMaterialList();
        if (subMaterialList != null && subMaterialList.size() > 0) {
            return subMaterialList.get(0).getMaterialDesc();
        }
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
