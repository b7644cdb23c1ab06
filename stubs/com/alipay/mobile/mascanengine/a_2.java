/* Stand-in: Alipay's scan engine (mascanengine, not served): the MA engine's result callback, under the name the app calls (`a_2.a`). */
package com.alipay.mobile.mascanengine;

import com.alipay.mobile.bqcscanservice.b_2;

public interface a_2 extends b_2.a_2 {
    void a(f result);
}
