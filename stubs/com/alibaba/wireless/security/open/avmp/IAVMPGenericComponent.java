/* Stand-in for the SecurityGuard SDK (not served): the AVMP component (calls into a named signing program). */
package com.alibaba.wireless.security.open.avmp;

import com.alibaba.wireless.security.open.SecException;

public interface IAVMPGenericComponent {

    IAVMPGenericInstance createAVMPInstance(String bizName, String key) throws SecException;

    interface IAVMPGenericInstance {

        <T> T invokeAVMP(String methodName, Class<T> returnType, Object... args) throws SecException;
    }
}
