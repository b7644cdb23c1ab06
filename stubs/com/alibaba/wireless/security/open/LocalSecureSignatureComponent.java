/* Stand-in for the SecurityGuard SDK (not served): request signing as HMAC-SHA256 with a local key per app key and authCode. */
package com.alibaba.wireless.security.open;

import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;

final class LocalSecureSignatureComponent implements ISecureSignatureComponent {

    @Override
    public String signRequest(SecurityGuardParamContext context, String authCode) throws SecException {
        if (context == null || context.paramMap == null) {
            throw new SecException("no request to sign", LocalSecurity.ERROR_INVALID_PARAM);
        }
        String input = context.paramMap.get("INPUT");
        if (input == null) {
            throw new SecException("INPUT is missing", LocalSecurity.ERROR_INVALID_PARAM);
        }
        return sign(context.appKey, authCode, input);
    }

    static String sign(String appKey, String authCode, String input) throws SecException {
        return LocalSecurity.hmacHex(LocalSecurity.deriveKey("sign", appKey, authCode), input);
    }
}
