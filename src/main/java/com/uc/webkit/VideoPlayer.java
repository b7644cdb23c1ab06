package com.uc.webkit;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * A player bound to a Surface, with sources given as two parallel string arrays.
 */
public interface VideoPlayer {
    Bitmap captureFrame();

    View getView();

    boolean isSurfaceCompatible(Surface surface);

    void pause();

    void prepare();

    void resume();

    void seekTo(int i);

    void setListener(PlayerListener playerListener);

    void setSources(String[] strArr, String[] strArr2);

    void setSurface(Surface surface, int i, int i2);

    void setSurfaceWithCallback(Surface surface, int i, int i2, ValueCallback<Integer> valueCallback);
}
