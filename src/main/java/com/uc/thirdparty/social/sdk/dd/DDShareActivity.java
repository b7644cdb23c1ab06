/*
 * Receives share results: onCreate hands the launching intent to the share API from DDUtils, each
 * response looks up the callback registered under its transaction, and the activity then finishes;
 * incoming requests are ignored.
 */
package com.uc.thirdparty.social.sdk.dd;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    private IDDShareApi ddShareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creating the API or handling the intent may throw; the exception is printed and onCreate
        // returns without calling finish.
        try {
            ddShareApi = DDUtils.getDDShareApi(this);
            ddShareApi.handleIntent(this.getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();

            new StringBuilder("e===========>").append(e.toString());
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String.format("%s: BaseResp: code=%s, msg=%s, transaction=%s.", "DDShareActivity", baseResp.mErrCode, baseResp.mErrStr, baseResp.mTransaction);

        String transaction = baseResp.mTransaction;
        DDCallback ddCallback = ThirdpartySocialSDK.getCallback(transaction, DDCallback.class);
        if (ddCallback == null) {
            new StringBuilder("ddCallback is null, taskName=").append(transaction);
        }

        // Reached for every response, regardless of its error code or whether a callback was
        // found.
        finish();
    }

}
