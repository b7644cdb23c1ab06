/*
 * Passes a fingerprint through the system clipboard: store writes it with a UCFP: prefix, and
 * retrieve reads the clipboard back into a LocalInfo. Reading accepts three forms, tried in order,
 * and an optional ILocalInfoChecker decides which URI schemes count for the third.
 */
package com.uc.channelsdk.base.business;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.StringUtils;
import com.uc.channelsdk.base.util.SystemUtils;
import com.uc.channelsdk.base.util.json.JsonHelper;

public class LocalInfoManager {

    public static final String LOCAL_INFO_PREFIX = "UCLI:";

    public static final String FINGER_PRINT_PREFIX = "UCFP:";

    public static final int FINGER_PRINT_PREFIX_MODE_UCFP = 0;

    public static final int FINGER_PRINT_PREFIX_MODE_UCLI = 1;

    public static final int FINGER_PRINT_PREFIX_MODE = FINGER_PRINT_PREFIX_MODE_UCFP;

    private ILocalInfoChecker infoChecker;

    public void setLocalInfoChecker(ILocalInfoChecker infoChecker){
        this.infoChecker = infoChecker;
    }

    public void store(ProtocolField.LocalInfo info) {
        if (info == null) {
            Logger.d("LocalInfoManager", "ship store, because of null localInfo");
            return;
        }

        //有指纹加上指纹的前缀
        String fpToSave = info.fingerPrint;
        // A null or empty fingerprint is written as it stands, without the prefix.
        if (!StringUtils.isEmpty(fpToSave)) {
            fpToSave = FINGER_PRINT_PREFIX + fpToSave;
        }
        Logger.d("LocalInfoManager", "LocalInfoManager#store, try to set value in clipboard: " + fpToSave);
        SystemUtils.setClipboardText(fpToSave);
    }

    public ProtocolField.LocalInfo retrieve() {
        String str = SystemUtils.getClipboardText();
        Logger.d("LocalInfoManager", "LocalInfoManager#retrieve, get value in clipboard: " + str);
        ProtocolField.LocalInfo localInfo = null;

        if (!StringUtils.isEmpty(str)) {
            // Example: UCLI:{...} is parsed as a JSON LocalInfo; a parse failure is logged and the
            // result is null.
            if (str.startsWith(LOCAL_INFO_PREFIX)) {
                // prefix 后为 JSON 串
                String jsonStr = str.substring(LOCAL_INFO_PREFIX.length());
                try {
                    localInfo = JsonHelper.toObject(jsonStr, ProtocolField.LocalInfo.class);
                } catch (Exception e) {
                    Logger.d("LocalInfoManager", "error in retrieve info: " + e.getMessage());
                }
            } else if (str.startsWith(FINGER_PRINT_PREFIX)) {
                // Example: UCFP:abc gives a LocalInfo with fingerprint abc.
                String fingerPrint = str.substring(FINGER_PRINT_PREFIX.length());
                localInfo = new ProtocolField.LocalInfo();
                localInfo.fingerPrint = fingerPrint;
            } else if (infoChecker != null) {
                try {
                    Uri uri = Uri.parse(str);
                    //判定是否为支持的 scheme
                    if (uri == null || !infoChecker.isSupportScheme(uri.getScheme())) {
                        return localInfo;
                    }
                    String ucFingerPrint = uri.getQueryParameter(FINGER_PRINT_QUERY_KEY);
                    if (!TextUtils.isEmpty(ucFingerPrint)) {
                        localInfo = new ProtocolField.LocalInfo();
                        try {
                            localInfo.fingerPrint = ucFingerPrint;
                        } catch (Exception e) {}
                    }
                } catch (Exception e) {}
            }
        }
        return localInfo;
    }

    /**
     * Query parameter that retrieve reads from clipboard URIs.
     */
    public static final String FINGER_PRINT_QUERY_KEY = "fp";

}
