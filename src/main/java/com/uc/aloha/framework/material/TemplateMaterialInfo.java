/*
 * Holds a template's id, version, timing values, effect type, transform info and the paths of its
 * effect, head video, tail video and background music. All of these are public fields, and they
 * are parceled in declaration order. The protected Parcel constructor, used through CREATOR, reads
 * the same sequence: a string, three ints, five strings, then three ints.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateMaterialInfo implements Parcelable {
	public String id;// 文件组id
	public int version;// 版本号
	public int pointDuration;// 每张图片最小时长，单位为ms
	public int effectType;// 转场绿幕的封面特效类型
	public String transformInfo;// 整体的对外属性需要transform
	public String effectPath;// ^pic^effect
	public String startVideoPath; // ^head-video^video
	public String endVideoPath; // ^tail-video^video
	public String bgMusicPath; // ^music_tag^music
	/**
	 * These three ints have no unit or limit set here; they are stored and parceled as given.
	 */
	public int imageDuration;
	public int transitionDuration;
	public int imageMaxNum;

	public TemplateMaterialInfo(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding a field means writing it here and reading it at the same position in the Parcel
		// constructor; any mismatch shifts every later value.
		dest.writeString(this.id);
		dest.writeInt(this.version);
		dest.writeInt(this.pointDuration);
		dest.writeInt(this.effectType);
		dest.writeString(this.transformInfo);
		dest.writeString(this.effectPath);
		dest.writeString(this.startVideoPath);
		dest.writeString(this.endVideoPath);
		dest.writeString(this.bgMusicPath);
		dest.writeInt(this.imageDuration);
		dest.writeInt(this.transitionDuration);
		dest.writeInt(this.imageMaxNum);
	}

	protected TemplateMaterialInfo(Parcel in) {
		this.id = in.readString();
		this.version = in.readInt();
		this.pointDuration = in.readInt();
		this.effectType = in.readInt();
		this.transformInfo = in.readString();
		this.effectPath = in.readString();
		this.startVideoPath = in.readString();
		this.endVideoPath = in.readString();
		this.bgMusicPath = in.readString();
		this.imageDuration = in.readInt();
		this.transitionDuration = in.readInt();
		this.imageMaxNum = in.readInt();
	}

	public static final Parcelable.Creator<TemplateMaterialInfo> CREATOR = new Parcelable.Creator<TemplateMaterialInfo>() {
		@Override
		public TemplateMaterialInfo createFromParcel(Parcel source) {
			return new TemplateMaterialInfo(source);
		}

		@Override
		public TemplateMaterialInfo[] newArray(int size) {
			return new TemplateMaterialInfo[size];
		}
	};
}
