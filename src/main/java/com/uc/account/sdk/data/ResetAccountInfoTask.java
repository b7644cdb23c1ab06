/*
 * Deletes the configured account file and then puts a new empty AccountInfo into AccountModel when
 * runTask is called. The model is reset whatever deleteFile returns; that result is only logged.
 * After a reset, a later LoadAccountInfoTask finds no file content and also sets an empty
 * AccountInfo.
 */
package com.uc.account.sdk.data;

import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.file.FileUtils;
import com.uc.account.sdk.util.log.AccountLog;

public class ResetAccountInfoTask implements IResetAccountInfoTask {
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());
    private void deleteAccountInfo() {
        String accountFilePath = AccountSDK.getAccountConfig().getAccountFilePath();
        AccountLog.i(taskName(), String.format("delete local account file: %s", accountFilePath));
        boolean deleteResult = FileUtils.deleteFile(accountFilePath);
        AccountLog.i(taskName(), String.format("delete local account file result:%s, set AccountInfo NULL", String.valueOf(deleteResult)));
        AccountModel.getInstance().setAccountInfo(new AccountInfo());
    }

    @Override
    public String taskName() {
        return "ResetAccountInfoTask" + TIMESTAMP;
    }

    @Override
    public void runTask() {
        this.deleteAccountInfo();
    }
}
