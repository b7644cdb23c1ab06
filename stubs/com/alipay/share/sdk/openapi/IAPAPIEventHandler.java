// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi), not served by any registry: only the members the app calls.
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onResp(BaseResp baseResp);
}
