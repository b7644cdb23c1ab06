// Stand-in for the UC WebView SDK's AR API (com.uc.webview.export.extension, not served): a detector the embedder
// registers; the core's AR manager hands it camera frames and reports its results to the page.
package com.uc.webview.export.extension;

public interface IARDetector {
    /** One camera frame as the detector reads it. */
    class ARSessionFrame {
        public byte[] data;
        public int width;
        public int height;
        public int format;
        public int rotation;
        public int imageRotation;
        public int frameId;
    }

    interface ResultListener {
        void onResult(String result);

        void onResult(String result, Object sync);

        void onInit(int code);
    }

    void init(int width, int height, int format, int rotation, int facing);

    void setResultListener(ResultListener listener);

    String getVersion();

    void setARSessionFrame(ARSessionFrame frame);

    void setOption(String option);

    void pause();

    void resume();

    void stop();
}
