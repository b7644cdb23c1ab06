// Stand-in for the Alibaba SecurityGuard SDK (com.alibaba.wireless.security), which no registry serves.
package com.alibaba.wireless.security.open.middletier;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

public interface IUnifiedSecurityComponent {
    void init(HashMap<String, Object> params) throws SecException;

    HashMap<String, String> getSecurityFactors(HashMap<String, Object> params) throws SecException;
}
