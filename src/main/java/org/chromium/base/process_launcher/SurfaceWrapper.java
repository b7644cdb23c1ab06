/*
 * Carries an Android Surface together with a zero-copy flag through a Parcel. writeToParcel writes
 * the Surface first and then the flag as an int, and CREATOR reads them back in that same order,
 * so the two methods must be changed together.
 */
package org.chromium.base.process_launcher;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

import org.chromium.base.annotations.MainDex;

@MainDex
public class SurfaceWrapper implements Parcelable {
    public static final Parcelable.Creator<SurfaceWrapper> CREATOR = new Parcelable.Creator<SurfaceWrapper>() {
        @Override
        public final SurfaceWrapper createFromParcel(Parcel parcel) {
            // Argument evaluation order matters here: the Surface is read from the parcel before
            // the flag int, where 1 means true and any other value false.
            return new SurfaceWrapper(Surface.CREATOR.createFromParcel(parcel), parcel.readInt() == 1);
        }

        @Override
        public final SurfaceWrapper[] newArray(int i) {
            return new SurfaceWrapper[i];
        }
    };
    final Surface surface;
    private final boolean zeroCopy;

    public SurfaceWrapper(Surface surface, boolean zeroCopy) {
        this.surface = surface;
        this.zeroCopy = zeroCopy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        surface.writeToParcel(parcel, 0);
        parcel.writeInt(zeroCopy ? 1 : 0);
    }
}
