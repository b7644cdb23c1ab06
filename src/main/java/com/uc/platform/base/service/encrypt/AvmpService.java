/*
 * Produces a signature string through a lazily created, process-wide AVMP instance obtained from
 * SecurityGuardManager. avmpSign first makes sure the shared instance exists through initAVMP,
 * then invokes the instance's "sign" routine with the data bytes and the app key. Both methods are
 * synchronized on the class, so creating the instance and signing never interleave. Failures are
 * logged and returned as null rather than thrown.
 */
package com.uc.platform.base.service.encrypt;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.uc.platform.base.log.PlatformLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * WUA signature
 */
public class AvmpService {
    public static final int ENV_PRODUCT = 0; //  线上环境
    private static int VMP_SIGN_WITH_WUA;
    private static String TAG = "AVMP-Comp";
    /**
     * Shared by every call and assigned only when createAVMPInstance returns, so an init that
     * throws leaves it null and is tried again on the next sign.
     */
    private static IAVMPGenericComponent.IAVMPGenericInstance instance = null;

    private static synchronized boolean initAVMP(Context context) {
        try {
            if (instance != null) {
                PlatformLog.e(TAG, "AVMP instance has been initialized");
                return true;
            }
            IAVMPGenericComponent avmpCreate = SecurityGuardManager.getInstance(context).getInterface(IAVMPGenericComponent.class);
            instance = avmpCreate.createAVMPInstance("mwua", "sgcipher");
        } catch (SecException e) {
            PlatformLog.e(TAG, "init failed with errorCode " + e.getErrorCode());
            return false;
        } catch (Exception e) {
            PlatformLog.e(TAG, "unkown exception has occured");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * WUA signature
     *
     * @param data 要签名的数据
     */
    public static synchronized String avmpSign(Context context, String data, String appKey) {
        // 失败时 buf 中保存内部错误码（小端序 int）
        byte[] buf = new byte[4];
        int ret = VMP_SIGN_WITH_WUA;
        String signPlaintext = data;
        try {
            initAVMP(context);
            if (!initAVMP(context)) {
                return null;
            }
            // buf is passed as an output argument that the SDK may fill, and it is read only when
            // SecException is thrown. The data bytes and the returned signature both use the
            // platform default charset.
            byte[] sign = (byte[]) instance.invokeAVMP("sign",
                    new byte[0].getClass(),
                    ret, //ret 签名模式
                    signPlaintext.getBytes(),
                    signPlaintext.getBytes().length,
                    appKey,
                    buf,
                    0);
            return new String(sign);
        } catch (SecException e) {
            // Reads buf's four bytes as a little-endian int, so bytes 01 00 00 00 give an inner
            // error code of 1.
            int errorCode = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getInt();
            PlatformLog.e(TAG, "avmp sign normal failed with errorCode=" + e.getErrorCode() + " innerErrorCode=" + errorCode);
            return null;
        }
    }

}
