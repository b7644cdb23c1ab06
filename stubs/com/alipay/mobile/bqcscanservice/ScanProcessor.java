/* Stand-in: Alipay's scan service (bqcscanservice, not served): a frame processor ScanController registers by class. */
package com.alipay.mobile.bqcscanservice;

public abstract class ScanProcessor {
    public interface Callback2 {
    }
}
