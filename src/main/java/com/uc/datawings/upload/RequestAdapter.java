/*
 * Abstract transport for uploads: subclasses encrypt the request body, supply the version put into
 * the request URL, and send the request, returning a result with code and payload.
 */
package com.uc.datawings.upload;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.uc.datawings.DataWingsEnv;

public abstract class RequestAdapter {

    public String mUrl;

    public String mAppName;

    @Keep
    public static class EncryptStruct {
        public byte[] encryptData;
        @Nullable public String encryptType;

        public EncryptStruct(@Nullable String encryptType, byte[] encryptData) {
            this.encryptData = encryptData;
            this.encryptType = encryptType;
        }
    }

    public abstract EncryptStruct encrypt(byte[] data);

    public abstract String getVersion();

    public abstract DataWingsEnv.EnvConfig.Result sendRequest(String url, byte[] data);
}
