/*
 * Stand-in for the UC core's dynamic layout inflator's drawable decoder (native web core's Java, not served): an encoded
 * picture (PNG, JPEG, WebP) becomes a drawable of the given density.
 */
package org.chromium.base.dynamiclayoutinflator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableDecoder {
    private DrawableDecoder() {
    }

    public static Drawable decode(Context context, byte[] encoded, int count, int density) {
        if (encoded == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
        if (bitmap == null) {
            return null;
        }
        bitmap.setDensity(density);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
