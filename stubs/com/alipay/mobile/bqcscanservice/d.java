/* Stand-in: Alipay's scan service (bqcscanservice, not served): the camera handler, under the names the app calls:
   a keeps the context and callbacks, P opens the camera with the parameters, qP starts the preview, qR closes the
   camera, I stops at a frame. */
package com.alipay.mobile.bqcscanservice;

import android.content.Context;

import java.util.Map;

public interface d {
    void a(Context context, a_2 callback);

    void P(Map<String, Object> params);

    void qP();

    void qR();

    void I(long frameId);
}
