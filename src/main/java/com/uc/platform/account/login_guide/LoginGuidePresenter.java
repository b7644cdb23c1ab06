/*
 * Presenter for the login guide screen. On creation it asks the account SDK for a phone number,
 * passing 3000, and stores the returned phone, vendor and protocol details in public fields. It
 * closes the guide view when a login_process_finish message arrives while a user is logged in. A
 * static entry point opens the user/password login screen.
 */
package com.uc.platform.account.login_guide;

import android.os.Bundle;
import android.text.TextUtils;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.auth.phone.PhoneCallback;
import com.uc.platform.account.AccountController;
import com.uc.platform.account.login.UserPwdLoginFragment;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.mvp.BasePresenter;

public class LoginGuidePresenter extends BasePresenter<LoginGuideContract.GuideView, AccountController>
        implements GuidePresenter {

    /**
     * Filled by the requestPhone callback in onCreate; these stay empty strings until a success
     * arrives.
     */
    public String phone = "";
    public String vendor = "";
    public String protocolName = "";
    public String protocolUrl = "";

    @Override
    public final void onPause() {

    }

    @Override
    public final void onCreate() {
        // Fields change only on success; a failure just logs, leaving earlier values as they were.
        AccountSDKAPI.requestPhone(AppContext.getInstance().getTopActivity(),
                3000, new PhoneCallback() {
                    @Override
                    public final void onPhoneReceived(String phone, String vendor, String protocolName,
                            String protocolUrl) {
                        LoginGuidePresenter.this.phone = phone;
                        LoginGuidePresenter.this.vendor = vendor;
                        LoginGuidePresenter.this.protocolName = protocolName;
                        LoginGuidePresenter.this.protocolUrl = protocolUrl;
                        PlatformLog.d("LoginGuidePresenter", "loginWithMobileAuth, onSuccess");
                    }

                    @Override
                    public final void onPhoneFailed(String errMsg) {
                        PlatformLog.d("LoginGuidePresenter", "loginWithMobileAuth, errMsg:" + errMsg);
                    }
                });
    }

    @Override
    public final void onResume() {
    }

    /**
     * Static, so no presenter instance is needed; it opens the screen with an empty bundle.
     */
    public static void openUserPwdLogin() {
        NavigationImpl navigation = new NavigationImpl();
        Bundle mainBundle = new Bundle();
        navigation.openFragment(new UserPwdLoginFragment(), mainBundle);
    }

    @Override
    public void onMessage(String msgId, Bundle msgData) {
        // Messages are ignored until LoginHelper reports a login, so a finish message that arrives
        // while logged out leaves the view open.
        if (!LoginHelper.isLogin()) {
            return;
        }

        // The null check skips close when no view is attached.
        if (TextUtils.equals("login_process_finish", msgId) && getView() != null) {
            getView().close();
        }
    }
}
