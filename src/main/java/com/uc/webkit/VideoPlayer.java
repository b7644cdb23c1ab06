/*
 * Contract for a video player that renders into a given Surface or its own View. It takes sources
 * as two string arrays and reports through a PlayerListener. It can also capture the current frame
 * as a Bitmap.
 */
package com.uc.webkit;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.webkit.ValueCallback;

public interface VideoPlayer {
    Bitmap captureFrame();

    View getView();

    boolean isSurfaceCompatible(Surface surface);

    void pause();

    void prepare();

    void resume();

    void seekTo(int i);

    void setListener(PlayerListener playerListener);

    void setSources(String[] names, String[] values);

    void setSurface(Surface surface, int width, int height);

    void setSurfaceWithCallback(Surface surface, int width, int height, ValueCallback<Integer> callback);
}
