package com.uc.platform.app.base.service_imp;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;

/**
 * The business servers' base URLs. Each one is a setting read from a system property
 * ("chihuo." and the name, e.g. chihuo.baseUrl); the other servers share chihuo.baseUrl unless their
 * own property is set, so one setting points every business server at the same place. An unset
 * value is empty. URLs carry no trailing slash (callers append "/api/..." paths).
 */
@Keep
@AutoService(IBizConfigService.class)
public class BizConfigService implements IBizConfigService {

    public static final String BASE_URL = "chihuo.baseUrl";

    /**
     * With only chihuo.baseUrl set, url("commentUrl") answers its value. A chihuo.commentUrl that
     * is present wins, even when it is set to an empty string.
     */
    private static String url(String name) {
        return System.getProperty("chihuo." + name, System.getProperty(BASE_URL, ""));
    }

    @Override
    public String getBaseUrl() {
        return System.getProperty(BASE_URL, "");
    }

    @Override
    public String getEmojiBaseUrl() {
        return url("emojiBaseUrl");
    }

    @Override
    public String getChiHuoBaseUrl() {
        return url("chiHuoBaseUrl");
    }

    @Override
    public String getCommentUrl() {
        return url("commentUrl");
    }

    @Override
    public String getAreCollectBaseUrl() {
        return url("areCollectBaseUrl");
    }

    @Override
    public String getUCBaseUrl() {
        return url("ucBaseUrl");
    }

    /**
     * In a test or daily business environment (the developer settings' switch), adds it to the
     * URL's query as biz_env (the name the Flutter pages get it under in ump_app_config), unless
     * the URL already names one; in the release environment the URL stays as it is.
     */
    @Override
    public String addEnvParamToUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        String env = appConfig != null ? appConfig.getBizEnv() : null;
        // Without an IAppConfig, or with an empty environment saved, the URL is left as it is.
        if (TextUtils.isEmpty(env) || IAppConfig.BizEvn.RELEASE.equals(env)) {
            return originUrl;
        }
        Uri uri = Uri.parse(originUrl);
        // An opaque URI such as mailto: has no query to extend, and getQueryParameter throws on
        // one. That is why isOpaque is checked first.
        if (uri.isOpaque() || uri.getQueryParameter("biz_env") != null) {
            return originUrl;
        }
        return uri.buildUpon().appendQueryParameter("biz_env", env).build().toString();
    }
}
