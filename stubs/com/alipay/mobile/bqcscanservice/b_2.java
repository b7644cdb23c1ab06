/* Stand-in: Alipay's scan service (bqcscanservice, not served): the scan engine's callback type, under the names the app calls (`b_2.a_2`). */
package com.alipay.mobile.bqcscanservice;

public final class b_2 {
    public interface a_2 {
    }
}
