// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), not served by any registry: only the members the app calls.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);

    boolean sendReq(com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD.Req req);
}
