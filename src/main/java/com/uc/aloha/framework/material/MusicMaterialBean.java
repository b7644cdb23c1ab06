/*
 * Holds music-material data on top of the fields inherited from MaterialBean and moves it between
 * components as a Parcelable. writeToParcel writes the inherited id, type, title, downloadUrl,
 * cover, pos, top and desc first, then this class's own fields. The private Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order. The author value is kept both
 * here and in the superclass, and setAuthor is the one path that updates both.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicMaterialBean extends MaterialBean implements Parcelable {

    private int totalCount;
    private String coverUrl;
    private String author;
    private boolean cut;
    private boolean local;
    private String localPath;
    /**
     * Defaults to true, so a bean from the no-argument constructor binds recording to music until
     * setRecordBindMusic(false) is called; the parcel round trip keeps whichever value is set.
     */
    private boolean recordBindMusic = true; // 录音是否绑定音乐
    public String pcmPath; // pcm文件的路径

    public MusicMaterialBean() {

    }

    public int getTotal_count() {
        return totalCount;
    }

    public void setTotal_count(int total_count) {
        this.totalCount = total_count;
    }

    public String getCover_url() {
        return coverUrl;
    }

    public void setCover_url(String cover_url) {
        this.coverUrl = cover_url;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public void setAuthor(String author) {
        this.author = author;
        super.setAuthor(author);
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isRecordBindMusic() {
        return recordBindMusic;
    }

    public void setRecordBindMusic(boolean recordBindMusic) {
        this.recordBindMusic = recordBindMusic;
    }

    public void setPcmPath(String pcmPath) {
        this.pcmPath = pcmPath;
    }

    public String getPcmPath() {
        return pcmPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: the Parcel constructor reads the same
        // sequence, so inserting, removing or reordering a write shifts every later read.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(downloadUrl);
        dest.writeString(cover);
        dest.writeLong(pos);
        dest.writeInt(top);
        dest.writeString(desc);
        dest.writeInt(totalCount);
        dest.writeString(coverUrl);
        dest.writeString(author);
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats only 1 as
        // true.
        dest.writeInt(cut? 1 : 0);
        dest.writeInt(local? 1 : 0);
        dest.writeString(localPath);
        dest.writeInt(recordBindMusic ? 1 : 0);
        dest.writeString(pcmPath);
    }

    public static final Creator<MusicMaterialBean> CREATOR = new Creator() {
        public MusicMaterialBean createFromParcel(Parcel in) {
            return new MusicMaterialBean(in);
        }

        public MusicMaterialBean[] newArray(int size) {
            return new MusicMaterialBean[size];
        }
    };

    private MusicMaterialBean(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.downloadUrl = in.readString();
        this.cover = in.readString();
        this.pos = in.readLong();
        this.top = in.readInt();
        this.desc = in.readString();
        this.totalCount = in.readInt();
        this.coverUrl = in.readString();
        // Goes through setAuthor rather than assigning the field, so the superclass copy is filled
        // as well.
        setAuthor(in.readString());
        this.cut = in.readInt() == 1;
        this.local = in.readInt() == 1;
        this.localPath = in.readString();
        this.recordBindMusic = in.readInt() == 1;
        this.pcmPath = in.readString();
    }

    @Override
    public String toString() {
        // Prints the inherited downloaded flag and subMaterialList alongside the music-specific
        // fields.
        return "MusicMaterialBean{" +
                "total_count=" + totalCount +
                ", cover_url='" + coverUrl + '\'' +
                ", author='" + author + '\'' +
                ", cut=" + cut +
                ", local=" + local +
                ", localPath='" + localPath + '\'' +
                ", id='" + id + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", isDownloaded=" + downloaded +
                ", cover='" + cover + '\'' +
                ", pos=" + pos +
                ", top=" + top +
                ", subMaterialList=" + subMaterialList +
                '}';
    }
}
