/*
 * Stand-in for the SecurityGuard SDK (not served): security factors made locally: x-sign (the local
 * signature over api and data), x-umt (the UMID token), x-mini-wua when useWua is set.
 */
package com.alibaba.wireless.security.open;

import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;

import java.util.HashMap;

final class LocalUnifiedSecurityComponent implements IUnifiedSecurityComponent {

    private final LocalSecureSignatureComponent mSignature;
    private final LocalUMIDComponent mUMID;
    private volatile String mAuthCode;
    private volatile boolean mInitialized;

    LocalUnifiedSecurityComponent(LocalSecureSignatureComponent signature, LocalUMIDComponent umid) {
        mSignature = signature;
        mUMID = umid;
    }

    @Override
    public int init(HashMap<String, Object> params) throws SecException {
        Object authCode = params == null ? null : params.get("authCode");
        mAuthCode = authCode == null ? "" : authCode.toString();
        mInitialized = true;
        return 0;
    }

    @Override
    public HashMap<String, String> getSecurityFactors(HashMap<String, Object> params) throws SecException {
        if (!mInitialized) {
            throw new SecException("not initialized", LocalSecurity.ERROR_NOT_INITIALIZED);
        }
        if (params == null) {
            throw new SecException("params is null", LocalSecurity.ERROR_INVALID_PARAM);
        }
        String appKey = string(params.get("appkey"));
        String input = string(params.get("api")) + "&" + string(params.get("data"));
        HashMap<String, String> factors = new HashMap<>();
        factors.put("x-sign", LocalSecureSignatureComponent.sign(appKey, mAuthCode, input));
        factors.put("x-umt", mUMID.getSecurityToken());
        if (Boolean.TRUE.equals(params.get("useWua"))) {
            factors.put("x-mini-wua", LocalSecurity.hmacHex(LocalSecurity.deriveKey("wua", appKey), input));
        }
        return factors;
    }

    private static String string(Object value) {
        return value == null ? "" : value.toString();
    }
}
