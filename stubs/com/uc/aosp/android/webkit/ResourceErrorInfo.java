package com.uc.aosp.android.webkit;

/** Stands in for the UC web core's ResourceErrorInfo (native web core's Java, a host that is not here): a load error's code and description. */
public class ResourceErrorInfo {
    private final int errorCode;
    private final CharSequence description;

    public ResourceErrorInfo(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CharSequence getDescription() {
        return description;
    }
}
