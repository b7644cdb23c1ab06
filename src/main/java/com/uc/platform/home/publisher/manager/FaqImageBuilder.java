/*
 * Builds a Gson JSON description of local FAQ images, with each image's path, a virtual URL and
 * its displayed width and height.
 */
package com.uc.platform.home.publisher.manager;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.uc.platform.home.publisher.faq.data.PublishFaqImage;
import com.uc.platform.home.publisher.faq.data.PublishFaqSingleImage;
import com.uc.platform.home.publisher.utils.ImageUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public final class FaqImageBuilder {
    /**
     * For each path the image decodes bounds only, reads the EXIF rotation and swaps the sides for
     * odd quarter turns. Example: 4000x3000 with rotation 90 gives quarterTurns 1, so width 3000
     * and height 4000; with 180 it keeps 4000x3000. A path that throws or runs out of memory is
     * dropped without notice, so the list may be shorter than the input.
     */
    public static String buildFaqImageJson(@NonNull List<String> list) {
        ArrayList arrayList = new ArrayList();
        for (String str : list) {
            try {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(str));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(bufferedInputStream, null, options);
                int readExifRotation = ImageUtils.readExifRotation(str);
                int quarterTurns = readExifRotation / 90;
                // Width and height swap for images rotated by 90 or 270 degrees
                int width = quarterTurns % 2 == 0 ? options.outWidth : options.outHeight;
                int height = quarterTurns % 2 == 0 ? options.outHeight : options.outWidth;
                options.inJustDecodeBounds = false;
                bufferedInputStream.close();
                PublishFaqSingleImage publishFaqSingleImage = new PublishFaqSingleImage();
                publishFaqSingleImage.setLocalPath(str);
                // Only absolute paths starting with "/" get the fixed virtual host prefix; any
                // other path gets an empty virtual path.
                publishFaqSingleImage.setVirtualPath(!TextUtils.isEmpty(str) && str.startsWith("/") ? "https://image.virtual.example".concat(str) : "");
                publishFaqSingleImage.setWidth(width);
                publishFaqSingleImage.setHeight(height);
                arrayList.add(publishFaqSingleImage);
            } catch (OutOfMemoryError | Exception unused) {
            }
        }
        PublishFaqImage publishFaqImage = new PublishFaqImage();
        publishFaqImage.setImageList(arrayList);
        return new Gson().toJson(publishFaqImage);
    }

    /**
     * The holder class creates INSTANCE when getInstance is first called.
     */
    public static final class Holder {
        private static final FaqImageBuilder INSTANCE = new FaqImageBuilder((byte) 0);

        public static FaqImageBuilder getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Package-private constructor that lets Holder reach the private one.
     */
    FaqImageBuilder(byte b) {
        this();
    }

    private FaqImageBuilder() {
    }
}
