/*
 * Activity that receives intents for the WeChat API. onCreate and onNewIntent both pass the intent
 * to the shared IWXAPI, which calls back onReq or onResp on this activity. Responses go to the
 * WechatRespCallback registered in ThirdpartySocialSDK under the response's transaction string.
 * Show-message requests go to the static WechatCallback.
 */
package com.uc.thirdparty.social.sdk.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // getWxApi throws if no WECHAT config is set. The activity finishes only when the intent
        // was handled, otherwise it stays open.
        boolean handleIntent = WechatApiHolder.getWxApi().handleIntent(getIntent(), this);
        String.format("WXAPI handleIntent: %s", String.valueOf(handleIntent));
        if (handleIntent) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        WechatApiHolder.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        String.format("%s: onReq: type=%s, transaction=%s.", "WXEntryActivity", Integer.valueOf(baseReq.getType()), baseReq.transaction);
        // Only show-message requests are passed on, with the message's ext string; other request
        // types are dropped.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && (baseReq instanceof ShowMessageFromWX.Req)) {
            final String EXTInfo = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
            new StringBuilder("extInfo: ").append(EXTInfo);
            if (ThirdpartySocialSDK.getWechatCallback() != null) {
                ThirdpartySocialSDK.getWechatCallback().onShowMessage(EXTInfo);
            }
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String.format("%s: BaseResp: code=%s, msg=%s, transaction=%s.", "WXEntryActivity", Integer.valueOf(baseResp.errCode), baseResp.errStr, baseResp.transaction);
        String taskName = baseResp.transaction;
        // A null or empty transaction finds no callback. The entry is not removed after the call,
        // so unregistering stays with whoever registered it.
        WechatRespCallback wechatCallback = ThirdpartySocialSDK.getCallback(taskName, WechatRespCallback.class);
        if (wechatCallback != null) {
            wechatCallback.onResp(baseResp);
            return;
        }
        new StringBuilder("wechatCallback is null, taskName=").append(taskName);
    }
}
