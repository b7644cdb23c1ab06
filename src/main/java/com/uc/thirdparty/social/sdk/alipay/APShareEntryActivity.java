/*
 * Receives share results from the imported share SDK: the launching intent, and any later one
 * delivered to this running instance, is passed to the share API built with the configured app id.
 * Each response looks up the callback registered under its transaction, then the activity
 * finishes.
 */
package com.uc.thirdparty.social.sdk.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

/**
 * alipay 分享 entry activity
 */
public class APShareEntryActivity extends Activity implements IAPAPIEventHandler {
    // 封装API
    private IAPApi shareApi;

    /**
     * Hands the launching intent to the share API, which reports back through onResp.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareApi = APAPIFactory.createZFBApi(getApplicationContext(), ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.ALIPAY).mAppId, false);
        Intent intent = getIntent();
        shareApi.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent; shareApi already exists because
        // onCreate built it.
        setIntent(intent);
        shareApi.handleIntent(intent, this);
    }

    @Override
    public final void onResp(BaseResp resp) {
        String.format("%s: BaseResp: code=%s, msg=%s, transaction=%s.", "APShareEntryActivity", resp.errCode, resp.errStr, resp.transaction);

        String transaction = resp.transaction;
        APCallback apCallback = ThirdpartySocialSDK.getCallback(transaction, APCallback.class);
        if (apCallback == null) {
            new StringBuilder("apCallback is null, taskName=").append(transaction);
        }

        // Finishes for every response, whatever its error code and whether a callback was found.
        finish();
    }
}
