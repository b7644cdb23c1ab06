/*
 * Stand-in for the SecurityGuard SDK (not served): the manager that hands out its components. Every
 * component does its work locally (see LocalSecurity); nothing talks to a server.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

public class SecurityGuardManager {

    private static volatile SecurityGuardManager sInstance;

    private static final IInitializeComponent sInitializer = new IInitializeComponent() {
        @Override
        public int initialize(Context context) throws SecException {
            getInstance(context);
            return 0;
        }
    };

    private final Context mContext;
    private final LocalSecureSignatureComponent mSignature = new LocalSecureSignatureComponent();
    private final LocalStaticDataEncryptComponent mStaticDataEncrypt = new LocalStaticDataEncryptComponent();
    private final LocalUMIDComponent mUMID;
    private final LocalUnifiedSecurityComponent mUnifiedSecurity;
    private final LocalAVMPGenericComponent mAVMP = new LocalAVMPGenericComponent();

    private SecurityGuardManager(Context context) {
        mContext = context;
        mUMID = new LocalUMIDComponent(context);
        mUnifiedSecurity = new LocalUnifiedSecurityComponent(mSignature, mUMID);
    }

    public static IInitializeComponent getInitializer() {
        return sInitializer;
    }

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        if (sInstance == null) {
            synchronized (SecurityGuardManager.class) {
                if (sInstance == null) {
                    if (context == null) {
                        throw new SecException("context is null", LocalSecurity.ERROR_CONTEXT_NULL);
                    }
                    Context app = context.getApplicationContext();
                    sInstance = new SecurityGuardManager(app != null ? app : context);
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return mSignature;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return mStaticDataEncrypt;
    }

    public IUMIDComponent getUMIDComp() {
        return mUMID;
    }

    public <T> T getInterface(Class<T> type) throws SecException {
        Object component = null;
        if (type == IAVMPGenericComponent.class) {
            component = mAVMP;
        } else if (type == IUnifiedSecurityComponent.class) {
            component = mUnifiedSecurity;
        } else if (type == ISecureSignatureComponent.class) {
            component = mSignature;
        } else if (type == IStaticDataEncryptComponent.class) {
            component = mStaticDataEncrypt;
        } else if (type == IUMIDComponent.class) {
            component = mUMID;
        }
        if (component == null) {
            throw new SecException("no such interface: " + type, LocalSecurity.ERROR_NO_SUCH_INTERFACE);
        }
        return type.cast(component);
    }
}
