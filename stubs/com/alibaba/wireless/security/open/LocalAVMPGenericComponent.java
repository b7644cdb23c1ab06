/*
 * Stand-in for the SecurityGuard SDK (not served): AVMP instances whose one program, "sign", is an
 * HMAC-SHA256 (hex, as bytes) over the data with a local key per instance and app key. A failure writes
 * its error code (little-endian int) into the caller's error buffer and throws SecException.
 */
package com.alibaba.wireless.security.open;

import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class LocalAVMPGenericComponent implements IAVMPGenericComponent {

    @Override
    public IAVMPGenericInstance createAVMPInstance(String bizName, String key) throws SecException {
        if (bizName == null || key == null) {
            throw new SecException("bizName and key are required", LocalSecurity.ERROR_INVALID_PARAM);
        }
        return new Instance(bizName, key);
    }

    private static final class Instance implements IAVMPGenericInstance {
        private final String mBizName;
        private final String mKey;

        Instance(String bizName, String key) {
            mBizName = bizName;
            mKey = key;
        }

        /** "sign" takes (int mode, byte[] data, int length, String appKey, byte[] errorBuffer, int flags). */
        @Override
        public <T> T invokeAVMP(String methodName, Class<T> returnType, Object... args) throws SecException {
            byte[] errorBuffer = args != null && args.length > 4 && args[4] instanceof byte[] ? (byte[]) args[4] : null;
            if (!"sign".equals(methodName) || returnType != byte[].class) {
                throw fail(errorBuffer, "unknown program " + methodName, LocalSecurity.ERROR_INVALID_PARAM);
            }
            if (args.length < 4 || !(args[1] instanceof byte[]) || !(args[2] instanceof Integer)) {
                throw fail(errorBuffer, "bad sign arguments", LocalSecurity.ERROR_INVALID_PARAM);
            }
            byte[] data = (byte[]) args[1];
            int length = (Integer) args[2];
            if (length < 0 || length > data.length) {
                throw fail(errorBuffer, "bad data length", LocalSecurity.ERROR_INVALID_PARAM);
            }
            String appKey = args[3] == null ? "" : args[3].toString();
            byte[] key = LocalSecurity.deriveKey("avmp", mBizName, mKey, String.valueOf(args[0]), appKey);
            String signature = LocalSecurity.hmacHex(key, data, 0, length);
            return returnType.cast(signature.getBytes(StandardCharsets.UTF_8));
        }

        private static SecException fail(byte[] errorBuffer, String message, int code) {
            if (errorBuffer != null && errorBuffer.length >= 4) {
                ByteBuffer.wrap(errorBuffer).order(ByteOrder.LITTLE_ENDIAN).putInt(code);
            }
            return new SecException(message, code);
        }
    }
}
