/*
 * Three adapters that plug app services into uploader interfaces: account data from the account
 * SDK, encryption through EncryptHelper, and URL parameter expansion through UCParamExpander. Each
 * holds no state and forwards to a static call.
 */
package com.uc.platform.app.feature.uploader;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.musuploader.api.CryptoHelper;
import com.uc.musuploader.api.UploadInfoProvider;
import com.uc.musuploader.api.UrlParamGenerator;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.base.util.EncryptHelper;

public final class UploaderAdapters {

    public static final class AccountInfoAdapter implements UploadInfoProvider {

        public AccountInfoAdapter() {
        }

        @Override
        public String getUrlToken(String service) {
            return AccountSDKAPI.getExtInfoValue(service);
        }

        @Override
        public String getDeviceId() {
            // The device id reported to the uploader is the account SDK's service ticket.
            return AccountSDKAPI.getServiceTicket();
        }

        @Override
        public String getUid() {
            // Returns "" when no account info is present. getAccountInfo is called twice, once for
            // the check and once for the uid.
            return AccountSDKAPI.getAccountInfo() != null ?
                           AccountSDKAPI.getAccountInfo().getUid() : "";
        }
    }

    public static final class EncryptionAdapter implements CryptoHelper {

        public EncryptionAdapter() {
        }

        @Override
        public byte[] encryptBytes(byte[] bytes) {
            return EncryptHelper.encrypt(bytes);
        }

        @Override
        public byte[] decrypt(byte[] bytes) {
            return EncryptHelper.decrypt(bytes);
        }

        @Override
        public String encryptText(String secretKey) throws SecurityException {
            // Text encryption is delegated to EncryptHelper.securitySign rather than to encrypt.
            return EncryptHelper.securitySign(secretKey);
        }
    }

    public static final class ParamExpanderAdapter implements UrlParamGenerator {

        public ParamExpanderAdapter() {
        }

        @Override
        public String generateParamFromUrl(String url) {
            // Passes the whole URL to UCParamExpander and returns its expanded form unchanged.
            return UCParamExpander.expandUCParamFromUrl(url);
        }
    }
}
