/* Stand-in for the SecurityGuard SDK (not served): the unified security component (request security factors). */
package com.alibaba.wireless.security.open.middletier;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

public interface IUnifiedSecurityComponent {

    int init(HashMap<String, Object> params) throws SecException;

    HashMap<String, String> getSecurityFactors(HashMap<String, Object> params) throws SecException;
}
