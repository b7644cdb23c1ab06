// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi), not served by any registry: only the members the app calls.
// The API looks for the Alipay app (package com.eg.android.AlipayGphone) through the package manager; a share response
// comes back to the app's APShareEntryActivity as an intent whose extras hold its code, message and transaction.
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class APAPIFactory {
    public static final String ZFB_PACKAGE = "com.eg.android.AlipayGphone";

    private APAPIFactory() {
    }

    public static IAPApi createZFBApi(final Context context, final String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public boolean isZFBAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(ZFB_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isZFBSupportAPI() {
                return isZFBAppInstalled();
            }

            @Override
            public boolean sendReq(SendMessageToZFB.Req req) {
                if (!isZFBAppInstalled() || req.message == null) {
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putString("_alipay_appid", appId);
                bundle.putString(BaseResp.KEY_TRANSACTION, req.transaction);
                bundle.putString("_apmessage_title", req.message.title);
                bundle.putString("_apmessage_description", req.message.description);
                bundle.putByteArray("_apmessage_thumbData", req.message.thumbData);
                if (req.message.mediaObject != null) {
                    req.message.mediaObject.toBundle(bundle);
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(ZFB_PACKAGE).putExtras(bundle)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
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
