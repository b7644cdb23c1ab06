/*
 * Describes a paster's type and route, together with an optional list of PasterTipsInfo tips and
 * one MusicTipsInfo, and parcels them in that order. PasterMaterialBean.isPyramidEffect reads type
 * and route from here.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PasterAlohaInfo implements Parcelable {
	public String type;
	public String route;
	public ArrayList<PasterTipsInfo> tips;
	public MusicTipsInfo musicTip;

	public PasterAlohaInfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeString(this.route);
		// writeTypedList stores only each tip's own fields, without class names, so the reader
		// must rebuild them with createTypedArrayList and PasterTipsInfo.CREATOR.
		dest.writeTypedList(this.tips);
		dest.writeParcelable(this.musicTip, 0);
	}

	protected PasterAlohaInfo(Parcel in) {
		this.type = in.readString();
		this.route = in.readString();
		this.tips = in.createTypedArrayList(PasterTipsInfo.CREATOR);
		this.musicTip = in.readParcelable(MusicTipsInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<PasterAlohaInfo> CREATOR = new Parcelable.Creator<PasterAlohaInfo>() {
		@Override
		public PasterAlohaInfo createFromParcel(Parcel source) {
			return new PasterAlohaInfo(source);
		}

		@Override
		public PasterAlohaInfo[] newArray(int size) {
			return new PasterAlohaInfo[size];
		}
	};
}
