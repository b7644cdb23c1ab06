/*
 * Loads the stored account from the configured file into the AccountModel singleton when runTask
 * is called. The file text is read as UTF-8. When AccountSDK.isEnabled() is true it is
 * Base64-decoded and decrypted through PlatformInnerAPI. It is then parsed with fastjson into
 * AccountInfoLocal and converted by AccountDataUtil into an AccountInfo, which must pass
 * validAccountInfo. Each failing step (empty file, empty decrypted text, parse failure, missing
 * ticket or uid) sets a fresh empty AccountInfo rather than leaving the model as it was.
 */
package com.uc.account.sdk.data;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.data.model.AccountInfoLocal;
import com.uc.account.sdk.file.FileUtils;
import com.uc.account.sdk.file.StringUtils;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.platform.base.PlatformInnerAPI;

public class LoadAccountInfoTask implements ILoadAccountInfoTask {
    /**
     * Captured once at construction, so every log tag from one task instance carries the same
     * millisecond suffix and the lines of a single run can be grouped.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());
    private void loadAndParseAccountInfo() {
        String accountFilePath = AccountSDK.getAccountConfig().getAccountFilePath();
        AccountLog.i(taskName(), String.format("read account file from:%s", accountFilePath));
        //从本地文件中获取账号信息
        StringBuilder accountData = FileUtils.readFile(accountFilePath, "utf-8");
        // A null result from readFile is carried as a null string, and the empty check below
        // treats null and "" alike.
        String accountFileData = accountData == null ? null : accountData.toString();
        AccountLog.i(taskName(), String.format("Account file data length:%d",
                accountFileData == null ? 0 : accountFileData.length()));
        if (StringUtils.isEmpty(accountFileData)) {
            AccountLog.e(taskName(), "loca account file is NULL, Set Empty AccountInfo to AccountModel");
            //here instead AccountInfo to EmptyAccountInfo
            AccountModel.getInstance().setAccountInfo(new AccountInfo());
            return;
        }
        // When the SDK is not enabled, the file text is parsed as plain JSON with no decoding
        // step.
        if (AccountSDK.isEnabled()) {
            AccountLog.i(taskName(), "start Decrypt");
            try {
                // The stored text is Base64 without line breaks (NO_WRAP), the form
                // SaveAccountInfoTask writes, and it must be decoded before it can be decrypted.
                final byte[] decodeBase64 = Base64.decode(accountFileData.getBytes(), Base64.NO_WRAP);
                //先base64解码，再解密
                accountFileData = new String(PlatformInnerAPI.decrypt(decodeBase64));
            } catch (Exception e) {
                // On any exception accountFileData keeps the text read from the file, and
                // processing goes on with it.
                AccountLog.e(taskName(), String.format("decrypt exception:%s",e.getMessage()),e);
            }
            AccountLog.i(taskName(), String.format("After Decrypt Account file data length:%d",
                    accountFileData.length()));
        }
        // Checked again because decryption can yield an empty string even when the file itself was
        // not empty.
        if (StringUtils.isEmpty(accountFileData)) {
            AccountLog.e(taskName(), "local account file is NULL, Set Empty AccountInfo to AccountModel");
            //here instead AccountInfo to EmptyAccountInfo
            AccountModel.getInstance().setAccountInfo(new AccountInfo());
            return;
        }
        AccountLog.i(taskName(), "local account file is Not Empty");
        //解析本地数据为AccountInfoLocal
        AccountInfoLocal accountInfoLocal = null;
        try {
            accountInfoLocal = JSON.parseObject(accountFileData, AccountInfoLocal.class);
        } catch (JSONException e) {
            AccountLog.e(taskName(), String.format("JSON.parseObject JSONException:%s",e.getMessage()),e);
        }
        // Covers both a JSONException caught above and a null result from the parser.
        if (accountInfoLocal == null) {
            AccountLog.e(taskName(), "accountInfoLocal is NULL, Set Empty AccountInfo to AccountModel");
            //here instead AccountInfo to EmptyAccountInfo
            AccountModel.getInstance().setAccountInfo(new AccountInfo());
            return;
        }
        //Parse to AccountInfo
        AccountInfo accountInfo = AccountDataUtil.parseAccountInfoFrom(accountInfoLocal);
        // Only a record with both a non-empty service ticket and a non-empty uid is accepted into
        // the model.
        if (!validAccountInfo(accountInfo)) {
            AccountLog.i(taskName(), String.format("AccountInfo Not Valid:%s",accountInfo.toString()));
            //here instead AccountInfo to EmptyAccountInfo
            AccountModel.getInstance().setAccountInfo(new AccountInfo());
            return;
        }
        //调用AccountModel设置AccountInfo
        AccountModel.getInstance().setAccountInfo(accountInfo);
        AccountLog.i(taskName(), String.format("After load Task AccountInfo:%s",accountInfo.toString()));
    }

    @Override
    public String taskName() {
        // Tag is the fixed name followed by the construction milliseconds, e.g.
        // "LoadAccountInfoTask" plus the digits of TIMESTAMP.
        return "LoadAccountInfoTask" + TIMESTAMP;
    }

    @Override
    public void runTask() {
        this.loadAndParseAccountInfo();
    }
    /**
     * Returns false for null; otherwise both getServiceTicket() and getUid() must be non-empty,
     * and an empty string fails the same as null.
     */
    private boolean validAccountInfo(AccountInfo accountInfo){
        if(accountInfo == null){
            return false;
        }
        return !TextUtils.isEmpty(accountInfo.getServiceTicket()) && !TextUtils.isEmpty(accountInfo.getUid());
    }
}
