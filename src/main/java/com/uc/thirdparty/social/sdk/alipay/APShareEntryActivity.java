package com.uc.thirdparty.social.sdk.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.g;
import com.alipay.share.sdk.openapi.h;
import com.alipay.share.sdk.openapi.i;
import com.uc.thirdparty.social.sdk.SocialTaskRegistry;

/**
 * alipay 分享 entry activity
 */
public class APShareEntryActivity extends Activity implements h {
    // 封装API
    private i shareApi;

    /**
     * Hands the launching intent to the share API, which reports back through a(g).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareApi = AlipayApiFactory.createShareApi();
        Intent intent = getIntent();
        shareApi.a(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() consistent when the activity is reused for a
        // later result.
        setIntent(intent);
        shareApi.a(intent, this);
    }

    @Override
    public final void a(g resp) {
        String.format("%s: BaseResp: code=%s, msg=%s, transaction=%s.", "APShareEntryActivity", resp.errCode, resp.errStr, resp.transaction);

        String transaction = resp.transaction;
        APCallback apCallback = SocialTaskRegistry.getCallback(transaction, APCallback.class);
        if (apCallback == null) {
            new StringBuilder("apCallback is null, taskName=").append(transaction);
        }

        finish();
    }
}
