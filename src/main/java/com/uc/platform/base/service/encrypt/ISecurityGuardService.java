/*
 * Base service that wraps SecurityGuardManager's static-data encryption and secure-signature
 * components, with subclasses supplying the default secure number through getSecureNo. encrypt and
 * sign look up the component on every call and prefix their output with the secure number as a
 * big-endian short. decrypt reads that 2-byte prefix back to choose the key, so it only accepts
 * output from encrypt. avmpSign and miniWUA delegate to AvmpService and UnifiedSecurityService,
 * using the application from PlatformInnerAPI as the context.
 */
package com.uc.platform.base.service.encrypt;

import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.base.service.IService;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ISecurityGuardService implements IService {
    private static final String TAG = "ISecurityGuardService";

    /**
     * Error code used for every SecException thrown here when the manager or a component is
     * missing.
     */
    private static final int SEC_ERROR_INIT_CONTEXT_ISNULL = 101;

    /**
     * Must be a decimal string that fits in a short, because encrypt and sign parse it with
     * Short.valueOf.
     */
    protected abstract String getSecureNo();

    public byte[] encrypt(byte[] input) throws SecException {
        return encrypt(getSecureNo(), input);
    }

    /**
     * Times the call and logs the result. Any Throwable is swallowed, so the caller gets "" after
     * an exception and null when AvmpService reports a failure.
     */
    public String avmpSign(String appKey, String sec) {
        long start = System.currentTimeMillis();
        String result = "";
        try {
            result = AvmpService.avmpSign(PlatformInnerAPI.getApplication(), appKey, sec);
            PlatformLog.d(TAG, "avmpSign sign result:" + result + ", time:"
                           + (System.currentTimeMillis() - start));
        } catch (Throwable e) {
            PlatformLog.e(TAG, "avmpSign unkown exception has occured");
        }
        return result;
    }

    /**
     * 获取安全因子
     */
    public HashMap<String, String> miniWUA(String api, String appKey, String sec) {

        return UnifiedSecurityService.miniWUA(PlatformInnerAPI.getApplication(), api, appKey, sec);
    }

    public byte[] encrypt(String secureNo, byte[] input) throws SecException {
        SecurityGuardManager sgManager = SecurityGuardManager
                .getInstance(PlatformInnerAPI.getApplication());
        if (null == sgManager) {
            throw new SecException("SecurityGuardManager is null",
                                   SEC_ERROR_INIT_CONTEXT_ISNULL);
        }

        IStaticDataEncryptComponent sdeComp = sgManager.getStaticDataEncryptComp();
        if (null == sdeComp) {
            throw new SecException("StaticDataEncryptComponent is null", SEC_ERROR_INIT_CONTEXT_ISNULL);
        }

        // Short.valueOf rejects non-numeric values and values outside -32768..32767. For example,
        // "1234" becomes the bytes 0x04 0xD2.
        byte[] secureNoByteArray = toByteArray(Short.valueOf(secureNo));
        // decrypt passes mode 16 and an empty extra key in the same way, and both must match for
        // decrypt to recover the input.
        byte[] encodedData = sdeComp.staticBinarySafeEncryptNoB64(16, secureNo, input, "");

        // 结果格式：2 字节 secureNo + 密文
        byte[] bytesToReturn = new byte[encodedData.length + secureNoByteArray.length];
        System.arraycopy(secureNoByteArray, 0, bytesToReturn, 0, secureNoByteArray.length);
        System.arraycopy(encodedData, 0, bytesToReturn, secureNoByteArray.length, encodedData.length);
        return bytesToReturn;
    }

    public byte[] decrypt(byte[] input) throws SecException {
        SecurityGuardManager sgManager = SecurityGuardManager
                .getInstance(PlatformInnerAPI.getApplication());
        if (null == sgManager) {
            throw new SecException("SecurityGuardManager is null", SEC_ERROR_INIT_CONTEXT_ISNULL);
        }

        IStaticDataEncryptComponent sdeComp = sgManager.getStaticDataEncryptComp();
        if (null == sdeComp) {
            throw new SecException("StaticDataEncryptComponent is null",
                                   SEC_ERROR_INIT_CONTEXT_ISNULL);
        }

        // input must hold at least 2 bytes. Reading the prefix back reverses encrypt, so 0x04 0xD2
        // gives secureNo "1234" and the rest is the ciphertext.
        byte[] secureNoByteArray = new byte[2];
        System.arraycopy(input, 0, secureNoByteArray, 0, 2);
        String secureNo = String.valueOf(fromByteArray(secureNoByteArray));
        PlatformLog.d(TAG, "decrypt secureNo: " + secureNo);

        byte[] unsecureNoBytes = new byte[input.length - 2];
        System.arraycopy(input, 2, unsecureNoBytes, 0, unsecureNoBytes.length);
        return sdeComp.staticBinarySafeDecryptNoB64(16, secureNo, unsecureNoBytes, "");
    }

    public String sign(String input) throws SecException {
        return sign(getSecureNo(), input);
    }

    /**
     * Null or empty input returns null without touching the SDK.
     */
    public String sign(String secureNo, String input) throws SecException {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        SecurityGuardManager sgManager = SecurityGuardManager.getInstance(PlatformInnerAPI.getApplication());
        if (null == sgManager) {
            throw new SecException("SecurityGuardManager is null", SEC_ERROR_INIT_CONTEXT_ISNULL);
        }

        ISecureSignatureComponent securitySignCom = sgManager.getSecureSignatureComp();
        if (null == securitySignCom) {
            throw new SecException("StaticDataEncryptComponent is null", SEC_ERROR_INIT_CONTEXT_ISNULL);
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("INPUT", input);

        SecurityGuardParamContext sgContext = new SecurityGuardParamContext();
        sgContext.appKey = secureNo;
        sgContext.paramMap = paramMap;
        sgContext.requestType = 3;

        String signedResult = securitySignCom.signRequest(sgContext, "");
        // The result is the secure number as 4 lowercase hex characters followed by the SDK
        // signature. For example, secureNo "1234" gives "04d2" plus the signature.
        return byteToHexString(toByteArray(Short.valueOf(secureNo))) + signedResult;
    }

    private short fromByteArray(byte[] bytes) {
        // ByteBuffer defaults to big-endian, which matches the byte order toByteArray writes.
        return ByteBuffer.wrap(bytes).getShort();
    }

    private static byte[] toByteArray(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    private static String byteToHexString(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; ++i) {
                // & 255 maps negative bytes into 0..255. Values below 16 get a leading zero so
                // every byte yields exactly two characters, for example 0x0A gives "0a".
                if ((bytes[i] & 255) < 16) {
                    sb.append("0");
                }
                sb.append(Long.toString((long) (bytes[i] & 255), 16));
            }
            return sb.toString().toLowerCase(Locale.ENGLISH);
        } else {
            // Null or empty input gives null, not an empty string.
            return null;
        }
    }
}
