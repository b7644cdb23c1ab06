/*
 * Boot task that holds the boot sequence open until a logged-in user has a nickname. run finishes
 * at once when no one is logged in or no nickname edit is needed; otherwise it opens the nickname
 * editor and waits. onAccountChanged finishes the task once an account change arrives with a
 * logged-in user.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.account.AccountManager;
import com.uc.platform.account.login_guide.LoginHelper;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.task.annotation.InitTask;

/**
 * 登录后按需要求补充昵称，完成后结束任务
 */
@InitTask(taskId = "appendLoginInfo")
public class AppendLoginInfoTask extends BooterTask implements AccountManager.AccountListener {
    public AppendLoginInfoTask(String taskName) {
        super(taskName);
        // Completion is no longer tied to run returning, so only finishLogin ends this task.
        setManualFinish();
    }

    @Override
    public final void run() {
        if (!LoginHelper.isLogin()) {
            finishLogin();
            return;
        }
        // The stored nickname-updated flag or a true isEditUserInfoRequired is enough to skip the
        // editor.
        if (PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "nickname_updated", false) || AccountManager.getInstance().isEditUserInfoRequired()) {
            finishLogin();
        } else {
            AccountManager.getInstance().openNicknameEdit(true);
            // The listener is registered only on the editor path, and only onAccountChanged clears
            // it.
            AccountManager.setListener(this);
        }
    }

    /**
     * 结束任务并发送登录流程完成消息
     */
    private void finishLogin() {
        finish();
        // Sent on every path that ends the task, whether run or the account listener ends it.
        new NavigationImpl().send("login_process_finish");
    }

    @Override
    public final void onAccountChanged() {
        if (!LoginHelper.isLogin()) {
            // A change that leaves the user logged out keeps the task waiting and the listener in
            // place.
            return;
        }
        finishLogin();
        AccountManager.getInstance().clearListener();
    }

    @Override
    public final void onRegisterResult(boolean b) {

    }

    @Override
    public final boolean canStart() {
        // Always true, so the task never waits on a start condition.
        return true;
    }
}
