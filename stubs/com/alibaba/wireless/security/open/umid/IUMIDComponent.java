/* Stand-in for the SecurityGuard SDK (not served): the UMID (device token) component. */
package com.alibaba.wireless.security.open.umid;

import com.alibaba.wireless.security.open.SecException;

public interface IUMIDComponent {

    void initUMID(int env, IUMIDInitListenerEx listener) throws SecException;

    String getSecurityToken() throws SecException;
}
