/* Stand-in: Alipay's scan engine (mascanengine, not served): the MA engine's scan-state callback, under the name the app calls (`d.aP`). */
package com.alipay.mobile.mascanengine;

public interface d {
    void aP(int state);
}
