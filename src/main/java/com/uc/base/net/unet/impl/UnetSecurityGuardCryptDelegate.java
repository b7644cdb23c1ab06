/*
 * Implements the native crypt delegate using security guard components fetched lazily from a
 * context and cached. sign prefixes the signature with the key number as four hex characters;
 * encrypt prefixes the ciphertext with the same number as two big-endian bytes, and decrypt strips
 * those two bytes before decrypting. Without a context or component the methods degrade to an
 * empty signature or a null result, logging exceptions instead of throwing them.
 */
package com.uc.base.net.unet.impl;

import android.content.Context;

import com.alibaba.mbg.unet.internal.UNetCryptJni;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UnetSecurityGuardCryptDelegate implements UNetCryptJni.UNetCryptDelegate {

    private static final String TAG = "UNetCryptDelegateImpl";
    /**
     * Length of the big-endian short key-number prefix, put before signatures as hex and before
     * ciphertexts as raw bytes.
     */
    private static final int PREFIX_BYTES_SIZE = 2;
    private static final boolean DISABLED = false;

    private Context mContext;
    private String mPicSuffix;
    private String mKeyNumber;
    private ISecureSignatureComponent mSignatureComponent;
    private IStaticDataEncryptComponent mEncryptComponent;

    /**
     * Only stores the values; security components are fetched on first use through mContext.
     */
    public UnetSecurityGuardCryptDelegate(Context context, String picSuffix, String keyNumber) {
        mContext = context;
        mPicSuffix = picSuffix;
        mKeyNumber = keyNumber;

        try {
            // This only logs when the key number is not a short; sign will then throw
            // NumberFormatException from Short.valueOf, and encrypt returns null.
            Short.parseShort(mKeyNumber);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Without a context no component is ever created, so sign returns an empty string and encrypt
     * and decrypt return null.
     */
    public UnetSecurityGuardCryptDelegate() {
    }

    @Override
    public String sign(String source) {
        // Fetches and caches the signature component on first call; a failing or null manager
        // yields the empty string and is retried on the next call.
        if (mSignatureComponent == null && mContext != null) {
            SecurityGuardManager securityManager;
            try {
                securityManager = SecurityGuardManager.getInstance(mContext);
            } catch (SecException e) {
                e.printStackTrace();
                return "";
            }
            if (securityManager == null) {
                return "";
            }
            mSignatureComponent = securityManager.getSecureSignatureComp();
        }

        if (mSignatureComponent == null) {
            return "";
        }

        // The source travels as the single INPUT parameter, with mKeyNumber as the app key.
        Map<String, String> paramMap = new HashMap<>(1);
        paramMap.put("INPUT", source);

        SecurityGuardParamContext context = new SecurityGuardParamContext();
        context.appKey = mKeyNumber;
        context.paramMap = paramMap;
        context.requestType = 3;

        String signature;
        try {
            // Example: key number "258" is the short 0x0102, so signature "abc" becomes "0102abc".
            signature = mSignatureComponent.signRequest(context, mPicSuffix);
            // prefix the signature with the key number as two hex-encoded bytes
            signature = byteToHexString(
                    ByteBuffer.allocate(PREFIX_BYTES_SIZE).putShort(Short.valueOf(mKeyNumber)).array()
            ) + signature;
        } catch (SecException e) {
            // A SecException from signing returns null, unlike the empty string used when no
            // component is available.
            signature = null;
            e.printStackTrace();
            return signature;
        }

        return signature == null ? "" : signature;
    }

    @Override
    public byte[] decrypt(byte[] source) {
        if (source == null) {
            return null;
        }

        byte[] ret = null;
        try {
            // Any Throwable is logged and yields null.
            ret = decryptBytesByKey(mKeyNumber, source);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;
    }

    @Override
    public byte[] encrypt(byte[] source) {
        short secureNo;
        try {
            secureNo = Short.valueOf(mKeyNumber);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        // The key number goes to the component as a string and into the prefix as its short value.
        return encryptBytes(mKeyNumber, source, secureNo);
    }

    private byte[] encryptBytes(String keyNumber, byte[] source, short secureNo) {
        createComponentIfNeeded();
        if (mEncryptComponent == null) {
            return null;
        }
        try {
            // Example: secureNo 258 gives the prefix bytes 0x01 0x02.
            byte[] bytePrefix = UnetSecurityGuardCryptDelegate.toByteArray(secureNo);
            // Null or empty input skips the component and returns just a copy of the two-byte
            // prefix.
            if (source == null || source.length == 0) {
                byte[] bytes = new byte[bytePrefix.length];
                System.arraycopy(bytePrefix, 0, bytes, 0, bytePrefix.length);
                return bytes;
            }

            byte[] encryptBytes = mEncryptComponent.staticBinarySafeEncryptNoB64(
                    16, keyNumber, source, mPicSuffix
            );

            // Layout is prefix followed by ciphertext, which decryptBytesByKey relies on when it
            // drops the first two bytes.
            byte[] bytes = new byte[bytePrefix.length + encryptBytes.length];
            System.arraycopy(bytePrefix, 0, bytes, 0, bytePrefix.length);
            System.arraycopy(encryptBytes, 0, bytes, bytePrefix.length, encryptBytes.length);
            return bytes;
        } catch (SecException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    private byte[] decryptBytesByKey(String keyNumber, byte[] source) {
        byte[] ret = null;
        try {
            if (source != null) {
                // Only inputs longer than the prefix are decrypted; two bytes or fewer, null, or
                // any exception yield null, and the prefix value itself is not compared with the
                // key number.
                if (source.length > PREFIX_BYTES_SIZE) {
                    byte[] bytes = new byte[source.length - PREFIX_BYTES_SIZE];
                    System.arraycopy(source, PREFIX_BYTES_SIZE, bytes, 0, bytes.length);
                    ret = staticBinarySafeDecryptNoB64(keyNumber, bytes);
                }
            }
        } catch (Throwable ignore) {
        }
        return ret;
    }

    /**
     * On failure the component stays null, so the next call tries again.
     */
    private void createComponentIfNeeded() {
        if (mEncryptComponent == null && mContext != null) {
            SecurityGuardManager securityManager;
            try {
                securityManager = SecurityGuardManager.getInstance(mContext);
                if (securityManager == null) {
                    return;
                }
            } catch (SecException e) {
                e.printStackTrace();
                return;
            }
            mEncryptComponent = securityManager.getStaticDataEncryptComp();
        }
    }

    /**
     * Big-endian, the ByteBuffer default: 258 becomes {0x01, 0x02} and -1 becomes {0xff, 0xff}.
     */
    private static byte[] toByteArray(short value) {
        return ByteBuffer.allocate(PREFIX_BYTES_SIZE).putShort(value).array();
    }

    /**
     * Lower-case hex, two characters per byte; masking with 0xff keeps negative bytes positive, so
     * 0x0a becomes "0a" and -1 becomes "ff". Null or empty input returns null.
     */
    private static String byteToHexString(byte[] bytes) {
        String ret = null;
        if (bytes != null && bytes.length > 0) {
            StringBuffer buffer = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                if (((int) bytes[i] & 0xff) < 0x10) {
                    buffer.append("0");
                }
                buffer.append(Long.toString((int) bytes[i] & 0xff, 16));
            }
            ret = buffer.toString();
            ret = ret.toLowerCase(Locale.ENGLISH);
        }
        return ret;
    }

    private byte[] staticBinarySafeDecryptNoB64(String keyNumber, byte[] source)
            throws SecException {

        // Shares mEncryptComponent with encryption and creates it the same way as
        // createComponentIfNeeded when absent.
        if (mEncryptComponent == null && mContext != null) {
            SecurityGuardManager securityManager;
            try {
                securityManager = SecurityGuardManager.getInstance(mContext);
            } catch (SecException e) {
                e.printStackTrace();
                return null;
            }
            if (securityManager == null) {
                return null;
            }
            mEncryptComponent = securityManager.getStaticDataEncryptComp();
        }
        if (mEncryptComponent == null) {
            return null;
        }

        return mEncryptComponent.staticBinarySafeDecryptNoB64(
                16, keyNumber, source, mPicSuffix
        );
    }

}
