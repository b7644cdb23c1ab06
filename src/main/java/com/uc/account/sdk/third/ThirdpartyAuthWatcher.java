package com.uc.account.sdk.third;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.watcher.Watcher;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Results of the third-party authorisation step, dispatched through WatcherManager to
 * AccountWatcherHandler, which hands them to the callback registered for the task.
 */
public interface ThirdpartyAuthWatcher extends Watcher {

    /**
     * The error's code and message sit on a shared enum constant, so read them inside the
     * callback.
     */
    void onThirdAuthFail(String taskName, LoginType curLoginType, ThirdpartyPlatform curThirdPartyPlatform,
                         AccountThirdConfig accountThirdConfig, AccountThirdAuthError accountThirdAuthError);

    /**
     * WeChat gives only a code here; onWechatRequestSuccess follows once it is exchanged.
     */
    void onWechatAuthSuccess(String taskName, LoginType curLoginType, ThirdpartyPlatform curThirdPartyPlatform,
                             AccountThirdConfig accountThirdConfig, String authCode);

    void onWechatRequestSuccess(String taskName, LoginType curLoginType, ThirdpartyPlatform curThirdPartyPlatform,
                                AccountThirdConfig accountThirdConfig, String openId, String accessToken);

    /**
     * QQ gets no config; the order is accessToken before openId, the reverse of
     * onWechatRequestSuccess.
     */
    void onQQAuthSuccess(String taskName, LoginType curLoginType, ThirdpartyPlatform curThirdPartyPlatform,
                         String accessToken, String openId);

    void onALiPayAuthSuccess(String taskName, LoginType curLoginType, ThirdpartyPlatform curThirdPartyPlatform,
                             AccountThirdConfig accountThirdConfig, String authCode, String userId);

    /**
     * Whether the SDK goes on with the next step (code exchange or token login) after the callback.
     */
    boolean shouldRunFollowUpTask();
}
