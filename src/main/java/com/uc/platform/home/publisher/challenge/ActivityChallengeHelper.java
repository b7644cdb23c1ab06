/*
 * Fetches the first page of up to ten creator challenges whose comment status is WAIT_FOR_COMMENT
 * and stores them as a JSON array string in OperationConfig under the key million_subsidy.
 * fetchChallenges builds the request URL from the configured base URL and issues a GET. Its
 * callback passes the response body to parseChallengeResponse, which does the parsing and saving.
 */
package com.uc.platform.home.publisher.challenge;

import android.text.TextUtils;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.home.util.NetworkRequest;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类提供了获取创作者权益活动的获取及保存操作
 */
public final class ActivityChallengeHelper {

    public static void fetchChallenges() {
        IBizConfigService bizConfigService = ServiceLocator.getInstance().getService(IBizConfigService.class);
        String url = null;
        // The URL is built only when a config service is found.
        if (bizConfigService != null) {
            String baseUrl = bizConfigService.getUCBaseUrl();
            StringBuilder urlBuilder = new StringBuilder(baseUrl);
            // A slash is added only when the base is non-empty and lacks a trailing one, so a base
            // of host/x becomes host/x/api/v1/...; an empty base adds nothing and leaves a
            // relative path.
            if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/")) {
                urlBuilder.append("/");
            }
            urlBuilder.append("api/v1/user/activity/challenges?comment_status=WAIT_FOR_COMMENT");

            urlBuilder.append("&page=1&size=10");
            url = urlBuilder.toString();
        }
        NetworkRequest.get(url, (resultString, httpRequest, httpResponse, e) ->
                parseChallengeResponse(resultString, httpRequest, httpResponse, e));
    }

    private static void parseChallengeResponse(String resultString,
                                      HttpRequest httpRequest, HttpResponse httpResponse, HttpException e) {
        PlatformLog.i("MillActHelper", "parseActResp: resultString is " + resultString);
        try {
            JSONObject json = new JSONObject(resultString);
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return;
            }
            // When data has no challenges array, an empty array is saved, so the stored value
            // becomes "[]". When data itself is absent, the method returns before anything is
            // saved.
            JSONArray actArrays = data.optJSONArray("challenges");
            if (actArrays == null) {
                actArrays = new JSONArray();
            }
            String value = actArrays.toString();
            PlatformLog.i("MillActHelper", "saveActInfo: value is " + value);
            OperationConfig.saveData("million_subsidy", value);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
