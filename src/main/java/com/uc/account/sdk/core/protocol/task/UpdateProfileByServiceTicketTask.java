/*
 * Sends a profile update (nickname, avatar, service ticket) as an account network request and
 * applies the server's audit result to the locally stored account. Callers set the parameters
 * through the chained setters, and runTask logs a start event before the base class sends the
 * request. onSuccess treats status 20000 as success and anything else as an audit error for
 * AuditStateCallback watchers. On success it copies the accepted nickname and avatar into the
 * current AccountInfo, saves it, refreshes account status on the main thread if something changed,
 * and reports the old and new audit states.
 */
package com.uc.account.sdk.core.protocol.task;

import android.text.TextUtils;

import com.uc.account.sdk.AccountStatusManager;
import com.uc.account.sdk.AccountStatusRefreshRunnable;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.thread.ThreadUtils;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.account.sdk.core.callback.AuditStateCallback;
import com.uc.account.sdk.core.model.Avatar;
import com.uc.account.sdk.core.model.UpdateProfileByServiceTicketResponse;
import com.uc.account.sdk.core.protocol.AccountAuditState;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;
import com.uc.account.sdk.core.protocol.interfaces.IUpdateProfileByServiceTicketTask;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.data.AccountModel;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.net.URLDecoder;
import java.util.List;

public class UpdateProfileByServiceTicketTask extends AccountNetRequestTask<UpdateProfileByServiceTicketResponse> implements IUpdateProfileByServiceTicketTask {
    /**
     * Captured once when the task is built, so every taskName() call on one instance returns the
     * same suffix; tasks built in the same millisecond would share it.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());
    /**
     * Kept apart from the request params because the response carries only the nickname audit
     * state, not the nickname, and onSuccess needs the value it sent.
     */
    private String mNickname;

    public UpdateProfileByServiceTicketTask() {
        super(UpdateProfileByServiceTicketResponse.class);
    }

    @Override
    public AccountRequestMethod requestMethod() {
        return AccountRequestMethod.UPDATE_PROFILE_BY_SERVICE_TICKET;
    }

    @Override
    public IUpdateProfileByServiceTicketTask setAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            setTaskParam("avatar", avatar);
        }
        return this;
    }

    @Override
    public IUpdateProfileByServiceTicketTask setNickname(String nickname) {
        // Empty or null values are skipped, so the param is left out and mNickname stays null,
        // which later stops onSuccess from touching the stored nickname.
        if (!TextUtils.isEmpty(nickname)) {
            setTaskParam("nickname", nickname);
            mNickname = nickname;
        }
        return this;
    }

    @Override
    public IUpdateProfileByServiceTicketTask setServiceTicket(String serviceTicket) {
        setTaskParam("service_ticket", serviceTicket);
        return this;
    }

    @Override
    public String taskName() {
        return "UpdateProfileByServiceTicketTask" + TIMESTAMP;
    }

    @Override
    public void onSuccess(UpdateProfileByServiceTicketResponse response, List<Object> extraData) {
        super.onSuccess(response, extraData);
        int statusCode = response.getStatus();
        String errorMsg = response.getMessage();
        // With no base data the tip is passed on as an empty string rather than null.
        String tips = response.getBaseData() == null ? "" : response.getBaseData().getTip();

        AccountStatAgent.trackProfileUpdate(this, statusCode == 20000, statusCode);
        // Every non-20000 status goes to the error callback, and the local account is not changed.
        if (statusCode != 20000) {
            WatcherManager.getProxy(AuditStateCallback.class).onAuditError(this, statusCode, errorMsg, tips);
        } else {
            // Despite its name, oldState holds the nickname's audit state as returned by the
            // server.
            AccountAuditState oldState = AccountAuditState.getAuditState(response.data.getNicknameState());
            // A response with no avatar object is reported as FAIL for the avatar, even when no
            // avatar was sent.
            AccountAuditState newState = response.data.avatar == null ? AccountAuditState.FAIL : AccountAuditState.getAuditState(response.data.avatar.getAvatarState());

            AccountStatusManager statusManager = AccountStatusManager.SingletonHolder.getInstance();
            String nickname = mNickname;
            int auditState = response.data.getNicknameState();
            Avatar avatarInfo = response.data.avatar;
            AccountLog.i("AccountStatusManager", String.format("handleAccountNickNameUpdate, nickName:%s, auditstate:%s, avatar:%s", nickname, String.valueOf(auditState), (avatarInfo == null ? "" : avatarInfo.toString())));

            boolean needUpdate = false;
            AccountInfo currentAccountInfo = AccountModel.getInstance().getAccountInfo();
            AccountLog.i("AccountStatusManager", String.format("handleAccountNickNameUpdate, currentAccoutnInfo:%s", currentAccountInfo.toString()));
            // The nickname is stored locally while still under review (WATING) as well as after it
            // passes, but only if this task set one.
            if (!TextUtils.isEmpty(nickname) && (auditState == AccountAuditState.PASS.getAuditState() || auditState == AccountAuditState.WATING.getAuditState())) {
                currentAccountInfo.setNickname(nickname);
                needUpdate = true;
            }
            if (avatarInfo != null && (avatarInfo.getAvatarState() == AccountAuditState.PASS.getAuditState() || avatarInfo.getAvatarState() == AccountAuditState.WATING.getAuditState())) {
                //有avatar的审核状态有效且image的审核状态非失败，则更新之
                String origionalUrl = avatarInfo.getAvatarUri();
                if (!TextUtils.isEmpty(origionalUrl)) {
                    // The server returns the avatar URI URL-encoded; it is decoded once before
                    // storing, for example "a%2Fb" becomes "a/b".
                    origionalUrl = URLDecoder.decode(origionalUrl);
                    avatarInfo.setAvatarUri(origionalUrl);
                }
                currentAccountInfo.setAvatar(avatarInfo);
                needUpdate = true;
            }
            AccountLog.i("AccountStatusManager", String.format("handleAccountNickNameUpdate, after update AccountInfo:%s", currentAccountInfo.toString()));
            // The account is saved on every successful response, even when neither field changed.
            statusManager.saveAccountInfo(currentAccountInfo);
            // Listeners are refreshed only when a field was updated, and on the main thread
            // because they may touch UI.
            if (needUpdate) {
                ThreadUtils.runOnMainThread(new AccountStatusRefreshRunnable(statusManager));
            }

            // Watchers get the nickname state and avatar state as the old and new pair, after the
            // local save.
            WatcherManager.getProxy(AuditStateCallback.class).onAuditStateChanged(this, oldState, newState);
        }
    }

    @Override
    public void runTask() {
        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("task_name", taskName());
        builder.put("request_id", getRequestId());
        builder.put("method_name", getMethodName());
        // Logs the start event with the task name, request id and method name before the base
        // class actually sends the request.
        AccountStatAgent.trackEvent("process", "update_user_profile_start", builder);
        super.runTask();
    }
}
