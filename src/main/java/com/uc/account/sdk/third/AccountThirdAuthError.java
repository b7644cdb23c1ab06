package com.uc.account.sdk.third;

/**
 * Why a third-party authorisation failed; the platform's own code and message are attached
 * before the error is reported.
 */
public enum AccountThirdAuthError {
    CANCEL,
    NOT_INSTALLED,
    COMMON_ERROR,
    UNKNOW_ERROR;

    /**
     * Enum constants are singletons, so these fields are shared by every report of the same error;
     * the last value set wins.
     */
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return name() + "{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
