/*
 * Holds the description of one recorded or edited video and carries it between Android components
 * as a Parcelable. It covers the file path, size and dimensions, template, music and mix-music
 * choices, volumes and a clip range. Plain getters and setters fill it in. writeToParcel and the
 * private Parcel constructor move every instance field in one fixed order, so the two must always
 * be changed together. clone gives a field-by-field copy through Object.clone.
 */
package com.uc.aloha.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing Cloneable is what lets super.clone() in clone() succeed instead of throwing
 * CloneNotSupportedException.
 */
public class ALHVideoInfo implements Parcelable, Cloneable {

    /**
     * Values meant for the type field; setType stores any int without checking it against these
     * two.
     */
    public static final int TYPE_NORMAL_VIDEO = 1;//普通视频
    public static final int TYPE_PICTURE_IN_VIDEO = 2;//图中图

    private String videoId;//视频id
    private int type = TYPE_NORMAL_VIDEO;//视频类型：普通视频
    private String title;//视频标题
    private String path;//视频路径
    private long duration;
    private int width;//视频宽
    private int height;//视频高
    private long size;
    /**
     * Starts as an empty HashMap, so addMaterials works on a fresh instance without a prior
     * setMaterials call.
     */
    private Map<Integer, List<String>> materialsMap = new HashMap<>();//素材列表
    /**
     * Starts empty rather than null, so callers of getRecordParamList on a new instance can add to
     * it directly.
     */
    private List<ALHCameraRecordParam> recordParamList = new ArrayList<>();//视频录制次数参数列表

    private String moduleId;//模板id
    private String moduleName;//模板名称
    private String thumbPath;//视频封面路径
    private boolean countDown;//是否开启倒计时

    private boolean musicCuted;//是否裁剪过音乐
    private String musicId;
    private String musicName;//音乐名称
    private String mixFilterId;//混音使用的filterid

    private boolean mixMusicCuted;//是否裁剪过混音音乐
    private String mixMusicId;//混音音乐id
    private String mixMusicName;//混音音乐名称
    private boolean mixMusicLocal;//是否本地音乐
    private String mixMusicLocalPath;//混音音乐路径

    /**
     * A new instance from the no-arg constructor plays video sound at 1.0 and background music at
     * 0.3; the Parcel constructor overwrites both with whatever was written.
     */
    private float volume = 1f;//视频音量
    private float musicVolume = 0.3f;//背景音乐音量

    private String imageAppId;//图片appid
    private double frameRate;//视频帧率

    private int from;//视频来源

    private String videoStuffId = null;

    private String oriFileMD5;//原始文件的MD5值

    private boolean isPPT2Video;//是否是PPT自动生成的视频

    private String poiInfo;//位置信息
    private String videoEditInfo;//视频编辑信息

    /**
     * Both range ends default to -1 until their setters are called, and the value travels through
     * the parcel unchanged.
     */
    private long rangeStartMs = -1;//视频截取开始位置
    private long rangeEndMs = -1;//视频截取结束位置

    /**
     * Leaves every field at its declared default, e.g. type TYPE_NORMAL_VIDEO and both range ends
     * -1.
     */
    public ALHVideoInfo() {
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMusicCuted() {
        return musicCuted;
    }

    public void setMusicCuted(boolean musicCuted) {
        this.musicCuted = musicCuted;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public boolean isMixMusicCuted() {
        return mixMusicCuted;
    }

    public void setMixMusicCuted(boolean mixMusicCuted) {
        this.mixMusicCuted = mixMusicCuted;
    }

    public String getMixMusicId() {
        return mixMusicId;
    }

    public void setMixMusicId(String mixMusicId) {
        this.mixMusicId = mixMusicId;
    }

    public String getMixMusicName() {
        return mixMusicName;
    }

    public void setMixMusicName(String mixMusicName) {
        this.mixMusicName = mixMusicName;
    }

    public boolean isMixMusicLocal() {
        return mixMusicLocal;
    }

    public void setMixMusicLocal(boolean mixMusicLocal) {
        this.mixMusicLocal = mixMusicLocal;
    }

    public String getMixMusicLocalPath() {
        return mixMusicLocalPath;
    }

    public void setMixMusicLocalPath(String mixMusicLocalPath) {
        this.mixMusicLocalPath = mixMusicLocalPath;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }

    public String getMixFilterId() {
        return mixFilterId;
    }

    public void setMixFilterId(String mixFilterId) {
        this.mixFilterId = mixFilterId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public String getImageAppId() {
        return imageAppId;
    }

    public void setImageAppId(String imageAppId) {
        this.imageAppId = imageAppId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public double getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public List<ALHCameraRecordParam> getRecordParamList() {
        return recordParamList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list are seen
     * here too.
     */
    public void setRecordParamList(List<ALHCameraRecordParam> recordParamList) {
        this.recordParamList = recordParamList;
    }

    /**
     * Replaces the whole map by reference, so entries added earlier through addMaterials are
     * dropped and later caller edits to the passed map show here.
     */
    public void setMaterials(Map<Integer, List<String>> map) {
        this.materialsMap = map;
    }

    /**
     * HashMap.put replaces any list already under the same key: addMaterials(1, a) then
     * addMaterials(1, b) leaves only b under key 1.
     */
    public void addMaterials(int key, List<String> value) {
        materialsMap.put(key, value);
    }

    /**
     * Returns the live map, not a copy, so edits through it change this object.
     */
    public Map<Integer, List<String>> getMaterialsMap() {
        return materialsMap;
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

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isCountDown() {
        return countDown;
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getVideoStuffId() {
        return videoStuffId;
    }

    public void setVideoStuffId(String videoStuffId) {
        this.videoStuffId = videoStuffId;
    }

    public String getOriFileMD5() {
        return oriFileMD5;
    }

    public void setOriFileMD5(String oriFileMD5) {
        this.oriFileMD5 = oriFileMD5;
    }

    public void setPPT2Video(boolean PPT2Video) {
        isPPT2Video = PPT2Video;
    }

    public boolean isPPT2Video() {
        return isPPT2Video;
    }

    public void setPoiInfo(String poiInfo) {
        this.poiInfo = poiInfo;
    }

    public String getPoiInfo() {
        return poiInfo;
    }

    public void setVideoEditInfo(String videoEditInfo) {
        this.videoEditInfo = videoEditInfo;
    }

    public String getVideoEditInfo() {
        return videoEditInfo;
    }

    public void setRangeStartMs(long rangeStartMs) {
        this.rangeStartMs = rangeStartMs;
    }

    public long getRangeStartMs() {
        return rangeStartMs;
    }

    public void setRangeEndMs(long rangeEndMs) {
        this.rangeEndMs = rangeEndMs;
    }

    public long getRangeEndMs() {
        return rangeEndMs;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, which is not declaration order:
     * title, for instance, comes after thumbPath here. Any field added at one end must be added at
     * the same position at the other.
     */
    private ALHVideoInfo(Parcel in) {
        videoId = in.readString();
        type = in.readInt();
        path = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        // readHashMap builds a new HashMap from the parcel, so the unparceled object never shares
        // the sender's map.
        materialsMap = in.readHashMap(Map.class.getClassLoader());
        // Element classes in the list are resolved with this class's own loader.
        recordParamList = in.readArrayList(getClass().getClassLoader());
        moduleId = in.readString();
        moduleName = in.readString();
        thumbPath = in.readString();
        title = in.readString();
        // Booleans travel as ints; only 1 reads back as true, matching the 1/0 written by
        // writeToParcel.
        countDown = in.readInt() == 1;
        musicId = in.readString();
        musicName = in.readString();
        mixMusicId = in.readString();
        mixMusicName = in.readString();
        mixFilterId = in.readString();
        volume = in.readFloat();
        musicVolume = in.readFloat();
        imageAppId = in.readString();
        frameRate = in.readDouble();
        from = in.readInt();
        videoStuffId = in.readString();
        musicCuted = in.readInt() == 1;
        mixMusicCuted = in.readInt() == 1;
        oriFileMD5 = in.readString();
        mixMusicLocal = in.readInt() == 1;
        mixMusicLocalPath = in.readString();
        isPPT2Video = in.readInt() == 1;
        poiInfo = in.readString();
        videoEditInfo = in.readString();
        // The two range values are the last items in the parcel; both ends must agree on this
        // tail.
        rangeStartMs = in.readLong();
        rangeEndMs = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(videoId);
        out.writeInt(type);
        out.writeString(path);
        out.writeLong(duration);
        out.writeInt(width);
        out.writeInt(height);
        out.writeLong(size);
        // writeMap writes each entry with Parcel's generic value writer, so the Integer keys and
        // String lists are stored as standard types.
        out.writeMap(materialsMap);
        out.writeList(recordParamList);
        out.writeString(moduleId);
        out.writeString(moduleName);
        out.writeString(thumbPath);
        out.writeString(title);
        // true becomes 1 and false becomes 0, the encoding the Parcel constructor checks with ==
        // 1.
        out.writeInt(countDown ? 1 : 0);
        out.writeString(musicId);
        out.writeString(musicName);
        out.writeString(mixMusicId);
        out.writeString(mixMusicName);
        out.writeString(mixFilterId);
        out.writeFloat(volume);
        out.writeFloat(musicVolume);
        out.writeString(imageAppId);
        out.writeDouble(frameRate);
        out.writeInt(from);
        out.writeString(videoStuffId);
        out.writeInt(musicCuted ? 1 : 0);
        out.writeInt(mixMusicCuted ? 1 : 0);
        out.writeString(oriFileMD5);
        out.writeInt(mixMusicLocal ? 1 : 0);
        out.writeString(mixMusicLocalPath);
        out.writeInt(isPPT2Video ? 1 : 0);
        out.writeString(poiInfo);
        out.writeString(videoEditInfo);
        out.writeLong(rangeStartMs);
        out.writeLong(rangeEndMs);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild ALHVideoInfo objects;
     * newArray supplies correctly typed arrays for parcelled arrays.
     */
    public static final Parcelable.Creator<ALHVideoInfo> CREATOR = new Parcelable.Creator<ALHVideoInfo>() {

        @Override
        public ALHVideoInfo createFromParcel(Parcel source) {
            return new ALHVideoInfo(source);
        }

        @Override
        public ALHVideoInfo[] newArray(int size) {
            return new ALHVideoInfo[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
