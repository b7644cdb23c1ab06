/*
 * Handles the result of a nickname update for LoginNickNamePresenter, reading and writing its
 * pendingNickname and isSubmitting fields. On a SUCCESS with status 0, it copies pendingNickname
 * into the SDK account info, clears SDK login info, shows a toast, moves the view to step 1 and
 * refreshes the profile. Most failures clear pendingNickname. isSubmitting is reset after every
 * SUCCESS or ERROR, and either outcome logs whether the account now has an avatar and a nickname.
 */
package com.uc.platform.account.update;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.AccountStatusDef;
import com.uc.platform.account.profile.ModifyResponse;
import com.uc.platform.account.profile.AccountRepository;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.framework.util.Analytics;

import java.util.HashMap;

public final class NicknameUpdateObserver implements Observer {
    private final LoginNickNamePresenter presenter;

    public NicknameUpdateObserver(LoginNickNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        if (resource.status == Status.SUCCESS) {
            if (((ModifyResponse) resource.data).getStatus() == 0) {
                AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
                if (accountInfo != null) {
                    // The SDK copy takes pendingNickname directly, so the presenter must set it
                    // before the result arrives.
                    accountInfo.setNickname(this.presenter.pendingNickname);
                    AccountSDKAPI.clearLoginInfo();
                }
                ToastHelper.create(AppContext.getInstance().mContext, "设置昵称成功", 0).show();
                this.presenter.getView().setStep(1);
                AccountManager.getInstance().refreshAccountProfile((AccountManager.ProfileUpdateCallback) null);
            } else if (((ModifyResponse) resource.data).getStatus() == AccountStatusDef.USER_NOT_EXIST.getCode()) {
                AccountRepository.getInstance().userSession.handleUserNotExist();
                ToastHelper.create(this.presenter.getEnvironment().getCurrentActivity(), "更新失败，请重试", 0).show();
            } else {
                this.presenter.pendingNickname = "";
                ToastHelper.create(this.presenter.getEnvironment().getCurrentActivity(), ((ModifyResponse) resource.data).getMessage(), 0).show();
            }
            // Reset for every SUCCESS response, whatever its status code.
            this.presenter.isSubmitting = false;
        }
        if (resource.status == Status.ERROR) {
            this.presenter.pendingNickname = "";
            ToastHelper.create(this.presenter.getEnvironment().getCurrentActivity(), "更新失败", 0).show();
            this.presenter.isSubmitting = false;
        }
        // Logged after either outcome, using the SDK account as it now stands; with no account
        // info, only ev_ct is sent.
        if (resource.status == Status.ERROR || resource.status == Status.SUCCESS) {
            AccountInfo accountInfo2 = AccountSDKAPI.getAccountInfo();
            HashMap commonParams = LoginNickNamePresenter.getCommonParams();
            if (accountInfo2 != null) {
                // str starts as yes and is reused: photoresult is no for an empty avatar URI, and
                // nameresult is no for an empty nickname.
                String str = "yes";
                commonParams.put("photoresult", TextUtils.isEmpty(accountInfo2.getAvatarUri()) ? "no" : str);
                if (TextUtils.isEmpty(accountInfo2.getNickname())) {
                    str = "no";
                }
                commonParams.put("nameresult", str);
            }
            Analytics.statControl("page_foodie_profile", "start_click", "foodie", "profile", "start", "click", commonParams);
        }
    }
}
