/*
 * Handles the JS operator ut.toUT2, turning its JSON payload into a page-appear stat when funcId
 * is 2001, or otherwise a custom stat whose numeric type is taken from funcId. All non-empty
 * payload fields except functype become stat parameters. The callback receives a JSON object whose
 * result is 0 on success, 1 when funcId or a needed logkey is missing, and 2 when an exception is
 * thrown.
 */
package com.uc.platform.app.feature.utstat;

import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.base.jssdk.JSApiResult.JsResultStatus;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.util.base.text.NumberParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * UT探针统计
 *
 */
public final class JsUtStatHandler implements IJsSdkHandler {
    // 不作为自定义参数，上报UT时使用的key
    private static final List<String> ignoredParamKeys = Arrays.asList(new String[]{"functype"});

    /**
     * The operator match ignores case; any other operator gets no callback. The return value is
     * always an empty string.
     */
    @Override
    public final String execute(String operator, JSONObject data, int instanceId, String instanceName, IJsSDKCallback callback) {
        JSApiResult result = null;
        if (NumberParser.equalsIgnoreCase(operator, "ut.toUT2")) {
            result = handleUtStat(data);
        }
        if (result != null) {
            callback.onExecuted(result);
        }
        return "";
    }

    @Override
    public final boolean checkAuth(String operator, String originUrl, String token) {
        return JsSdkManager.getInstance().checkAuth(operator, originUrl, token);
    }

    @Override
    public final boolean shouldInvokeInMainThread(String operator) {
        return false;
    }

    private JSApiResult handleUtStat(JSONObject jsonObject) {
        JSApiResult result;
        try {
            new StringBuilder("receive json: ").append(jsonObject.toString());

            // optString yields an empty string for a missing key, so an absent funcId returns
            // result 1.
            String functionId = jsonObject.optString("funcId");
            if (NumberParser.isEmpty(functionId)) {
                result = new JSApiResult(JsResultStatus.UNKNOWN_ERROR, buildResultJson("1"));
                return result;
            }

            String logKey = jsonObject.optString("logkey");
            final String spm = jsonObject.optString("url");
            final Map<String, String> map = collectParams(jsonObject);
            // For 2001 the page name comes from the url field, and logkey is not required.
            if ("2001".equals(functionId)) {
                UtStatPageInfo pageInfo = new UtStatPageInfo();
                pageInfo.pageName = spm;

                String spmCnt = map.get("spm-cnt");
                if (!NumberParser.isEmpty(spmCnt)) {
                    // The split is on dots and keeps the first two segments: "a1.b2.c3" gives spmA
                    // a1 and spmB b2, while "a1" sets neither.
                    String[] spmAB = spmCnt.split("\\.");
                    if (spmAB.length >= 2) {
                        pageInfo.spmA = spmAB[0];
                        pageInfo.spmB = spmAB[1];
                    }
                }

                String skipPage = map.get("_skippage");
                // A missing or empty _skippage counts as "1"; only an exact "0" closes the current
                // page before the new one appears.
                if ("0".equals(NumberParser.isEmpty(skipPage) ? "1" : skipPage)) {
                    // 是否跳页：是
                    UTStatHelper.getInstance().pageDisappear();
                }
                UTStatHelper.getInstance().pageAppear(pageInfo, map, true);

                result = new JSApiResult(JsResultStatus.OK, buildResultJson("0"));
                return result;
            } else {
                if (NumberParser.isEmpty(logKey)) {
                    result = new JSApiResult(JsResultStatus.UNKNOWN_ERROR, buildResultJson("1"));
                    return result;
                }

                // A non-numeric funcId such as "abc" becomes type 0.
                final int adverType = NumberParser.parseInt(functionId, 0);
                UTStatHelper.getInstance().customAdver(spm, adverType, logKey, "", "", map);

                result = new JSApiResult(JsResultStatus.OK, buildResultJson("0"));
                return result;
            }
        } catch (Exception e) {
            // Any exception, including a null payload, is reported as result 2.
            result = new JSApiResult(JsResultStatus.UNKNOWN_ERROR, buildResultJson("2"));
        }

        return result;
    }

    /**
     * optString turns non-string values into text, so 3 becomes "3". Empty values are dropped.
     * funcId, logkey and url stay in the map as parameters.
     */
    private static Map<String, String> collectParams(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (ignoredParamKeys.contains(key)) {
                continue;
            }
            String value = jsonObject.optString(key);
            if (!NumberParser.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * If put fails, the exception is swallowed and an empty object is returned.
     */
    private static JSONObject buildResultJson(String result) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("result", result);
        } catch (Exception ignore) {
        }
        return resultJson;
    }
}
