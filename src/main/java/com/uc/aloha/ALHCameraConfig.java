/*
 * Carries camera, music and upload settings, plus module, material and entry details, between
 * components. ALHDraftHandler passes it as the "config" Intent extra. Durations are in
 * milliseconds. Each instance starts from the class constants, and callers override them with
 * setters. writeToParcel writes every field in a fixed order, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both lists must change together.
 */
package com.uc.aloha;

import android.os.Parcel;
import android.os.Parcelable;

import com.uc.aloha.framework.material.MaterialBean;
import com.uc.aloha.framework.material.ModuleMaterialBean;

public class ALHCameraConfig implements Parcelable {


    /**
     * 15 * 1000L gives 15000 ms, that is 15 seconds. The L suffix makes the product a long.
     */
    public static final long MAX_RECORD_DURATION = 15 * 1000L;
    /**
     * 5000 ms, that is 5 seconds.
     */
    public static final long MIN_RECORD_DURATION = 5 * 1000L;

    /**
     * 20000 ms for the maximum and 3000 ms for the minimum. The trim-page value below is also
     * 20000 ms.
     */
    public static final long MAX_MUSIC_DURATION = 20 * 1000L;
    public static final long MIN_MUSIC_DURATION = 3 * 1000L;
    public static final long MUSIC_TRIM_PAGE_DURATION = 20 * 1000L;

    /**
     * 开启短上传限制时为20秒，否则300秒
     */
    public static final long MAX_UPLOAD_DURATION = AlohaConfig.shortUploadLimit.booleanValue() ? 20 * 1000L : 300 * 1000L;

    /**
     * The instance copies start from the constants above. No setter checks that a minimum stays
     * below its maximum.
     */
    private long maxRecordDuration = MAX_RECORD_DURATION;
    private long minRecordDuration = MIN_RECORD_DURATION;

    private long maxMusicDuration = MAX_MUSIC_DURATION;
    private long minMusicDuration = MIN_MUSIC_DURATION;
    private long musicTrimPageDuration = MUSIC_TRIM_PAGE_DURATION;

    /**
     * Defaults to false until set or read from a Parcel.
     */
    private boolean recordInSquare;

    private String moduleId;

    private String moduleName;

    private ModuleMaterialBean moduleMaterialBean;

    private MaterialBean materialBean;

    private String defaultPublishContent;

    private String materialId;

    private int enterOp;

    private int enterFrom;

    private String cameraPosId;

    private String imageAppId;

    private String packageName;

    private int newYearTip;

    /**
     * The only boolean here that defaults to true.
     */
    private boolean publishDirect = true;

    /**
     * Takes the value MAX_UPLOAD_DURATION had when the class was initialized. That constant is
     * computed once, so later changes to the short-upload flag do not reach new instances.
     */
    private long maxUploadDuration = MAX_UPLOAD_DURATION;

    public void setMaxUploadDuration(long maxUploadDuration) {
        this.maxUploadDuration = maxUploadDuration;
    }

    public long getMaxUploadDuration() {
        return this.maxUploadDuration;
    }

    /**
     * Every field keeps its declared default: the duration constants, publishDirect true, and null
     * or zero elsewhere.
     */
    public ALHCameraConfig() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value into the wrong field.
     */
    private ALHCameraConfig(Parcel in) {
        maxRecordDuration = in.readLong();
        minRecordDuration = in.readLong();
        maxMusicDuration = in.readLong();
        minMusicDuration = in.readLong();
        musicTrimPageDuration = in.readLong();
        // Booleans travel as ints, and only 1 becomes true.
        recordInSquare = in.readInt() == 1;
        moduleId = in.readString();
        // Uses the bean classes' own class loaders so the nested Parcelables can be rebuilt. A
        // null written by writeParcelable reads back as null.
        moduleMaterialBean = in.readParcelable(ModuleMaterialBean.class.getClassLoader());
        materialBean = in.readParcelable(MaterialBean.class.getClassLoader());
        moduleName = in.readString();
        defaultPublishContent = in.readString();
        enterOp = in.readInt();
        enterFrom = in.readInt();
        cameraPosId = in.readString();
        imageAppId = in.readString();
        packageName = in.readString();
        newYearTip = in.readInt();
        // Overwrites the default with the sender's value, so a customized upload limit survives
        // the trip.
        maxUploadDuration = in.readLong();
        publishDirect = in.readInt() == 1;
        materialId = in.readString();
    }

    /**
     * Android looks up this public static field, named CREATOR, to rebuild instances.
     * createFromParcel simply delegates to the private constructor.
     */
    public static final Creator<ALHCameraConfig> CREATOR = new Creator<ALHCameraConfig>() {
        @Override
        public ALHCameraConfig createFromParcel(Parcel in) {
            return new ALHCameraConfig(in);
        }

        @Override
        public ALHCameraConfig[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ALHCameraConfig[size];
        }
    };

    public long getMaxRecordDuration() {
        return this.maxRecordDuration;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
    }

    public long getMinRecordDuration() {
        return this.minRecordDuration;
    }

    public void setMinRecordDuration(long minRecordDuration) {
        this.minRecordDuration = minRecordDuration;
    }

    public long getMaxMusicDuration() {
        return maxMusicDuration;
    }

    public void setMaxMusicDuration(long maxMusicDuration) {
        this.maxMusicDuration = maxMusicDuration;
    }

    public long getMinMusicDuration() {
        return minMusicDuration;
    }

    public void setMinMusicDuration(long minMusicDuration) {
        this.minMusicDuration = minMusicDuration;
    }

    public long getMusicTrimPageDuration() {
        return musicTrimPageDuration;
    }

    public void setMusicTrimPageDuration(long musicTrimPageDuration) {
        this.musicTrimPageDuration = musicTrimPageDuration;
    }

    /**
     * Parceled as 1 or 0, just after maxUploadDuration.
     */
    public void setPublishDirect(boolean isPublishDirect) {
        this.publishDirect = isPublishDirect;
    }

    public boolean isPublishDirect() {
        return publishDirect;
    }

    public boolean isRecordInSquare() {
        return this.recordInSquare;
    }

    public void setRecordInSquare(boolean recordInSquare) {
        this.recordInSquare = recordInSquare;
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

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialId() {
        return this.materialId;
    }

    public String getDefaultPublishContent() {
        return defaultPublishContent;
    }

    public void setDefaultPublishContent(String defaultPublishContent) {
        this.defaultPublishContent = defaultPublishContent;
    }


    public ModuleMaterialBean getModuleMaterialBean() {
        return moduleMaterialBean;
    }

    public void setModuleMaterialBean(ModuleMaterialBean moduleMaterialBean) {
        this.moduleMaterialBean = moduleMaterialBean;
    }

    public MaterialBean getMaterialBean() {
        return materialBean;
    }

    public void setMaterialBean(MaterialBean materialBean) {
        this.materialBean = materialBean;
    }

    public int getEnterOp() {
        return enterOp;
    }

    public void setEnterOp(int enterOp) {
        this.enterOp = enterOp;
    }

    public int getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(int enterFrom) {
        this.enterFrom = enterFrom;
    }

    public String getCameraPosId() {
        return cameraPosId;
    }

    public void setCameraPosId(String cameraPosId) {
        this.cameraPosId = cameraPosId;
    }

    public String getImageAppId() {
        return imageAppId;
    }

    public void setImageAppId(String imageAppId) {
        this.imageAppId = imageAppId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getNewYearTip() {
        return newYearTip;
    }

    public void setNewYearTip(int newYearTip) {
        this.newYearTip = newYearTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is not the declaration order: moduleName follows the two beans, and
        // maxUploadDuration, publishDirect and materialId come last. Keep the constructor in step.
        dest.writeLong(maxRecordDuration);
        dest.writeLong(minRecordDuration);
        dest.writeLong(maxMusicDuration);
        dest.writeLong(minMusicDuration);
        dest.writeLong(musicTrimPageDuration);
        dest.writeInt(recordInSquare ? 1 : 0);
        dest.writeString(moduleId);
        // The flags are passed down unchanged to the nested Parcelables.
        dest.writeParcelable(moduleMaterialBean, flags);
        dest.writeParcelable(materialBean, flags);
        dest.writeString(moduleName);
        dest.writeString(defaultPublishContent);
        dest.writeInt(enterOp);
        dest.writeInt(enterFrom);
        dest.writeString(cameraPosId);
        dest.writeString(imageAppId);
        dest.writeString(packageName);
        dest.writeInt(newYearTip);
        dest.writeLong(maxUploadDuration);
        dest.writeInt(publishDirect ? 1 : 0);
        dest.writeString(materialId);
    }
}
