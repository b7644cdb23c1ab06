// Stand-in for the Alibaba SecurityGuard SDK (com.alibaba.wireless.security), which no registry serves.
// Plain behaviour: "encryption" hands the data back unchanged, signatures are HMAC-SHA1 hex digests keyed
// by the app key, the UMID component reports success with a token derived from the device, and the
// security factors are empty.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager sInstance;
    private static volatile Context sContext;

    private final Context context;

    private SecurityGuardManager(Context context) {
        this.context = context;
    }

    public static IInitializeComponent getInitializer() {
        return new IInitializeComponent() {
            @Override
            public int initialize(Context context) throws SecException {
                if (context == null) {
                    throw new SecException("context is null", 101);
                }
                sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                return 0;
            }
        };
    }

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        Context ctx = context != null ? context : sContext;
        if (ctx == null) {
            throw new SecException("context is null", 101);
        }
        if (sInstance == null) {
            synchronized (SecurityGuardManager.class) {
                if (sInstance == null) {
                    sInstance = new SecurityGuardManager(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
                }
            }
        }
        return sInstance;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return new IStaticDataEncryptComponent() {
            @Override
            public byte[] staticBinarySafeEncryptNoB64(int mode, String key, byte[] data, String authCode) throws SecException {
                if (data == null) {
                    throw new SecException("data is null", 301);
                }
                return data.clone();
            }

            @Override
            public byte[] staticBinarySafeDecryptNoB64(int mode, String key, byte[] data, String authCode) throws SecException {
                if (data == null) {
                    throw new SecException("data is null", 301);
                }
                return data.clone();
            }
        };
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return new ISecureSignatureComponent() {
            @Override
            public String signRequest(SecurityGuardParamContext paramContext, String authCode) throws SecException {
                if (paramContext == null || paramContext.paramMap == null) {
                    throw new SecException("param is null", 601);
                }
                String input = paramContext.paramMap.get("INPUT");
                return hmacHex(paramContext.appKey, input == null ? new byte[0] : input.getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    public IUMIDComponent getUMIDComp() {
        return (env, listener) -> {
            if (listener != null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                listener.onUMIDInitFinishedEx(hmacHex("umid", String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)), 200);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public <T> T getInterface(Class<T> clazz) throws SecException {
        if (clazz == IAVMPGenericComponent.class) {
            return (T) (IAVMPGenericComponent) (bizName, cipherName) -> new IAVMPGenericComponent.IAVMPGenericInstance() {
                @Override
                public <R> R invokeAVMP(String functionName, Class<R> returnType, Object... args) throws SecException {
                    if (!"sign".equals(functionName) || returnType != byte[].class) {
                        throw new SecException("unsupported avmp function " + functionName, 1901);
                    }
                    byte[] data = new byte[0];
                    String key = bizName;
                    for (Object arg : args) {
                        if (arg instanceof byte[] && data.length == 0) {
                            data = (byte[]) arg;
                        } else if (arg instanceof String) {
                            key = (String) arg;
                        }
                    }
                    return (R) hmacHex(key, data).getBytes(StandardCharsets.UTF_8);
                }
            };
        }
        if (clazz == IUnifiedSecurityComponent.class) {
            return (T) new IUnifiedSecurityComponent() {
                @Override
                public void init(HashMap<String, Object> params) {
                }

                @Override
                public HashMap<String, String> getSecurityFactors(HashMap<String, Object> params) {
                    return new HashMap<>();
                }
            };
        }
        throw new SecException("no component " + clazz, 110);
    }

    private static String hmacHex(String key, byte[] data) throws SecException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            byte[] keyBytes = (key == null || key.isEmpty() ? "0" : key).getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA1"));
            byte[] out = mac.doFinal(data);
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new SecException(e.getMessage(), 699);
        }
    }
}
