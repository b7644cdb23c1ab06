/*
 * Describes one on-screen tip: its type, dismiss mode, image path, text, alignment, font size,
 * position, size, duration and start. All of these are public and mutable, and they are parceled
 * in declaration order. PasterAlohaInfo carries a list of these through writeTypedList and
 * CREATOR.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

public class PasterTipsInfo implements Parcelable {
	
	public String type;
	
	public int dismisstype;
	
	/**
	 * Starts as the empty string rather than null; a null assigned later is still carried through
	 * the parcel as null.
	 */
	public String path = "";
	
	public String text;
	
	public String align;
	
	public int fontsize;
	
	public int posx;
	
	public int posy;
	
	public int width;
	
	public int height;
	
	public float duration;

	public float start;

	public PasterTipsInfo(){

	}

	protected PasterTipsInfo(Parcel in) {
		type = in.readString();
		dismisstype = in.readInt();
		path = in.readString();
		text = in.readString();
		align = in.readString();
		fontsize = in.readInt();
		posx = in.readInt();
		posy = in.readInt();
		width = in.readInt();
		height = in.readInt();
		duration = in.readFloat();
		start = in.readFloat();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeInt(dismisstype);
		dest.writeString(path);
		dest.writeString(text);
		dest.writeString(align);
		dest.writeInt(fontsize);
		dest.writeInt(posx);
		dest.writeInt(posy);
		dest.writeInt(width);
		dest.writeInt(height);
		// The two floats come last, duration before start, mirroring the reads at the end of the
		// Parcel constructor.
		dest.writeFloat(duration);
		dest.writeFloat(start);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PasterTipsInfo> CREATOR = new Creator<PasterTipsInfo>() {
		@Override
		public PasterTipsInfo createFromParcel(Parcel in) {
			return new PasterTipsInfo(in);
		}

		@Override
		public PasterTipsInfo[] newArray(int size) {
			return new PasterTipsInfo[size];
		}
	};
}
