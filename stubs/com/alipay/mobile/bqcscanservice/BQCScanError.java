/* Stand-in: Alipay's scan service (bqcscanservice, not served): an error of the camera or the scan. */
package com.alipay.mobile.bqcscanservice;

public final class BQCScanError {
    public static final int CAMERA_OPEN_FAILED = 1;
    public final int type;
    public final String msg;

    public BQCScanError(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
