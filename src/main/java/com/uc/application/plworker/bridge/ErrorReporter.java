/*
 * Builds statistic records for script errors, index events, detail records and API calls, and
 * hands each to ConfigService.commitStat under its own event name. Every reporter fills the shared
 * keys w_bid, w_url, sdk_version and w_rel through fillCommonParams. reportBridgeError also reads
 * the error object that nC() gives from a script context, passes its value to the onerror value
 * looked up with bJ when that is of type j, and then reports it. The other four reporters print
 * and swallow any exception raised while building or committing a record.
 */
package com.uc.application.plworker.bridge;

import android.text.TextUtils;

import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.i;
import com.alibaba.jsi.standard.js.j;
import com.alibaba.jsi.standard.js.w;
import com.uc.application.plworker.ConfigService;
import com.uc.base.module.service.Services;

import java.util.HashMap;

public final class ErrorReporter {
    /**
     * w_bid is the bare category unless ConfigService exists and has a non-empty bid suffix; e.g.
     * category news with suffix b2 gives apw_news_b2. w_url is the fixed prefix followed by
     * pageName, and any existing entries with these keys are overwritten.
     */
    public static void fillCommonParams(String category, HashMap<String, String> param, String pageName, String extraInfo) {
        ConfigService config = Services.get(ConfigService.class);
        String url = "stats.example." + pageName;
        String settingId = category;
        if (config != null && !TextUtils.isEmpty(config.getBidSuffix())) {
            settingId = "apw_" + category + "_" + config.getBidSuffix();
        }

        param.put("w_bid", settingId);
        param.put("w_url", url);
        param.put("sdk_version", "3.0.7.3");
        param.put("w_rel", extraInfo);
    }

    /**
     * Returns without reporting when the context is null, when nC() gives no error object, or when
     * f(context) gives no value; otherwise a wxjserr record is sent after onerror runs.
     */
    public static void reportBridgeError(c context, String category, String pageName, String msg2, String extraInfo) {
        if (context == null) {
            return;
        }
        i error = context.nC();
        if (error == null) {
            return;
        }
        String stack = error.e(context);
        String msg = error.d(context);
        // Null or empty msg2 becomes "" and longer text is cut, so a 1500-character value is
        // reported as its first 1000 characters.
        if (TextUtils.isEmpty(msg2)) {
            msg2 = "";
        }
        if (msg2 != null && msg2.length() > 1000) {
            msg2 = msg2.substring(0, 1000);
        }
        // Message, stack and errValue are all taken before error.delete(); errValue and onError
        // are each released with delete() once used.
        error.b(context);
        w errValue = error.f(context);
        error.delete();
        if (errValue == null) {
            return;
        }
        w onError = context.bJ("onerror");
        if (onError != null) {
            if (onError instanceof j) {
                ((j) onError).a(context, null, new w[]{errValue});
            }
            onError.delete();
        }
        errValue.delete();
        // The arguments cross over here: the script's message becomes reportScriptError's msg2
        // (w_msg) and the caller's msg2 becomes its msg (c2).
        ErrorReporter.reportScriptError(category, msg, stack, pageName, msg2, extraInfo);
    }

    public static void reportScriptError(String category, String msg2, String stack, String pageName, String msg, String extraInfo) {
        HashMap<String, String> param = new HashMap<>();
        try {
            param.put("w_msg", msg2);
            param.put("stack", stack);
            param.put("c2", msg);
            fillCommonParams(category, param, pageName, extraInfo);
            ConfigService config = Services.get(ConfigService.class);
            config.commitStat("wxjserr", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * c2 and w_bl1 are added only when non-empty, while category and msg are put even when null.
     */
    public static void reportIndexEvent(String indexCategory, String category, String pageName, String msg, String msg2, String msg4, String extraInfo) {
        HashMap<String, String> param = new HashMap<>();
        try {
            param.put("category", indexCategory);
            param.put("msg", msg);
            if (!TextUtils.isEmpty(msg2)) {
                param.put("c2", msg2);
            }
            if (!TextUtils.isEmpty(msg4)) {
                param.put("w_bl1", msg4);
            }
            fillCommonParams(category, param, pageName, extraInfo);
            ConfigService config = Services.get(ConfigService.class);
            config.commitStat("jssdkidx", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportDetail(HashMap<String, String> param, String category, String pageName, String extraInfo) {
        try {
            fillCommonParams(category, param, pageName, extraInfo);
            ConfigService config = Services.get(ConfigService.class);
            config.commitStat("t1t3detail", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits url at the first '?' into w_res and w_param; e.g. a/b?x=1 gives a/b and x=1. With no
     * '?' or one at index 0, both hold the whole url, and a null url throws inside the try, so no
     * record is sent.
     */
    public static void reportApiCall(String category, String pageName, String extraInfo, String method,
                                     String url, String code, String costTime, String errMsg) {
        try {
            HashMap<String, String> stat = new HashMap<>();
            String path = "stats.example." + pageName;
            String resId = url;
            String params = url;
            int index = url.indexOf("?");
            if (index > 0) {
                resId = url.substring(0, index);
                params = url.substring(index + 1);
            }
            fillCommonParams(category, stat, pageName, extraInfo);
            stat.put("w_url", path);
            stat.put("w_res", resId);
            stat.put("w_method", method);
            stat.put("w_param", params);
            stat.put("w_rc", code);
            stat.put("w_rt", costTime);
            stat.put("w_type", "16");
            stat.put("w_bl1", errMsg);
            ConfigService config = Services.get(ConfigService.class);
            config.commitStat("api", stat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
