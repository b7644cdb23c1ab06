/*
 * Keeps one process-wide AccountInfo in memory and loads it from the local cache the first time it
 * is asked for. getAccountInfo and isLogin trigger that load through an ILoadAccountInfoTask run
 * by AccountSDKTaskManager. After that they return whatever setAccountInfo last stored, without
 * reading the cache again.
 */
package com.uc.account.sdk.data;

import android.text.TextUtils;

import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.AccountSDKTaskManager;

public class AccountModel {

    private static final String TAG = "AccountModel";

    static class Hodler {
        private static final AccountModel INSTANCE = new AccountModel();

        private Hodler() {}
    }

    public static AccountModel getInstance() {
        return Hodler.INSTANCE;
    }

    /**
     * Static and volatile so that the check outside the lock in getAccountInfo sees the flag once
     * it is set. It is set after the load call returns, even if mAccountInfo is still null.
     */
    private static volatile boolean sHasLoadFromLocal;

    private AccountInfo mAccountInfo;

    private final Object object = new Object();

    /**
     * 获取用户数据，首次加载从缓存中读取，后续取的是内存中的值
     */
    public AccountInfo getAccountInfo() {
        if (!sHasLoadFromLocal) {
            synchronized (object) {
                loadAccountInfoLocal();
                sHasLoadFromLocal = true;
            }
        }
        return mAccountInfo;
    }

    /**
     * 更新用户数据到内存中
     */
    public void setAccountInfo(AccountInfo accountInfo) {
        this.mAccountInfo = accountInfo;
    }


    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        getAccountInfo();
        // Logged in means both the service ticket and the uid are non-empty. getAccountInfo runs
        // first so that the cache load has already happened.
        return mAccountInfo != null && !TextUtils.isEmpty(mAccountInfo.getServiceTicket())
                && !TextUtils.isEmpty(mAccountInfo.getUid());
    }

    private synchronized void loadAccountInfoLocal() {
        AccountLog.i(TAG, String.format("start LoadAccountInfoTask, sHasLoadFromLocal:%s",
                String.valueOf(sHasLoadFromLocal)));
        // Stops a second caller from loading again after it waited on the lock while the first
        // caller loaded.
        if (sHasLoadFromLocal) {
            return;
        }
        AccountSDKTaskManager.runAccountTask(AccountSDKTaskManager
                .buildTask(ILoadAccountInfoTask.class), null);
        AccountLog.i(TAG, String.format("After Load:%s", mAccountInfo == null
                ?"" : mAccountInfo.toString()));
    }
}
