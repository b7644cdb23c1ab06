/*
 * Bridges the imported SDK's IUiListener to the IQQCallback registered under the "taskName" extra.
 * onCreate hands the callback this activity, as both activity and listener, to start its task;
 * results arrive in onActivityResult, which passes them to Tencent.onActivityResultData with this
 * as listener, and each of onComplete, onError and onCancel forwards to the callback and finishes.
 */
package com.uc.thirdparty.social.sdk.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.open.log.SLog;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

/**
 * 将 QQ SDK 的回调转发给任务注册的 QQCallback.
 */
public class QQEntryActivity extends Activity implements IUiListener {
    private IQQCallback callback;

    private String taskName;

    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);

        Intent intent = getIntent();
        // With no intent or no extras the activity returns without finishing and callback stays
        // null, so later results only finish it.
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Null when the extra is absent.
        taskName = intent.getExtras().getString("taskName");
        new StringBuilder("onCreate taskName=").append(taskName);

        callback = ThirdpartySocialSDK.getCallback(taskName, IQQCallback.class);

        // Without a registered callback the activity finishes at once instead of waiting for a
        // result.
        if (callback != null) {
            callback.onStart(this, this, taskName);
        } else {
            new StringBuilder("This task [").append(taskName).append("' not set IQQCallback, finish QQEntryActivity.");

            finish();
        }
    }

    @Override
    public void onComplete(Object response) {
        if (callback != null) {
            callback.onComplete(response);
        }

        finish();
    }

    @Override
    public void onError(UiError uiError) {
        if (callback != null) {
            callback.onError(uiError);
        }

        finish();
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String.format("onActivityResult, requestCode:%s, resultCode:%s", String.valueOf(requestCode), String.valueOf(resultCode));

        SLog.i("openSDK_LOG.Tencent",
                "onActivityResultData() reqcode = " + requestCode + ", resultcode = " + resultCode + ", data = null ? " + (data == null)
                        + ", listener = null ? " + (false));

        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }
}
