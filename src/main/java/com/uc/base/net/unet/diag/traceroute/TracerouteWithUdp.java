package com.uc.base.net.unet.diag.traceroute;

/**
 * JNI bridge: native code calls callback() per update and end() once done, on its own thread.
 */
public class TracerouteWithUdp {
    static {
        try {
            // A load failure is only logged; beginTrace would then fail when called.
            System.loadLibrary("tracert");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // make callback method for native side.
    @SuppressWarnings("unused")
    private Callback mCallback;

    // this method will be called by native side thread
    @SuppressWarnings("unused")
    public void callback(String hostOrIP) {
        if (mCallback != null)
            mCallback.onUpdate(hostOrIP);
    }

    // this method will be called by native side thread
    @SuppressWarnings("unused")
    public void end() {
        if (mCallback != null)
            mCallback.onEnd();
    }

    public interface Callback {
        void onUpdate(String hostOrIP);

        void onEnd();
    }

    public TracerouteWithUdp(Callback callback) {
        mCallback = callback;
    }

    public native void beginTrace(String hostOrIP);
}
