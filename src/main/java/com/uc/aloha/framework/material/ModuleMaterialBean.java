/*
 * Bundles the video, filter, music and paster materials chosen for one module, plus a template
 * flag, and passes them together as a Parcelable. Each material is written with writeParcelable,
 * which records its class, and read back with readParcelable in the same fixed order. That order
 * is filter, music, paster, video, then the flag, so the writer and the Parcel constructor must
 * change together.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleMaterialBean implements Parcelable {
    private VideoMaterialBean videoMaterialBean;
    private MaterialBean filterMaterialBean;
    private MusicMaterialBean musicMaterialBean;
    private PasterMaterialBean pasterMaterialBean;
    private boolean template;

    public ModuleMaterialBean() {
    }

    public VideoMaterialBean getVideoMaterialBean() {
        return videoMaterialBean;
    }

    public void setVideoMaterialBean(VideoMaterialBean videoMaterialBean) {
        this.videoMaterialBean = videoMaterialBean;
    }

    public MaterialBean getFilterMaterialBean() {
        return filterMaterialBean;
    }

    public void setFilterMaterialBean(MaterialBean filterMaterialBean) {
        this.filterMaterialBean = filterMaterialBean;
    }

    public MusicMaterialBean getMusicMaterialBean() {
        return musicMaterialBean;
    }

    public void setMusicMaterialBean(MusicMaterialBean musicMaterialBean) {
        this.musicMaterialBean = musicMaterialBean;
    }

    public PasterMaterialBean getPasterMaterialBean() {
        return pasterMaterialBean;
    }

    public void setPasterMaterialBean(PasterMaterialBean pasterMaterialBean) {
        this.pasterMaterialBean = pasterMaterialBean;
    }

    public void setIsTemplate(boolean isTemplate) {
        template = isTemplate;
    }

    public boolean isTemplate() {
        return template;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order and is what the Parcel
        // constructor mirrors. A material that is null is written as null and reads back as null.
        dest.writeParcelable(this.filterMaterialBean, flags);
        dest.writeParcelable(this.musicMaterialBean, flags);
        dest.writeParcelable(this.pasterMaterialBean, flags);
        dest.writeParcelable(this.videoMaterialBean, flags);
        dest.writeInt(this.template ? 1 : 0);
    }

    public ModuleMaterialBean(Parcel in) {
        // Each read gets the loader of the expected class so the recorded class name can be
        // resolved.
        this.filterMaterialBean = in.readParcelable(MaterialBean.class.getClassLoader());
        this.musicMaterialBean = in.readParcelable(MusicMaterialBean.class.getClassLoader());
        this.pasterMaterialBean = in.readParcelable(PasterMaterialBean.class.getClassLoader());
        this.videoMaterialBean = in.readParcelable(VideoMaterialBean.class.getClassLoader());
        // The flag travels as an int; only 1 reads back as true, matching the 1/0 written above.
        this.template = in.readInt() == 1;
    }

    public static final Creator<ModuleMaterialBean> CREATOR = new Creator<ModuleMaterialBean>() {
        @Override
        public ModuleMaterialBean createFromParcel(Parcel source) {
            return new ModuleMaterialBean(source);
        }

        @Override
        public ModuleMaterialBean[] newArray(int size) {
            return new ModuleMaterialBean[size];
        }
    };
}
