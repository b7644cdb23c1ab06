/*
 * Exposes the account held by the AccountModel singleton and turns account actions into tasks run
 * by AccountSDKTaskManager. Logout, profile update and save each build a task preset with the
 * stored service ticket or account info and hand it off with an optional handler. getSessionId and
 * getConfigValue derive strings from the logged-in account's ticket, uid and URL-encoded nickname.
 * They encrypt them through PlatformInnerAPI and return Base64 text, or an empty string when the
 * user is not logged in or encryption gives nothing.
 */
package com.uc.account.sdk.service.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.uc.account.sdk.AccountSDKTaskManager;
import com.uc.account.sdk.core.protocol.interfaces.ILogoutTask;
import com.uc.account.sdk.core.protocol.interfaces.IUpdateProfileByServiceTicketTask;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.data.AccountModel;
import com.uc.account.sdk.data.ISaveAccountInfoTask;
import com.uc.account.sdk.service.callback.AuditStateHandler;
import com.uc.account.sdk.file.Md5Util;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.platform.base.PlatformInnerAPI;

import java.net.URLEncoder;

public final class AccountService implements com.uc.account.sdk.service.AccountService {
    @Override
    public final AccountInfo getAccountInfo() {
        return AccountModel.getInstance().getAccountInfo();
    }

    @Override
    public final void logout() {
        AccountLog.e("AccountService", "logout");
        // Runs the logout task with the ticket of the account currently stored and a null handler,
        // so nothing is passed along to report a result.
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ILogoutTask.class).setServiceTicket(AccountModel.getInstance().getAccountInfo().getServiceTicket()), null);
    }

    @Override
    public final boolean isLogin() {
        return AccountModel.getInstance().isLogin();
    }

    @Override
    public final void login(String nickname, String avatarUrl, AuditStateHandler auditStateHandler) {
        AccountLog.i("AccountService", String.format("updateUserProfile, nickname:%s, avatar:%s", new Object[]{
                nickname, avatarUrl
        }));
        // Starts a profile-update task keyed by the stored service ticket, passing nickname and
        // avatar through unchanged and handing the given handler to the task manager with it.
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(IUpdateProfileByServiceTicketTask.class).setServiceTicket(AccountModel.getInstance().getAccountInfo().getServiceTicket()).setAvatar(avatarUrl).setNickname(nickname), auditStateHandler);
    }


    @Override
    public final void clearAccountInfo() {
        AccountLog.i("AccountService", String.format("updateLocalUserProfile", new Object[0]));
        // Hands the current AccountInfo object to a save task with no handler; nothing in this
        // method changes the stored fields first.
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager.buildTask(ISaveAccountInfoTask.class).setAccountInfo(AccountModel.getInstance().getAccountInfo()), null);
    }

    @Override
    public final String getSessionId() {
        // Logged-out callers get an empty string without any encryption being attempted.
        if (!AccountModel.getInstance().isLogin()) {
            return "";
        } else {
            String uid = String.valueOf(AccountModel.getInstance().getAccountInfo().getUid());
            String serviceTicket = AccountModel.getInstance().getAccountInfo().getServiceTicket();
            String nickname = AccountModel.getInstance().getAccountInfo().getNickname();
            String safeStr;
            if (TextUtils.isEmpty(nickname)) {
                safeStr = "";
            } else {
                // A null or empty nickname becomes "" rather than being encoded; otherwise URL
                // encoding keeps characters such as '&' or '=' from breaking the key=value string
                // built below, e.g. "a b&c" becomes "a+b%26c".
                safeStr = URLEncoder.encode(nickname);
            }

            AccountLog.i("AccountService", String.format("generateKpsWG, uid:%s, serviceTicket:%s, nickname:%s, safeNickname:%s", new Object[]{
                    uid, "***", nickname, safeStr
            }));
            // With ticket "T", uid 42 and nickname "a b" this yields
            // "token=T&uid=42&nickname=a+b".
            String kpsOri = String.format("token=%s&uid=%s&nickname=%s", new Object[]{
                    serviceTicket, uid, safeStr
            });
            AccountLog.i("AccountService", String.format("generateKpsWG, kpsOrigin:%s", new Object[]{
                    "***"
            }));

            try {
                // getBytes uses the default charset; a null result and any thrown exception both
                // fall through to the empty-string return below.
                byte[] cipherBytes = PlatformInnerAPI.encrypt(kpsOri.getBytes());
                if (cipherBytes != null) {
                    // NO_WRAP keeps the Base64 output on one line with no trailing newline.
                    String kps = Base64.encodeToString(cipherBytes, Base64.NO_WRAP);
                    AccountLog.i("AccountService", String.format("generateKpsWG, targetKps:%s", new Object[]{
                            "***"
                    }));
                    return kps;
                }
                AccountLog.e("AccountService", "generateKpsWG PlatformInnerAPI.encryp method return null.");
            } catch (Exception e) {
                AccountLog.e("AccountService", String.format("generateKpsWG exception:%ss", new Object[]{
                        e.getMessage()
                }), e);
            }

            return "";
        }
    }
    @Override
    public final String getConfigValue(String vCode) {
        if (!AccountModel.getInstance().isLogin()) {
            return "";
        } else if (!TextUtils.isEmpty(vCode) && vCode.length() >= 6) {
            String uid = String.valueOf(AccountModel.getInstance().getAccountInfo().getUid());
            String serviceTicket = AccountModel.getInstance().getAccountInfo().getServiceTicket();
            String nickname = AccountModel.getInstance().getAccountInfo().getNickname();
            String safeNickname;
            if (TextUtils.isEmpty(nickname)) {
                safeNickname = "";
            } else {
                safeNickname = URLEncoder.encode(nickname);
            }

            AccountLog.i("AccountService", String.format("generateSignWG, uid:%s, serviceTicket:%s, nickname:%s, safeNickname:%s, vCode:%s", new Object[]{
                    uid, "***", nickname, safeNickname, "***"
            }));
            // first five chars of the code, ticket, uid, nickname, then the code's last char
            String signOri = vCode.substring(0, 5) + serviceTicket + uid + safeNickname + vCode.substring(vCode.length() - 1);
            // For code "abcdefg", ticket "T", uid 42 and nickname "n" the hashed input is
            // "abcdeT42ng"; the MD5 text, not the raw string, is what gets encrypted.
            String signMd5 = Md5Util.md5(signOri.getBytes());
            AccountLog.i("AccountService", String.format("generateSignWG, signOri:%s, signMd5:%s", new Object[]{
                    "***", "***"
            }));

            try {
                // As in getSessionId, a null cipher or an exception is logged and ends in the
                // empty-string return.
                byte[] signMd5Bytes = PlatformInnerAPI.encrypt(signMd5.getBytes());
                if (signMd5Bytes != null) {
                    String sign = Base64.encodeToString(signMd5Bytes, Base64.NO_WRAP);
                    AccountLog.i("AccountService", String.format("generateSignWG, targetSign:%s", new Object[]{
                            "***"
                    }));
                    return sign;
                }
                AccountLog.e("AccountService", "generateSignWG PlatformInnerAPI.encryp method return null.");
            } catch (Exception e) {
                AccountLog.e("AccountService", String.format("generateSignWG exception:%s", new Object[]{
                        e.getMessage()
                }), e);
            }

            return "";
        } else {
            throw new RuntimeException("VCode Should Not Empty");
        }
    }
}
