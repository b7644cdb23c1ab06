/*
 * Applies account state changes to the shared AccountModel and broadcasts them. Login success,
 * logout, service-ticket renewal and profile refresh each update or reset the stored AccountInfo,
 * queue a persistence task through AccountSDKTaskManager, and notify watchers obtained from
 * WatcherManager. LoginStateCallback watchers are always called through
 * ThreadUtils.runOnMainThread, while model writes happen on the calling thread. Saving goes
 * through saveAccountInfo, which orders task submission on a private lock.
 */
package com.uc.account.sdk;

import android.text.TextUtils;

import com.uc.account.sdk.core.callback.LoginStateCallback;
import com.uc.account.sdk.core.callback.LoginTaskCallback;
import com.uc.account.sdk.core.model.Avatar;
import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.core.protocol.interfaces.IGetProfileByServiceTicketTask;
import com.uc.account.sdk.data.AccountDataUtil;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.data.AccountModel;
import com.uc.account.sdk.data.IResetAccountInfoTask;
import com.uc.account.sdk.data.ISaveAccountInfoTask;
import com.uc.account.sdk.service.callback.NetRequestFailureHandler;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.thread.ThreadUtils;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.platform.base.service.stat.StatMapBuilder;

public final class AccountStatusManager {

    /**
     * Held only inside saveAccountInfo, so concurrent callers build and submit save tasks one
     * after another.
     */
    private final Object lock = new Object();

    /**
     * The JVM initializes this nested class once, on first access, so concurrent first calls to
     * getInstance still share one INSTANCE.
     */
    public static final class SingletonHolder {

        private static final AccountStatusManager INSTANCE = new AccountStatusManager();

        public static AccountStatusManager getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    /**
     * Builds the new AccountInfo from the task's login type and platform plus the returned fields,
     * installs it in AccountModel, saves it, then queues a profile fetch by service ticket. The
     * login watchers are notified from that fetch's failure handler: LoginTaskCallback on the
     * handler's thread, LoginStateCallback on the main thread, followed by the account state going
     * to statistics.
     */
    public final void handleLoginSuccess(final AccountNetLoginTask task,
                                         final String mobile,
                                         final String authCode,
                                         final String thirdpartyToken,
                                         final String openId,
                                         final String uid,
                                         final String serviceTicket,
                                         final String avatarUri,
                                         final String nickname,
                                         final boolean register,
                                         final String thirdpartyNickname,
                                         final String thirdpartyAvatar) {

        // authCode, thirdpartyToken and serviceTicket go through maskSecret, so the log shows only
        // whether they were present.
        AccountLog.i("AccountStatusManager", String.format("handleLoginSuccess, "
                        + "taskName:%s, "
                        + "requestId:%s, "
                        + "LoginType:%s, "
                        + "thirdpartyPlatform:%s, "
                        + "mobile:%s, "
                        + "authCode:%s, "
                        + "thirdpartyToken:%s, "
                        + "openId:%s, "
                        + "uid:%s, "
                        + "serviceTicket:%s, "
                        + "avatarUri:%s, "
                        + "nickname:%s, "
                        + "register:%s, "
                        + "thirdpartyNickname:%s, "
                        + "thirdpartyAvatar:%s",
                task.taskName(),
                register,
                task.getLoginType().getLoginType(),
                task.getThirdpartyPlatform().getThirdpartyName(),
                mobile, maskSecret(authCode), maskSecret(thirdpartyToken), openId, uid, maskSecret(serviceTicket),
                avatarUri, nickname, String.valueOf(register),
                thirdpartyNickname, thirdpartyAvatar));

        final AccountInfo accountInfo = AccountDataUtil.parseAccountInfoFrom(
                task.getLoginType(),
                task.getThirdpartyPlatform(),
                uid, serviceTicket, nickname, avatarUri,
                System.currentTimeMillis(), System.currentTimeMillis(),
                thirdpartyNickname, thirdpartyAvatar);

        // The model is set before the save and the profile fetch, so readers of AccountModel
        // during those steps already see the new account.
        AccountModel.getInstance().setAccountInfo(accountInfo);

        //save accountInfo.
        saveAccountInfo(accountInfo);

        // The profile request carries the fresh service ticket; only a failure handler is passed
        // here.
        AccountSDKTaskManager.runAccountTask(
                AccountSDKTaskManager.buildTask(IGetProfileByServiceTicketTask.class)
                        .setServiceTicket(serviceTicket),
                new NetRequestFailureHandler() {
                    @Override
                    public void onFailure() {
                        WatcherManager
                                .getProxy(LoginTaskCallback.class)
                                .onLoginSuccess(task, mobile, authCode, thirdpartyToken, openId, uid,
                                        serviceTicket, avatarUri, nickname, register,
                                        thirdpartyNickname, thirdpartyAvatar);

                        // onLoginResult takes the platform from the built accountInfo rather than
                        // from the task, and is posted to the main thread after the
                        // LoginTaskCallback call above returns.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                WatcherManager
                                        .getProxy(LoginStateCallback.class)
                                        .onLoginResult(task.getLoginType(), accountInfo.getThirdpartyPlatform(), uid, serviceTicket, nickname, avatarUri, register);
                            }
                        });
                        AccountStatAgent.trackAccountState(AccountModel.getInstance().getAccountInfo());
                    }
                });
    }

    /**
     * Hides a secret value in log output.
     */
    private static String maskSecret(String secret) {
        // Any non-null value, empty included, becomes "***"; null stays null so an absent value is
        // still visible in the log.
        return secret == null ? null : "***";
    }

    /**
     * @param kicketOut 是否是被踢出登录, false 表示用户主动登出
     */
    public final void onAccountLogout(String taskName, String requestId, final boolean kicketOut) {        //handle logout.
        // Clears the stored account through a reset task, then tells watchers on the main thread
        // whether auto-login stays on. Because kicketOut is passed straight through, auto-login
        // stays enabled after a kick-out and is disabled after a user logout. The account state
        // and a real-time logout_state event with kickout "true" or "false" then go to statistics.
        AccountLog.i("AccountStatusManager", String.format("onAccountLogout, "
                        + "taskName:%s, "
                        + "requestId:%s, "
                        + "kicketOut:%s",
                taskName, requestId, String.valueOf(kicketOut)));

        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IResetAccountInfoTask.class), null);

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WatcherManager.getProxy(LoginStateCallback.class).setAutoLoginEnabled(kicketOut);
            }
        });

        AccountStatAgent.trackAccountState(AccountModel.getInstance().getAccountInfo());

        StatMapBuilder statMapBuilder = StatMapBuilder.newInstance();
        statMapBuilder.put("kickout", String.valueOf(kicketOut));
        AccountStatAgent.trackRealTimeEvent("core", "logout_state", statMapBuilder);
    }

    public void saveAccountInfo(AccountInfo accountInfo) {
        // The lock spans only building and submitting the save task. It does not cover any work
        // the task does on another thread.
        synchronized (lock) {
            //save accountInfo.
            AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ISaveAccountInfoTask.class)
                    .setAccountInfo(accountInfo), null);
        }
    }

    /**
     * Called when the service ticket was checked by the server: the current account's refresh time
     * is recorded, and a renewed ticket (updated) replaces the stored one and is announced to the
     * login state watchers.
     */
    public final void handleAccountServiceTicketUpdate(String taskName, String serviceTicket, boolean updated) {
        AccountLog.i("AccountStatusManager", String.format("handleAccountServiceTicketUpdate, taskName:%s, serviceTicket:%s, updated:%s",
                taskName, maskSecret(serviceTicket), String.valueOf(updated)));
        AccountInfo accountInfo = AccountModel.getInstance().getAccountInfo();
        // With no current account, nothing is stored or announced, and the new ticket is dropped.
        if (accountInfo == null) {
            return;
        }
        if (updated) {
            accountInfo.setServiceTicket(serviceTicket);
        }
        // The check time is stamped and saved even when updated is false, so an unchanged ticket
        // still records when it was last verified.
        accountInfo.setLastUpdateServiceTicketTimestamp(System.currentTimeMillis());
        saveAccountInfo(accountInfo);
        if (updated) {
            // Posted only for a renewed ticket; it turns the watchers' remember-login flag on.
            ThreadUtils.runOnMainThread(new ServiceTicketUpdateRunnable(this));
        }
    }

    /**
     * Called with the profile fetched by service ticket: it is written into the current account
     * (only if it is the same uid), saved, and the watchers are told the account was refreshed.
     */
    public final void handleAccountInfoRefresh(String taskName, String uid, String nickname, Avatar avatar,
                                               long registerTime, String securityMobile,
                                               String isRealNameByMobile, String[] thirdpartyList) {
        AccountLog.i("AccountStatusManager", String.format("handleAccountInfoRefresh, taskName:%s, uid:%s, nickname:%s",
                taskName, uid, nickname));
        AccountInfo accountInfo = AccountModel.getInstance().getAccountInfo();
        // Refresh applies only to the current account. With no account, or a different uid, the
        // data is logged as an error and dropped; TextUtils.equals treats two nulls as equal.
        if (accountInfo == null || !TextUtils.equals(accountInfo.getUid(), uid)) {
            AccountLog.e("AccountStatusManager", "handleAccountInfoRefresh, no account for uid " + uid);
            return;
        }
        // An empty or null nickname and a null avatar keep the stored values. registerTime,
        // securityMobile, isRealNameByMobile and thirdpartyList are overwritten as given, null
        // included.
        if (!TextUtils.isEmpty(nickname)) {
            accountInfo.setNickname(nickname);
        }
        if (avatar != null) {
            accountInfo.setAvatar(avatar);
        }
        accountInfo.setRegisterTime(registerTime);
        accountInfo.setSecurityMobile(securityMobile);
        accountInfo.setIsRealNameByMobile(isRealNameByMobile);
        accountInfo.setThirdpartyList(thirdpartyList);
        saveAccountInfo(accountInfo);
        // AccountStatusRefreshRunnable sets the watchers' remember-login flag to false on the main
        // thread.
        ThreadUtils.runOnMainThread(new AccountStatusRefreshRunnable(this));
    }
}
