/* Stand-in for the SecurityGuard SDK (not served): the callback of UMID (device token) setup. */
package com.alibaba.wireless.security.open.umid;

public interface IUMIDInitListenerEx {

    /** resultCode 200 is success. */
    void onUMIDInitFinishedEx(String token, int resultCode);
}
