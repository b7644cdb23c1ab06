/*
 * Carries a music tip's type, text and duration as public fields and parcels them as two strings
 * followed by a float. The protected Parcel constructor, used through CREATOR, reads them back in
 * that order.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicTipsInfo implements Parcelable {
	public String type;
	public String text;
	public float duration;

	public MusicTipsInfo() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeString(this.text);
		// Duration stays last and is written as a float, matching the readFloat at the end of the
		// Parcel constructor.
		dest.writeFloat(this.duration);
	}

	protected MusicTipsInfo(Parcel in) {
		this.type = in.readString();
		this.text = in.readString();
		this.duration = in.readFloat();
	}

	public static final Parcelable.Creator<MusicTipsInfo> CREATOR = new Parcelable.Creator<MusicTipsInfo>() {
		@Override
		public MusicTipsInfo createFromParcel(Parcel source) {
			return new MusicTipsInfo(source);
		}

		@Override
		public MusicTipsInfo[] newArray(int size) {
			return new MusicTipsInfo[size];
		}
	};
}
