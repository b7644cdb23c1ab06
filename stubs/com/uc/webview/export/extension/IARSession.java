// Stand-in for the UC WebView SDK's AR API (com.uc.webview.export.extension, not served): an AR camera session the
// embedder registers; the core's AR manager starts it for a page and passes its frames to the detectors.
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

public interface IARSession {
    interface ResultListener {
        void onResult(Object[] rows);
    }

    void setResultListener(ResultListener listener);

    void setFrameCallback(ValueCallback<Object[]> callback);

    void start(Object[] params);

    void stop();

    void pause();

    void resume();

    void transformTexCoord(float[] coords);

    void snapshot(String name, String origin, ValueCallback<Object> callback);

    void takePhoto(int width, int height, ValueCallback<Object> callback);

    void setCameraParameters(boolean restart, Object[] options);

    void toggleDisplayView(boolean resume);

    void renderDisplayView();
}
