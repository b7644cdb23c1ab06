// Stand-in for the Alibaba SecurityGuard SDK (com.alibaba.wireless.security), which no registry serves.
package com.alibaba.wireless.security.open.avmp;

import com.alibaba.wireless.security.open.SecException;

public interface IAVMPGenericComponent {
    IAVMPGenericInstance createAVMPInstance(String bizName, String cipherName) throws SecException;

    interface IAVMPGenericInstance {
        <T> T invokeAVMP(String functionName, Class<T> returnType, Object... args) throws SecException;
    }
}
