/* Stand-in for the SecurityGuard SDK (not served): static data encryption as AES-128/GCM with a local key per key name and authCode. */
package com.alibaba.wireless.security.open;

import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;

final class LocalStaticDataEncryptComponent implements IStaticDataEncryptComponent {

    @Override
    public byte[] staticBinarySafeEncryptNoB64(int mode, String key, byte[] data, String authCode) throws SecException {
        if (data == null) {
            throw new SecException("data is null", LocalSecurity.ERROR_INVALID_PARAM);
        }
        return LocalSecurity.aesEncrypt(key(mode, key, authCode), data);
    }

    @Override
    public byte[] staticBinarySafeDecryptNoB64(int mode, String key, byte[] data, String authCode) throws SecException {
        if (data == null) {
            throw new SecException("data is null", LocalSecurity.ERROR_INVALID_PARAM);
        }
        return LocalSecurity.aesDecrypt(key(mode, key, authCode), data);
    }

    private static byte[] key(int mode, String key, String authCode) throws SecException {
        return LocalSecurity.deriveKey("static-data", String.valueOf(mode), key, authCode);
    }
}
