/* Stand-in for the SecurityGuard SDK (not served): static-key binary encryption, no Base64. */
package com.alibaba.wireless.security.open.staticdataencrypt;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataEncryptComponent {

    byte[] staticBinarySafeEncryptNoB64(int mode, String key, byte[] data, String authCode) throws SecException;

    byte[] staticBinarySafeDecryptNoB64(int mode, String key, byte[] data, String authCode) throws SecException;
}
