/*
 * Stand-in for the short-video engine's asset bitmap loader (garbeto, not in the tree, not served): decodes a
 * picture from the app's assets; null when it is not there.
 */
package com.garbeto.media.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
