/*
 * Lists share failure reasons, each given a string error code in the static block and an optional
 * message. Code and message are mutable state on shared enum constants, so a setter call changes
 * them for every later user of that constant.
 */
package com.uc.share.sdk.third;

/**
 * <p>分享错误码</p>
 *
 */
public enum ShareThirdPlatformError {

    NOT_INSTALLED, CANCEL, COMMON_ERROR, UNKNOWN_ERROR, CONFIG_INVALID;

    static {
        NOT_INSTALLED.mErrorCode = "-10000";
        CANCEL.mErrorCode = "-10001";
        COMMON_ERROR.mErrorCode = "-10002";
        UNKNOWN_ERROR.mErrorCode = "-10003";
        CONFIG_INVALID.mErrorCode = "-10004";
    }

    private String mErrorCode;
    private String errorMessage;

    public final String getErrorCode() {
        return mErrorCode;
    }

    public final void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Null until setErrorMessage is called; ShareWatcherHandler reports this value as
     * error_message.
     */
    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setErrorMessage(String errorMsg) {
        this.errorMessage = errorMsg;
    }

    @Override
    public final String toString() {
        return "ShareThirdPlatformAuthError{" +
                "mErrorCode='" + mErrorCode + '\'' +
                ", mErrorMessage='" + errorMessage + '\'' +
                '}';
    }
}
