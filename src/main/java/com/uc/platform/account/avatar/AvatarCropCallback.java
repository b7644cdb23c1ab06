/*
 * Receives the outcome of avatar cropping: a cancellation, or the confirmed image's URL and
 * bitmap.
 */
package com.uc.platform.account.avatar;

import android.graphics.Bitmap;

public interface AvatarCropCallback {
    public void onCancelled();

    public void onConfirmed(String photoUrl, Bitmap photoBitmap);
}
