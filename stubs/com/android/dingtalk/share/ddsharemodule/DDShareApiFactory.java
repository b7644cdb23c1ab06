// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), not served by any registry: only the members the app calls.
// The API looks for the DingTalk app (package com.alibaba.android.rimet) through the package manager; a share response
// comes back to the app's DDShareActivity as an intent whose extras hold its code, message and transaction.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public final class DDShareApiFactory {
    public static final String DD_PACKAGE = "com.alibaba.android.rimet";

    private DDShareApiFactory() {
    }

    public static IDDShareApi createDDShareApi(final Context context, final String appId, boolean autoVerify) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isDDSupportAPI() {
                return isDDAppInstalled();
            }

            @Override
            public boolean sendReq(com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD.Req req) {
                if (!isDDAppInstalled() || req.mMediaMessage == null) {
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putString("_dd_appid", appId);
                bundle.putString("_dd_transaction", req.mTransaction);
                bundle.putString("_dd_message_title", req.mMediaMessage.mTitle);
                bundle.putString("_dd_message_content", req.mMediaMessage.mContent);
                bundle.putByteArray("_dd_message_thumbData", req.mMediaMessage.mThumbData);
                if (req.mMediaMessage.mMediaObject != null) {
                    req.mMediaMessage.mMediaObject.serialize(bundle);
                }
                context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(DD_PACKAGE).putExtras(bundle)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || handler == null || !extras.containsKey(BaseResp.KEY_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
