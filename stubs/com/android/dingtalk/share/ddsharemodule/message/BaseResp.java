// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), not served by any registry: only the members the app calls.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class BaseResp {
    public static final String KEY_ERR_CODE = "_dd_errcode";
    public static final String KEY_ERR_STR = "_dd_errstr";
    public static final String KEY_TRANSACTION = "_dd_transaction";

    public int mErrCode;
    public String mErrStr;
    public String mTransaction;

    public void fromBundle(Bundle bundle) {
        mErrCode = bundle.getInt(KEY_ERR_CODE);
        mErrStr = bundle.getString(KEY_ERR_STR);
        mTransaction = bundle.getString(KEY_TRANSACTION);
    }
}
