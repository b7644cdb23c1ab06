/*
 * Aggregates a paster's version, name, background music, tip, config, aloha info, frame items and
 * effects, and parcels the whole tree. writeToParcel writes the scalars first, then the three
 * nested Parcelables with writeParcelable, then the item and effect lists with writeList. The
 * Parcel constructor reads the same sequence. PasterMaterialBean uses getEffects and
 * getPasterAlohaInfo to classify the paster.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.uc.effect.loader.model.EffectInfo;

import java.util.ArrayList;
import java.util.List;

public class PasterMaterialInfo implements Parcelable{
    private String version;
    private String name;
    private String musicId;
    private String musicPath;
    /**
     * Defaults to true, so background music plays during recording unless it is turned off. It is
     * parceled as 1 or 0 and read back as true only for 1.
     */
    private boolean recordindMusic = true; //录制中是否播放背景音乐
    private PasterTip pasterTip;
    private PasterConfig pasterConfig; // 贴纸配置信息
    /**
     * Starts as an empty list so addPasterMaterialItemInfo can append without a null check. There
     * is no setter, and the Parcel constructor replaces this list with the one it reads.
     */
    private List<PasterMaterialItemInfo> pasterMaterialItemInfoList = new ArrayList<PasterMaterialItemInfo>();
    /**
     * Stays null until setEffects is called or a parcel is read, which is why PasterMaterialBean
     * checks it for null before calling size().
     */
    private List<EffectInfo> effects;
    private PasterAlohaInfo pasterAlohaInfo;

    public PasterMaterialInfo(){
    }

    public PasterMaterialInfo(Parcel in){
        version = in.readString();
        name = in.readString();
        musicId = in.readString();
        musicPath = in.readString();
        recordindMusic = in.readInt() == 1;
        // readParcelable returns null when the writer passed a null object, so an absent tip,
        // config or aloha info stays null after the round trip.
        pasterTip = in.readParcelable(PasterTip.class.getClassLoader());
        pasterConfig = in.readParcelable(PasterConfig.class.getClassLoader());
        pasterAlohaInfo = in.readParcelable(PasterAlohaInfo.class.getClassLoader());
        // readArrayList rebuilds each element from the type information that writeList stored,
        // resolving classes through this class's loader. The lists must stay in the order items
        // then effects to match the writer.
        pasterMaterialItemInfoList = in.readArrayList(getClass().getClassLoader());
        effects = in.readArrayList(getClass().getClassLoader());
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public boolean isRecordindMusic() {
        return recordindMusic;
    }

    public void setRecordindMusic(boolean recordindMusic) {
        this.recordindMusic = recordindMusic;
    }

    public void setEffects(List<EffectInfo> effects) {
        this.effects = effects;
    }

    public List<EffectInfo> getEffects() {
        return effects;
    }

    public List<PasterMaterialItemInfo> getPasterMaterialItemInfoList() {
        return pasterMaterialItemInfoList;
    }

    /**
     * Appends to the same list that getPasterMaterialItemInfoList returns, so both see the new
     * entry; duplicates are accepted as given.
     */
    public void addPasterMaterialItemInfo(PasterMaterialItemInfo pasterMaterialItemInfo) {
        this.pasterMaterialItemInfoList.add(pasterMaterialItemInfo);
    }

    public PasterTip getPasterTip() {
        return pasterTip;
    }

    public void setPasterTip(PasterTip pasterTip) {
        this.pasterTip = pasterTip;
    }

    public PasterConfig getPasterConfig() {
        return pasterConfig;
    }

    public void setPasterConfig(PasterConfig pasterConfig) {
        this.pasterConfig = pasterConfig;
    }

    public void setPasterAlohaInfo(PasterAlohaInfo info) {
        this.pasterAlohaInfo = info;
    }

    public PasterAlohaInfo getPasterAlohaInfo() {
        return pasterAlohaInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(name);
        dest.writeString(musicId);
        dest.writeString(musicPath);
        dest.writeInt(recordindMusic ? 1 : 0);
        dest.writeParcelable(pasterTip, 0);
        dest.writeParcelable(pasterConfig, 0);
        dest.writeParcelable(pasterAlohaInfo, 0);
        dest.writeList(pasterMaterialItemInfoList);
        dest.writeList(effects);
    }

    public static final Creator<PasterMaterialInfo> CREATOR = new Creator() {
        public PasterMaterialInfo createFromParcel(Parcel in) {
            return new PasterMaterialInfo(in);
        }

        public PasterMaterialInfo[] newArray(int size) {
            return new PasterMaterialInfo[size];
        }
    };

}
