/*
 * Sends account SDK statistics through PlatformInnerAPI.statSdk under the tag
 * "account_sdk_android". Each track method fills a StatMapBuilder with event-specific tags and
 * passes it to trackEvent or trackRealTimeEvent. These add common app tags and send the event with
 * isUrgent set to false or true respectively. Only trackAccountState uses the real-time path. The
 * common tags come from IApkInfoService when the platform provides one, plus a fixed sdk_version.
 */
package com.uc.account.sdk.stat;

import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.data.AccountModel;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

public final class AccountStatAgent {

    /**
     * 普通统计
     */
    public static void trackEvent(String eventCategory, String eventAction, StatMapBuilder customTags) {
        // Reassigned because buildCommonParams returns a new builder when customTags is null.
        customTags = buildCommonParams(customTags);
        sendEvent(eventCategory, eventAction, customTags, false);
    }

    /**
     * 实时统计
     */
    public static void trackRealTimeEvent(String eventCategory, String eventAction, StatMapBuilder
            customTags) {
        customTags = buildCommonParams(customTags);
        sendEvent(eventCategory, eventAction, customTags, true);
    }

    private static void sendEvent(String eventCategory, String eventAction, StatMapBuilder customTags,
            boolean isUrgent) {
        // Logs the category, action and urgency flag before each send.
        AccountLog.i(AccountStatAgent.class.getSimpleName(), String.format("statEvent, eventCategory:%s, eventAction:%s, isRealTime:%s", eventCategory, eventAction, String.valueOf(isUrgent)));
        PlatformInnerAPI.statSdk("account_sdk_android", eventCategory, eventAction, isUrgent, buildCommonParams
                (customTags));
    }

    /**
     * A null input gets a fresh builder; otherwise the caller's builder is filled in place and the
     * same object is returned.
     */
    private static StatMapBuilder buildCommonParams(StatMapBuilder customTags) {
        if (customTags == null) {
            customTags = StatMapBuilder.newInstance();
        }

        IApkInfoService apkInfoService = PlatformInnerAPI.get(IApkInfoService.class);
        // Without the service, only sdk_version is added and an error is logged, but the event is
        // still sent.
        if (apkInfoService != null) {
            customTags.put("pfid", apkInfoService.getAppPfid());
            customTags.put("prf", apkInfoService.getAppPrd());
            customTags.put("build_sequence", apkInfoService.getAppBuildSequence());
            customTags.put("version_name", apkInfoService.getAppVersionName());
            customTags.put("sub_version", apkInfoService.getAppSubversion());
        } else {
            AccountLog.e("AccountStatAgent", "ApkInfoService is NULL");
        }
        // Added whether or not the service is available.
        customTags.put("sdk_version", "0.0.65");
        return customTags;
    }

    /**
     * 公共数据统计
     */
    public static void trackAccountState(AccountInfo accountInfo) {
        StatMapBuilder customTags = StatMapBuilder.newInstance();
        // Login tags are added only while AccountModel reports a login; otherwise accountInfo is
        // not read and the event carries only the common tags. When logged in, accountInfo and its
        // login type and platform must be non-null.
        if (AccountModel.getInstance().isLogin()) {
            customTags.put("uid", accountInfo.getUid());
            customTags.put("login_type", accountInfo.getLoginType().getLoginType());
            customTags.put("thirdparty_platform", accountInfo
                    .getThirdpartyPlatform().getThirdpartyName());
            customTags.put("login_timestamp", String.valueOf(accountInfo
                    .getLoginTimestamp()));
        }

        // Account state is the one event sent on the real-time path.
        trackRealTimeEvent("core", "account_state", customTags);
    }

    /**
     * 获取登录授权Token的结果，成功时的统计
     */
    public static void trackAuthResult(String requestId, LoginType loginType, ThirdpartyPlatform
            thirdpartyPlatform) {
        StatMapBuilder customTags = StatMapBuilder.newInstance();
        // Here the requestId is stored under "task_name", while trackLoginNeedMobile stores the
        // task name and the request id under separate keys.
        customTags.put("task_name", requestId);
        customTags.put("result", "success");
        // loginType and thirdpartyPlatform are dereferenced directly, so both must be non-null or
        // nothing is sent.
        customTags.put("login_type", loginType.getLoginType());
        customTags.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName
                ());

        trackEvent("process", "auth_result", customTags);
    }

    /**
     * 第三方登录调用登录接口后，返回需要补充手机号
     */
    public static void trackLoginNeedMobile(AccountNetLoginTask requestTask) {
        StatMapBuilder customTags = StatMapBuilder.newInstance();
        // The task's login type and third-party platform are read from the request task itself, so
        // both must be set on it.
        customTags.put("task_name", requestTask.taskName());
        customTags.put("request_id", requestTask.getRequestId());
        customTags.put("method_name", requestTask.getMethodName());
        customTags.put("login_type", requestTask.getLoginType().getLoginType());
        customTags.put("thirdparty_platform", requestTask
                .getThirdpartyPlatform().getThirdpartyName());

        trackEvent("process", "login_with_thirdparty_account_need_mobile", customTags);
    }

    /**
     * 更新个人信息
     */
    public static void trackProfileUpdate(AccountNetRequestTask requestTask, boolean result, int
            statusCode) {
        StatMapBuilder customTags = StatMapBuilder.newInstance();
        customTags.put("task_name", requestTask.taskName());
        customTags.put("request_id", requestTask.getRequestId());
        customTags.put("method_name", requestTask.getMethodName());
        // Both values are stringified, so false with status 404 becomes "false" and "404".
        customTags.put("result", String.valueOf(result));
        customTags.put("status", String.valueOf(statusCode));

        trackEvent("process", "update_user_profile_result",
                customTags);
    }

    /**
     * 登录开始统计
     */
    public static void trackLoginStart(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform) {
        StatMapBuilder customTags = StatMapBuilder.newInstance();
        customTags.put("login_type", loginType.getLoginType());
        customTags.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName
                ());

        // Logged under category "biz", while the auth, mobile and profile events use "process".
        trackEvent("biz", "login_start", customTags);
    }
}
