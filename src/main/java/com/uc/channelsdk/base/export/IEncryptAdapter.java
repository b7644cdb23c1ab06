/*
 * Lets the host add request headers, encrypt bodies and decrypt responses.
 */
package com.uc.channelsdk.base.export;

import java.util.Map;

/**.
 * 加密适配接口
 */
public interface IEncryptAdapter {

    void fillRequestHeader(Map<String, String> headerMap);


    String encrypt(String requestBody);

    String decrypt(String responseBody);

}
