/*
 * Resolves the value for one two-character key. fr, os and la get fixed strings, device keys read
 * DeviceInfo, app keys read PlatformInnerAPI.apkInfo(), and any other key gets an empty string.
 * Only the mi, me and ms values are URL-encoded here; the others are returned as their sources
 * give them. UCParamExpander calls this for every key the Interceptor does not claim, passing the
 * Context stored by its init.
 */
package com.uc.platform.base.ucparam;

import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_BD;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_FR;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_LA;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_ME;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_MI;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_MS;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_NT;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_OS;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_PF;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_PI;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_PR;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_SS;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_SV;
import static com.uc.platform.base.ucparam.UCParamExpander.UCPARAM_KEY_VE;

import android.content.Context;
import android.os.Build;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.util.DeviceInfo;
import com.uc.platform.base.util.EncryptHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UCParamUtil {
    public static String getUCParam(Context context, String key) {
        String value;
        // A switch on a String throws NullPointerException for a null key. The callers shown here
        // always pass two-character substrings.
        switch (key) {
            case UCPARAM_KEY_FR:
            case UCPARAM_KEY_OS:
                value = "android";
                break;
            case UCPARAM_KEY_NT:
                value = String.valueOf(DeviceInfo.getCurrAccessPointType(context));
                break;
            case UCPARAM_KEY_MI:
                // Model names can contain characters that are not legal in a query, so the value
                // is encoded; for example, a space becomes "+".
                value = urlEncode(Build.MODEL);
                break;
            case UCPARAM_KEY_ME:
                // The identifier is never placed in the URL as read. Only the output of
                // EncryptHelper.encryptAndUrlEncode is used.
                value = EncryptHelper.encryptAndUrlEncode(DeviceInfo.getImei(context));
                break;
            case UCPARAM_KEY_MS:
                value = EncryptHelper.encryptAndUrlEncode(DeviceInfo.getImsi(context));
                break;
            case UCPARAM_KEY_LA:
                value = "chinese";
                break;
            case UCPARAM_KEY_PI:
                value = DeviceInfo.getScreenResolution(context);
                break;
            case UCPARAM_KEY_SS:
                value = DeviceInfo.getLogicalScreenResolution(context);
                break;
            case UCPARAM_KEY_VE:
                value = PlatformInnerAPI.apkInfo().getAppVersionName();
                break;
            case UCPARAM_KEY_PR:
                value = PlatformInnerAPI.apkInfo().getAppPrd();
                break;
            case UCPARAM_KEY_SV:
                value = PlatformInnerAPI.apkInfo().getAppSubversion();
                break;
            case UCPARAM_KEY_PF:
                value = PlatformInnerAPI.apkInfo().getAppPfid();
                break;
            case UCPARAM_KEY_BD:
                value = DeviceInfo.getBrand();
                break;
            // Keys such as il, ch, bt or kp land here and resolve to an empty string unless the
            // Interceptor handles them first.
            default:
                value = "";
        }
        return value;
    }

    /**
     * Returns "" only if UTF-8 is reported as unsupported, which does not happen because every
     * Java platform must provide UTF-8.
     */
    private static String urlEncode(String string) {
        String result = "";
        try {
            result = URLEncoder.encode(string, "UTF-8");
        }catch (UnsupportedEncodingException e){
        }
        return result;
    }
}
