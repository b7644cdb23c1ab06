package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Common envelope of every account protocol reply: "status", "message" and a "data" section,
 * which each response class declares with its own type and exposes through getBaseData().
 */
public abstract class AccountRequestBaseResponse {
    /**
     * These keys must match the server's JSON names; the Java field names can change freely.
     */
    @JSONField(name = "status")
    private int status;
    @JSONField(name = "message")
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Each subclass returns its own "data" field, so shared code can read the tip without knowing
     * the type.
     */
    public abstract BaseData getBaseData();

    /**
     * Fields every "data" section may carry; "tip" is the text shown to the user.
     */
    public static class BaseData {
        @JSONField(name = "tip")
        private String tip;

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
