/* Stand-in: Alipay's scan service (bqcscanservice, not served): camera parameters; the MA engine kinds. */
package com.alipay.mobile.bqcscanservice;

public final class BQCCameraParam {
    public enum MaEngineType {
        DEFAULT, ALL
    }
}
