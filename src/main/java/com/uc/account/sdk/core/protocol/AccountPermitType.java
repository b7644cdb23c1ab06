/*
 * Lists the kinds of account ban, and the static block gives each constant a numeric code from 1
 * to 5.
 */
package com.uc.account.sdk.core.protocol;

/**
 * @描述 封禁类型
 */
public enum AccountPermitType {
    PERMIT_TYPE_FORZEN,//冻结

    PERMIT_TYPE_BLACK,//黑名单

    PERMIT_TYPE_SYSTEM_FORZEN,//系统冻结

    PERMIT_TYPE_SECURITY_LOCK,//安全锁定

    PERMIT_TYPE_USER_LOCK;//用户锁定

    private int permitCode;

    static {
        // Enum constants exist before the static block runs, so the codes are set here, after
        // construction, and not through a constructor.
        PERMIT_TYPE_FORZEN.permitCode = 1;
        PERMIT_TYPE_BLACK.permitCode = 2;
        PERMIT_TYPE_SYSTEM_FORZEN.permitCode = 3;
        PERMIT_TYPE_SECURITY_LOCK.permitCode = 4;
        PERMIT_TYPE_USER_LOCK.permitCode = 5;
    }
}
