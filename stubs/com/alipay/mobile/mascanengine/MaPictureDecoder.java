/* Stand-in: Alipay's scan engine (mascanengine, not served): decoding a picture. The engine's native decoder is not
   here, so no picture holds a code (null). */
package com.alipay.mobile.mascanengine;

import android.graphics.Bitmap;

public final class MaPictureDecoder {
    public static MaScanResult[] decode(Bitmap bitmap) {
        return null;
    }
}
