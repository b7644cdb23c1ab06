/*
 * Enumerates two login error kinds, each carrying a settable error code and message.
 */
package com.uc.account.sdk.service;

/**
 * desc   : 异常列表
 */
public enum LoginError {
    CANCEL, CORE_ERROR;
    /**
     * Enum constants are single shared instances, so a value set here is seen by every holder of
     * the same constant until it is set again.
     */
    private String mErrorCode;
    public final String getErrorCode() {
        return mErrorCode;
    }
    public final void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }
    private String errorMessage;
    public final String getErrorMessage() {
        return errorMessage;
    }
    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
