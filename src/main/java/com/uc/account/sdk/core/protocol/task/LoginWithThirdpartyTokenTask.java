/*
 * Logs in with a third-party token and open id, and asks the server to require a bound mobile
 * number. The constructor preloads two binding flags. The two setters add the token and open id as
 * fields and as request parameters. runTask tracks a start event and then delegates to the base
 * login task. onSuccess lets the base class see the result, then routes it by status. Statuses
 * 20000 and 20003 go to the account status manager, 52003 goes to NetRequestCallback, and 50022,
 * 53009 and 51128 go to PhoneLoginCallback.
 */
package com.uc.account.sdk.core.protocol.task;

import com.uc.account.sdk.AccountStatusManager;
import com.uc.account.sdk.core.callback.NetRequestCallback;
import com.uc.account.sdk.core.callback.PhoneLoginCallback;
import com.uc.account.sdk.core.model.LoginWithThirdpartyTokenResponse;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithThirdpartyToken;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.List;

/**
 * 第三方token登录
 */
public class LoginWithThirdpartyTokenTask extends AccountNetLoginTask<LoginWithThirdpartyTokenResponse> implements ILoginWithThirdpartyToken {

    private String thirdpartyToken;
    private String openId;
    /**
     * Fixed at construction. For example, millisecond 1234 makes taskName return
     * "LoginWithThirdpartyTokenTask1234".
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    public LoginWithThirdpartyTokenTask() {
        super(LoginWithThirdpartyTokenResponse.class);
        // Both binding flags are set to "true" for every instance, before any setter runs.
        setTaskParam("need_bind_mobile", "true");
        setTaskParam("force_bind_mobile", "true");
    }

    @Override
    public AccountRequestMethod requestMethod() {
        return AccountRequestMethod.LOGIN_WITH_THIRD_PARTY_TOKEN;
    }

    @Override
    public ILoginWithThirdpartyToken setThirdpartyToken(String thirdpartyToken) {
        this.thirdpartyToken = thirdpartyToken;
        setTaskParam("third_party_token", thirdpartyToken);
        return this;
    }

    @Override
    public ILoginWithThirdpartyToken setOpenId(String openId) {
        this.openId = openId;
        setTaskParam("open_id", openId);
        return this;
    }

    @Override
    public String taskName() {
        return "LoginWithThirdpartyTokenTask" + TIMESTAMP;
    }

    @Override
    public void onSuccess(LoginWithThirdpartyTokenResponse result, List<Object> extras) {
        super.onSuccess(result, extras);
        int status = result.getStatus();
        String loginMessage = result.getMessage();
        // Falls back to "" when base data is null, so the PhoneLoginCallback and
        // NetRequestCallback calls get a non-null tip from this path.
        String smsTip = result.getBaseData() == null ? "" : result.getBaseData().getTip();
        switch (status) {
            case 20000:
            case 20003: {
                // The flag is status == 20003, so it is true for 20003 and false for 20000. The
                // mobile and auth code slots get "", and uid, ticket, avatar and nicknames all
                // come from result.data.
                AccountStatusManager.SingletonHolder.getInstance().handleLoginSuccess(this, "", "", thirdpartyToken, openId, result.data.getUid(), result.data.getServiceTicket(), result.data.getAvatarUri(), result.data.getNickname(), status == 20003,
                        result.data.getThirdpartyNickname(), result.data.getThirdpartyAvatarUri());
            }
            break;

            case 52003:
                // The permit type comes from result.data, so a 52003 response must carry data.
                WatcherManager.getProxy(NetRequestCallback.class).onRequestCodeResult(this,
                        result.data.getPermitType(),
                        status,
                        loginMessage,
                        smsTip
                );
                break;

            case 50022:
                // 50022 is the only status here that also passes the third-party mobile number,
                // read from result.data.
                WatcherManager.getProxy(PhoneLoginCallback.class).onPhoneLoginFailed(this,
                        thirdpartyToken,
                        openId,
                        result.data.getThirdpartyMobile(),
                        status,
                        loginMessage,
                        smsTip
                );
                break;

            // Goes to onLoginFailed, without a mobile, since this status reads nothing from
            // result.data.
            case 53009:
                WatcherManager.getProxy(PhoneLoginCallback.class).onLoginFailed(this,
                        thirdpartyToken,
                        openId,
                        status,
                        loginMessage,
                        smsTip
                );
                break;
            case 51128:
                // 51128 goes only to the watcher's success callback. The account status manager is
                // not called for it.
                WatcherManager.getProxy(PhoneLoginCallback.class).onPhoneLoginSuccess(this,
                        thirdpartyToken,
                        openId,
                        status,
                        loginMessage,
                        smsTip
                );
                break;
        }
    }

    @Override
    public void runTask() {

        // The event records task, request and login metadata, but not the token or the open id.
        StatMapBuilder eventData = StatMapBuilder.newInstance();
        eventData.put("task_name", taskName());
        eventData.put("request_id", getRequestId());
        eventData.put("method_name", getMethodName());
        eventData.put("login_type", getLoginType().getLoginType());
        eventData.put("thirdparty_platform", getThirdpartyPlatform().getThirdpartyName());
        AccountStatAgent.trackEvent("process",
                "login_with_thirdparty_account_start", eventData);
        // Delegation comes after the start event, so the event precedes the request.
        super.runTask();
    }
}
