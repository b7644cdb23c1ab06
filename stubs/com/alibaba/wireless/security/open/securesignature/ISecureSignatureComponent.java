/* Stand-in for the SecurityGuard SDK (not served): request signing. */
package com.alibaba.wireless.security.open.securesignature;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;

public interface ISecureSignatureComponent {

    /** Signs paramMap's "INPUT" for the app key (the key file is chosen by authCode). */
    String signRequest(SecurityGuardParamContext context, String authCode) throws SecException;
}
