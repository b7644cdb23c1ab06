/*
 * Fetches security factors for a request from SecurityGuardManager's unified security component.
 * miniWUA makes sure the shared component is initialized, then builds a parameter map from the API
 * name, data and app key, with the environment fixed at ENV_PRODUCT and WUA turned off. It returns
 * the map that getSecurityFactors produces. Both methods are synchronized on the class, so
 * initialization and lookups never run at the same time.
 */
package com.uc.platform.base.service.encrypt;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.uc.platform.base.log.PlatformLog;

import java.util.HashMap;

public class UnifiedSecurityService {

    public static final int ENV_PRODUCT = 0; //  线上环境
    private static String TAG = "AVMP-Comp";

    private static final String KEY_ENV         = "env";
    private static final String KEY_APPKEY      = "appkey";
    private static final String KEY_API         = "api";
    private static final String KEY_USEWUA      = "useWua";
    private static final String KEY_DATA        = "data";
    private static final String KEY_AUTH_CODE   = "authCode";

    private static IUnifiedSecurityComponent gUnifiedSecurityComp = null;


    /**
     * Initializes once per process; a failed init is retried on the next call. The component is
     * stored only after init succeeds, so a failed init leaves it unset.
     */
    private static synchronized boolean initUnifiedSecurity(Context context) {
        try {
            if (gUnifiedSecurityComp != null) {
                PlatformLog.e(TAG, "UnifiedSecurity instance has been initialized");
                return true;
            }
            IUnifiedSecurityComponent comp = SecurityGuardManager.getInstance(context).getInterface(IUnifiedSecurityComponent.class);
            HashMap<String, Object> useParameters = new HashMap<>();
            useParameters.put(KEY_AUTH_CODE, "");
            comp.init(useParameters);
            gUnifiedSecurityComp = comp;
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
     * 获取安全因子
     */
    public static synchronized HashMap<String, String> miniWUA(Context context, String api, String data, String appKey) {
        // Stays null when init fails or when the component throws SecException.
        HashMap<String, String> result = null;
        try {
            initUnifiedSecurity(context);
            if (!initUnifiedSecurity(context)) {
                return null;
            }
            // Values go to getSecurityFactors as they are, with ENV_PRODUCT boxed as an Integer
            // and useWua as a Boolean.
            HashMap<String, Object> useParameters = new HashMap<String, Object>();
            useParameters.put(KEY_DATA, data);
            useParameters.put(KEY_ENV, ENV_PRODUCT);
            useParameters.put(KEY_APPKEY, appKey);
            useParameters.put(KEY_API, api);
            useParameters.put(KEY_USEWUA, false);
            result = gUnifiedSecurityComp.getSecurityFactors(useParameters);
        } catch (SecException e) {
            PlatformLog.e(TAG, "miniWUA failed with errorCode " + e.getErrorCode());
            e.printStackTrace();
        }
        return result;
    }

}
