/*
 * Stand-in for the UC resource library's native bitmaps (BitmapEx's natives in libresource, a host library not on
 * this host): bitmaps are made on the Java heap (Bitmap.createBitmap), counted with their bytes, and the callback
 * hears each one made; a nine-patch chunk (Res_png_9patch as serialized, little-endian) and its padding are scaled in
 * place as the platform's nativeScaleNinePatch does.
 */
package com.uc.framework.resources;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class BitmapEx {
    private static int sCount;
    private static long sTotalSize;
    private static INativeBitmapCallBack sCallback;

    private BitmapEx() {
    }

    static synchronized Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean aboveM) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        long size = bitmap.getAllocationByteCount();
        sCount++;
        sTotalSize += size;
        if (sCallback != null) {
            sCallback.onNativeBitmapCreate(width, height, size);
        }
        return bitmap;
    }

    static synchronized long getNativeBitmapTotalSize() {
        return sTotalSize;
    }

    static synchronized int getNativeBitmapCount() {
        return sCount;
    }

    static synchronized void setNativeBtimapCallBack(INativeBitmapCallBack callback) {
        sCallback = callback;
    }

    static void nativeScaleNinePatch(byte[] chunk, float scale, Rect padding) {
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.LITTLE_ENDIAN);
        int xDivs = chunk[1], yDivs = chunk[2];
        for (int i = 12; i < 28; i += 4) {
            buffer.putInt(i, (int) (buffer.getInt(i) * scale + 0.5f));
        }
        int divs = 32;
        for (int i = 0; i < xDivs + yDivs; i++) {
            int at = divs + i * 4;
            buffer.putInt(at, (int) (buffer.getInt(at) * scale + 0.5f));
        }
        if (padding != null) {
            padding.set((int) (padding.left * scale + 0.5f), (int) (padding.top * scale + 0.5f),
                    (int) (padding.right * scale + 0.5f), (int) (padding.bottom * scale + 0.5f));
        }
    }
}
