/* Stand-in for the SecurityGuard SDK (not served): its checked exception, with the SDK error code. */
package com.alibaba.wireless.security.open;

public class SecException extends Exception {

    private final int mErrorCode;

    public SecException(int errorCode) {
        this(null, errorCode);
    }

    public SecException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
