/* Stand-in: Alipay's scan engine (mascanengine, not served): the codes found in one frame, under the name the app calls (`f`, codes `acH`). */
package com.alipay.mobile.mascanengine;

import com.alipay.mobile.bqcscanservice.c_2;

public class f extends c_2 {
    public MaScanResult[] acH;

    public f(MaScanResult[] results) {
        acH = results;
    }
}
