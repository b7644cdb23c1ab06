/* Stand-in: Alipay's scan service (bqcscanservice, not served): the scan service on a camera, under the names the
   app calls: i create, O config, pJ its camera handler, a the log sink / preview view, au scan on or off, pF/av
   torch, pH preview size, e preview area, f scan region, pK destroy; setEngineCallback takes the scan engine's
   callback, which gets the codes found in the preview frames while scanning is on. */
package com.alipay.mobile.bqcscanservice;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.Map;

public interface f {
    void i(Bundle bundle);

    void O(Map<String, String> config);

    d pJ();

    void a(Logger.LogSink sink);

    void a(TextureView view);

    void a(SurfaceView view);

    void au(boolean scanEnabled);

    boolean pF();

    void av(boolean torchOn);

    Point pH();

    void e(Rect previewArea);

    void f(Rect scanRegion);

    void pK();

    void setEngineCallback(b_2.a_2 engineCallback);
}
