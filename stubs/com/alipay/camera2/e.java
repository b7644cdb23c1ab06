/* Stand-in: Alipay's Camera2 scan service (not served), under the name the app calls (`camera2.e`): keeps the camera
   chosen by the support check and scans as the Camera1 service does. */
package com.alipay.camera2;

import com.alipay.mobile.bqcscanservice.preview.c;

public final class e extends c {
    public final com.alipay.camera2.a.a_2 support;

    public e(com.alipay.camera2.a.a_2 support) {
        this.support = support;
    }
}
