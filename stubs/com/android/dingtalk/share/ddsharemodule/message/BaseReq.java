// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), not served by any registry: only the members the app calls.
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseReq {
    public String mTransaction;
}
