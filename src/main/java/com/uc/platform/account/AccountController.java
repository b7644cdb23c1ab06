package com.uc.platform.account;

import android.os.Bundle;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.controller.BaseController;

/**
 * The account module's controller (ControllerInitTask registers it for the account messages:
 * "account_test_msg", "init_after_startup", "account_login_success", "account_logout_success",
 * "login_process_finish"). BaseController posts each message to its observer data, where the
 * account screens' presenters (LoginGuidePresenter, LoginNickNamePresenter, CropPresenter,
 * LoginAvatarPresenter) attached to this controller act on it; the controller itself only logs.
 */
public class AccountController extends BaseController {

    @Override
    public void onCreate() {
        // Only logs; the presenters act on the messages, so work added here runs in addition to
        // theirs.
        PlatformLog.d("AccountController", "onCreate");
    }

    @Override
    public void onMessage(String message, Bundle bundle) {
        // Only the message name is logged, never the bundle.
        PlatformLog.d("AccountController", "onMessage: " + message);
    }
}
