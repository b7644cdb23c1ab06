/*
 * Writes the AccountInfo given through setAccountInfo to the configured account file when runTask
 * runs. The info is turned into AccountInfoLocal by AccountDataUtil and serialized to JSON bytes
 * with fastjson. When AccountSDK.isEnabled() is true the bytes are encrypted with PlatformInnerAPI
 * and Base64-encoded without line wraps, the form LoadAccountInfoTask reverses. setAccountInfo
 * must be called before runTask, since mAccountInfo is only set there.
 */
package com.uc.account.sdk.data;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.data.model.AccountInfoLocal;
import com.uc.account.sdk.file.FileUtils;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.platform.base.PlatformInnerAPI;

import java.io.ByteArrayInputStream;

public class SaveAccountInfoTask implements ISaveAccountInfoTask {
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());
    /**
     * Set by setAccountInfo and read once per runTask; it stays null until set.
     */
    private AccountInfo mAccountInfo;
    @Override
    public String taskName() {
        return "SaveAccountInfoTask" + TIMESTAMP;
    }

    @Override
    public void runTask() {
        final String accountFilePath = AccountSDK.getAccountConfig().getAccountFilePath();
        AccountLog.i(taskName(), String.format("save AccountInfo to file:%s", accountFilePath));
        //to json
        final AccountInfoLocal accountInfoLocal = AccountDataUtil.parseAccountInfoLocalFrom(mAccountInfo);
        byte[] accountInfoData = JSON.toJSONBytes(accountInfoLocal);
        //encrypt and encode
        if (AccountSDK.isEnabled()) {
            AccountLog.i(taskName(), "start encrypt");
            try {
                //encrypt, then encode base64
                final byte[] encrypt = PlatformInnerAPI.encrypt(accountInfoData);
                // Encoding after encryption makes the stored file ASCII text, which the loader
                // reads back as a UTF-8 string before decoding.
                accountInfoData = Base64.encode(encrypt, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AccountLog.i(taskName(), String.format("After Encrypt Account data length:%d", accountInfoData.length));
        }
        //实际的用户账号信息存储
        boolean saveSuccess = FileUtils.writeFile(accountFilePath, new ByteArrayInputStream(accountInfoData));
        AccountLog.i(taskName(), String.format("AccountInfo saveResult:%s", String.valueOf(saveSuccess)));
    }

    @Override
    public ISaveAccountInfoTask setAccountInfo(AccountInfo accountInfo) {
        this.mAccountInfo = accountInfo;
        return this;
    }
}
