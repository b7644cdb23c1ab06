/*
 * Pairs each upgrade outcome with a report code in the "business-code" form and a short message.
 * The failure codes run from UP-10000 to UP-10004, and success is UP-0. Both values are fixed at
 * construction and read through the getters.
 */
package com.uc.ucache.upgrade.convert;

/**
 * 上报错误码格式：“业务名-错误码”，eg：UP-0001
 */
public enum UpgradeErrorCode {



    UPGRADE_ERROR_ENCRYPT("UP-10000", "decrypt data error"),
    UPGRADE_ERROR_DECRYPT("UP-10001", "decrypt data error"),
    UPGRADE_ERROR_NET("UP-10002", "net error"),
    UPGRADE_ERROR_DECODE("UP-10003", "decode data error"),
    UPGRADE_ERROR_ENCODE("UP-10004", "encode data error"),

    UPGRADE_SUCCESS("UP-0", "success");

    private String mErrorCode;

    private String mErrorMsg;

    UpgradeErrorCode(String errorCode, String errorMsg) {
        this.mErrorCode = errorCode;
        this.mErrorMsg = errorMsg;
    }

    public final String getErrorCode() {
        return mErrorCode;
    }

    public final String getErrorMsg() {
        return mErrorMsg;
    }

}
