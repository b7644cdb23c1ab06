// Stand-in for the Alibaba SecurityGuard SDK (com.alibaba.wireless.security), which no registry serves.
package com.alibaba.wireless.security.open.umid;

public interface IUMIDInitListenerEx {
    void onUMIDInitFinishedEx(String token, int resultCode);
}
