package com.uc.push.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the icon of a push notification from its URL. Call it off the main thread.
 */
public final class BitmapLoader {

    public static Bitmap load(String imageUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        // 10 seconds each for connecting and for reading. A timeout surfaces as an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            // null when the data cannot be decoded as an image. The connection is closed in every
            // case.
            return BitmapFactory.decodeStream(in);
        } finally {
            connection.disconnect();
        }
    }
}
