/* Stand-in for the SecurityGuard SDK (not served): the request a signature is made for (app key, parameters, request type). */
package com.alibaba.wireless.security.open;

import java.util.HashMap;
import java.util.Map;

public class SecurityGuardParamContext {

    public String appKey;

    public Map<String, String> paramMap = new HashMap<>();

    public int requestType;
}
