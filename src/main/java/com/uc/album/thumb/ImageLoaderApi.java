/*
 * Contract for loading a Bitmap from a URL with request headers, a file URI, an open
 * FileInputStream, or a media id and type. Each load method returns void and takes a Callback
 * whose deliver receives the Bitmap, with width and height as the requested size.
 */
package com.uc.album.thumb;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.util.Map;

public interface ImageLoaderApi {

    public interface Callback {
        void deliver(Bitmap bitmap);
    }

    void destroy();

    void loadFile(String uri, int width, int height, Callback callback, Context context);

    void loadResource(int id, int mediaType, String path, int width, int height, Callback callback, Context context, int orientation);

    void loadStream(FileInputStream fileInputStream, int width, int height, Callback callback, Context context);

    void loadUrl(String url, int width, int height, Callback callback, Context context, Map<String, String> headers);
}
