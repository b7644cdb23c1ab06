/*
 * Maps the server's numeric audit status to named constants and back; each constant keeps its
 * code, and the static lookup turns a raw integer into a constant, never returning null.
 */
package com.uc.account.sdk.core.protocol;

public enum AccountAuditState {
    UNKNOWN(-1),
    WATING(0),
    PASS(1),
    FAIL(2),
    ;


    private int auditState;

    /**
     * 获取审核状态
     */
    public final int getAuditState() {
        return auditState;
    }


    AccountAuditState(int auditState) {
        this.auditState = auditState;
    }

    /**
     * Looks up by code: 0, 1 and 2 map to their constants, and every other value falls to UNKNOWN,
     * so passing -1 or 7 both yield UNKNOWN.
     */
    public static AccountAuditState getAuditState(int auditState) {
        switch (auditState) {
            case 0:
                return WATING;
            case 1:
                return PASS;
            case 2:
                return FAIL;
            default:
                return UNKNOWN;
        }
    }

    @Override
    public final String toString() {
        return "AccountAuditState{" +
                "mAuditState='" + auditState +
                "'}";
    }
}
