// Stand-in for the QQ open SDK (Tencent Connect, com.tencent.tauth), not served by any registry: only the members the app calls.
// QQ is never installed here: a share or login started through it ends with an error to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not installed", null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not installed", null));
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Always false here; Tencent's SDK hands QQ's result to the listener.
        return false;
    }
}
