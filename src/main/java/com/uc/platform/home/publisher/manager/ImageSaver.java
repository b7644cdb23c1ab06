/*
 * Saves a bitmap as a full-quality JPEG in the public Pictures directory and returns the target
 * File.
 */
package com.uc.platform.home.publisher.manager;

import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {
    @NonNull
    public static File saveBitmapToPictures(@NonNull Bitmap bitmap) {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!externalStoragePublicDirectory.exists()) {
            // mkdir creates only the last directory level, and its result is not checked; a
            // failure shows up as an IOException when the stream is opened.
            externalStoragePublicDirectory.mkdir();
        }
        // The name is the current time in milliseconds, so two saves in the same millisecond write
        // to the same file.
        File file = new File(externalStoragePublicDirectory, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failure the partial file is deleted, yet the same File is still returned, so
            // callers should check that it exists.
            file.delete();
        }
        return file;
    }

    public static final class Holder {
        private static final ImageSaver INSTANCE = new ImageSaver((byte) 0);

        public static ImageSaver getInstance() {
            return INSTANCE;
        }
    }

    ImageSaver(byte b) {
        this();
    }

    private ImageSaver() {
    }
}
