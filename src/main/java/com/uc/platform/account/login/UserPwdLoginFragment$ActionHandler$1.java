package com.uc.platform.account.login;

import android.content.Context;
import android.widget.Toast;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Credential callback for the username/password screen; only the failure is surfaced to the user.
 */
public final class UserPwdLoginFragment$ActionHandler$1 extends InvalidCredentialHandler {

    final UserPwdLoginFragment.ActionHandler actionHandler;

    public UserPwdLoginFragment$ActionHandler$1(UserPwdLoginFragment.ActionHandler actionHandler) {
        super();
        this.actionHandler = actionHandler;
    }

    @Override
    public final void onLoginSuccess(LoginType logintype, ThirdpartyPlatform thirdpartytype,
            String thirdpartytoken, String thirdpartyopenid,
            String thirdpartyapptoken,
            String tokensign, boolean flag, String nickname, String avatar) {
    }

    @Override
    public final void onLoginFailure(LoginType logintype, ThirdpartyPlatform thirdpartytype,
            int reason, String s, String tokensign) {
        // The context is null if the fragment is detached when the callback fires.
        Context context = actionHandler.getFragment().getContext();
        // The message is "reason,message", for example "1001,bad password"; a null message prints
        // as "null".
        String errmsg = reason + "," + s;
        ToastHelper.create(context, errmsg, Toast.LENGTH_LONG).show();
        PlatformLog.d("UserPwdLoginFragment", "onLoginFailed, " + errmsg);
    }

    @Override
    public final void onNotAllowed(int first, int second, String s, String s3) {
        PlatformLog.d("UserPwdLoginFragment",
                "onNotAllowedAuthenticateOrLogin, permitType:" + first + "," + second + "," + s);
    }
}
