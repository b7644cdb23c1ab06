/*
 * Decodes an encoded byte array into a Drawable by delegating to DrawableDecoder with the fixed
 * arguments 1 and 160.
 */
package org.chromium.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    public static Drawable decodeDrawable(Context context, byte[] encoded) {
        return org.chromium.base.dynamiclayoutinflator.DrawableDecoder.decode(context, encoded, 1, 160);
    }
}
