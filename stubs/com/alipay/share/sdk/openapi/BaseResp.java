// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi), not served by any registry: only the members the app calls.
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class BaseResp {
    public static final String KEY_ERR_CODE = "_alipay_resp_errcode";
    public static final String KEY_ERR_STR = "_alipay_resp_errstr";
    public static final String KEY_TRANSACTION = "_alipay_resp_transaction";

    public int errCode;
    public String errStr;
    public String transaction;

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString(KEY_ERR_STR);
        transaction = bundle.getString(KEY_TRANSACTION);
    }
}
