package com.uc.base.jssdk;

import org.json.JSONObject;

/**
 * Result of one JS API call: a status and the result text handed to the page's callback.
 */
public class JSApiResult {
    /**
     * The codes are the ones the page's bridge script reads (OK:0, ACCESS_DENY:1, INVALID_METHOD:2,
     * INVALID_PARAM:3, UNKNOWN_ERROR:4); only OK calls the page's success callback.
     */
    public enum JsResultStatus {
        OK(0), ACCESS_DENY(1), INVALID_METHOD(2), INVALID_PARAM(3), UNKNOWN_ERROR(4);

        public final int code;

        JsResultStatus(int code) {
            this.code = code;
        }
    }

    public final JsResultStatus status;
    public final String result;

    public JSApiResult(JsResultStatus status, String result) {
        this.status = status;
        // A null result is stored as empty text, so answer can URL-encode it without a null check.
        this.result = result == null ? "" : result;
    }

    public JSApiResult(JsResultStatus status, JSONObject result) {
        // A JSON result reaches the page as its text form; null becomes empty text.
        this(status, result == null ? "" : result.toString());
    }
}
