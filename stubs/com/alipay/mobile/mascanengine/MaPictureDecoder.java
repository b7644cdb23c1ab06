/* Stand-in: Alipay's scan engine (mascanengine, not served): decoding a picture or a camera frame. The engine's native
   decoder is not here; ZXing (com.google.zxing:core) reads the codes from the pixels. null: no code found. */
package com.alipay.mobile.mascanengine;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public final class MaPictureDecoder {
    public static MaScanResult[] decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /** A camera preview frame (NV21: its luminance plane comes first). */
    public static MaScanResult[] decode(byte[] frame, int width, int height) {
        return decode(new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false));
    }

    private static MaScanResult[] decode(LuminanceSource source) {
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (ReaderException e) {
            return null;
        }
        return new MaScanResult[]{new MaScanResult(type(result.getBarcodeFormat()), result.getText())};
    }

    /** The engine's kind of a code: goods' barcodes are PRODUCT, the other linear codes EXPRESS. */
    private static MaScanType type(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return MaScanType.QR;
            case DATA_MATRIX:
                return MaScanType.DM;
            case PDF_417:
                return MaScanType.PDF417;
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
                return MaScanType.PRODUCT;
            default:
                return MaScanType.EXPRESS;
        }
    }
}
