package com.uc.platform.account;

/**
 * Business status codes of the app's profile server responses (status 0 is success).
 */
public enum AccountStatusDef {
    /** The signed-in account has no user on the profile server. */
    USER_NOT_EXIST(10004);

    /**
     * The value compared with a response's status; success is 0, which has no constant here.
     */
    private final int code;

    AccountStatusDef(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
