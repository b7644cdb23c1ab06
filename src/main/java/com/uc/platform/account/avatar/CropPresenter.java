/*
 * Presenter for the crop screen that does nothing on creation and only logs when the
 * "account_test_msg" topic arrives.
 */
package com.uc.platform.account.avatar;

import android.os.Bundle;
import android.text.TextUtils;

import com.uc.platform.account.AccountController;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.mvp.BasePresenter;

public class CropPresenter extends BasePresenter<CropView, AccountController> implements CropListener {
    @Override
    public final void onCreate() {
    }

    @Override
    public void onMessage(String topic, Bundle bundle) {
        // TextUtils.equals is null-safe, so a null topic is simply ignored.
        if (TextUtils.equals("account_test_msg", topic)) {
            PlatformLog.d("CropPresenter", "onMessage:ACCOUNT_TEST_MSG");
        }
    }
}
