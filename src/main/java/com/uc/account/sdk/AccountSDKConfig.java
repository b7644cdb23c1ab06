/*
 * Per-environment settings (client id, access URL, salt) are built through the public-field
 * Builder and cannot be changed afterwards. The class also gives the account file's location for
 * that environment. getAccountFilePath reads the application and the storage flag from AccountSDK,
 * so it needs initSDK to have run.
 */
package com.uc.account.sdk;

import java.io.File;

public class AccountSDKConfig implements IConfig {

    private String   clientId;
    private AccountEnv accountEnv;
    private String   accessUrl;
    private String   salt;

    private AccountSDKConfig(String clientId, String salt, AccountEnv envPresent, String accessUrl) {
        this.accountEnv = envPresent;
        this.clientId = clientId;
        this.salt = salt;
        this.accessUrl = accessUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public AccountEnv getAccountEnv() {
        return this.accountEnv;
    }

    public String getAccessUrl() {
        return this.accessUrl;
    }

    public String getSalt() {
        return this.salt;
    }

    @Override
    public ConfigType getConfigType() {
        return ConfigType.ACCOUNT_SDK_CONFIG;
    }

    /**
     * Starts from files/account, or from the external account directory when external storage is
     * enabled, then adds the environment tag and a fixed file name. For example, RELEASE on
     * internal storage gives <filesDir>/account/2/<fixed name>.
     */
    public String getAccountFilePath() {
        File accountRootPath = new File(AccountSDK.getApplication().getFilesDir(), File.separator + "account");
        if (AccountSDK.isExternalStorageEnabled()) {
            accountRootPath = AccountSDK.getApplication().getExternalFilesDir("account");
        }
        return new File(accountRootPath, File.separator+accountEnv.getEvnTag()+File.separator+"0d01f184c5e55894beb0a8caa7f8260d").getAbsolutePath();
    }

    public static final class Builder {


        public String clientId;
        public AccountEnv accountEnv;
        public String accessUrl;
        public String salt;

        /**
         * No field is checked, so any field left unset stays null.
         */
        public final AccountSDKConfig build() {
            return new AccountSDKConfig(clientId, salt, accountEnv, accessUrl);
        }

    }


}
