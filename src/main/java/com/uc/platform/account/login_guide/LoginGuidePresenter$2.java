/*
 * Handles the outcome of a third-party login started from the login guide. A success is logged and
 * reported as a login_success event with mode weixin, while failures, third-party errors and
 * cancels are only logged. When the account still needs a phone number, it opens LoginFragment
 * with a bundle holding the login type, platform name, token and openid. The phone, vendor and
 * protocol entries in that bundle are empty strings.
 */
package com.uc.platform.account.login_guide;

import android.os.Bundle;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.service.callback.ThirdPartyLoginHandler;
import com.uc.platform.account.login.LoginFragment;
import com.uc.platform.account.stats.AccountTracker;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.HashMap;
import java.util.Map;

public final class LoginGuidePresenter$2 extends ThirdPartyLoginHandler {

    final LoginGuidePresenter presenter;

    public LoginGuidePresenter$2(LoginGuidePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onLoginSuccess(LoginType logintype, ThirdpartyPlatform thirdpartytype,
            String thirdpartytoken, String thirdpartyopenid,
            String thirdpartyapptoken,
            String tokensign, boolean flag, String nickname, String avatar) {
        PlatformLog.d("LoginGuidePresenter", "onLoginSuccess");
        // The mode is fixed to weixin whatever platform the callback reports.
        final Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put("mode", "weixin");
        AccountTracker.trackCustomEvent("login_success", paramMap);
    }

    @Override
    public final void onLoginFailure(LoginType logintype, ThirdpartyPlatform thirdpartytype,
            int status, String s,
            String tokensign) {
        PlatformLog.d("LoginGuidePresenter", "onLoginFailed, status:" + status + ", message:" + s);
    }

    @Override
    public final void onThirdPartyError(LoginType logintype, ThirdpartyPlatform thirdpartytype) {
        PlatformLog.d("LoginGuidePresenter", "onThirdpartyAuthFailed");
    }

    @Override
    public final void onThirdPartyCancel(LoginType logintype, ThirdpartyPlatform thirdpartytype) {
        PlatformLog.d("LoginGuidePresenter", "onUserCancelThidpartyAuth");
    }

    @Override
    public final void onLoginNeedMobile(LoginType logintype, ThirdpartyPlatform thirdpartytype,
            String thirdpartytoken,
            String thirdpartyopenid,
            String thirdpartyapptoken) {
        // Only the openid is logged, not the tokens.
        PlatformLog.d("LoginGuidePresenter",
                "doThirdpartyAccountMobileAuth, logintype:" + logintype.getLoginType()
                        + ",thirdpartyplatform:"
                        + thirdpartytype.getThirdpartyName()
                        + ",openid:" + thirdpartyopenid);
        // The phone, vendor and protocol keys are present but empty, so the receiving fragment
        // gets empty strings rather than missing keys.
        Bundle mainBundle = new Bundle();
        mainBundle.putString("phone", "");
        mainBundle.putString("vendor", "");
        mainBundle.putString("protocol_name", "");
        mainBundle.putString("protocol_url", "");
        mainBundle.putString("logintype", logintype.getLoginType());
        mainBundle
                .putString("thirdpartyplatform", thirdpartytype.getThirdpartyName());
        mainBundle.putString("thirdpartytoken", thirdpartytoken);
        mainBundle.putString("openid", thirdpartyopenid);
        // A new navigator instance opens the fragment with this bundle.
        NavigationImpl navigation = new NavigationImpl();
        navigation.openFragment(new LoginFragment(), mainBundle);
    }

    /**
     * Refusals are ignored entirely.
     */
    @Override
    public final void onNotAllowed(int first, int second, String s, String s3) {
    }
}
