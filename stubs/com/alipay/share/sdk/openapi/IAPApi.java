// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi), not served by any registry: only the members the app calls.
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {
    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);

    boolean sendReq(SendMessageToZFB.Req req);
}
