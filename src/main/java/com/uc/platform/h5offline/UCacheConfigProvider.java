/*
 * Supplies the cache library's upgrade environment from app configuration: identity values looked
 * up by key, the app version, bid, pfid and prd, a crypto pair that delegates to PlatformInnerAPI,
 * and send, which POSTs data and returns the response body. IAppConfig is fetched from
 * ServiceLocator on every call; when it is absent, key lookups return null and the getters return
 * an empty string.
 */
package com.uc.platform.h5offline;

import android.webkit.WebSettings;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.net.HttpRequest;
import com.uc.platform.base.service.net.HttpResponse;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.abtest.ABTestHelper;
import com.uc.ucache.base.CacheEnvironment.Crypto;
import com.uc.ucache.base.CacheEnvironment.Result;
import com.uc.ucache.upgrade.UpgradeEnvironment;
import com.uc.util.base.url.UrlParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

public final class UCacheConfigProvider extends UpgradeEnvironment {

    @Override
    public String getProperty(String key) {
        // Properties and signature values share one lookup, so a key resolves the same way through
        // either method.
        return getSign(key);
    }

    @Override
    public String getSign(String key) {
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            // The key must be non-null here, since a switch on a null String throws
            // NullPointerException; "sver" and "child_ver" both give the sub-version, and unknown
            // keys fall through to null.
            switch (key) {
                case "lang":
                    return appConfig.getLanguage();
                case "utdid":
                    return IdUtil.getUtdid();
                case "bseq":
                    return appConfig.getBuildSequence();
                case "ch":
                    return appConfig.getChannel();
                case "sver":
                    return appConfig.getSubVersion();
                case "child_ver":
                    return appConfig.getSubVersion();
            }
        }
        return null;
    }

    @Override
    public Result send(String url, byte[] data) throws IOException {
        try {
            String finalUrl = url;
            // When test ids exist, the data ids are URL-encoded and added as the data_id
            // parameter.
            if (ABTestHelper.getInstance().getTestIds() != null) {
                finalUrl = UrlParams.addParam(url, "data_id", URLEncoder.encode(ABTestHelper.getInstance().getDataIds()));
            }
            HttpRequest.Builder builder = new HttpRequest.Builder();
            // The request is always a POST with 60-second timeouts and the fixed headers below,
            // including the WebView default user agent.
            builder.url(finalUrl).method("POST").connectTimeout(60 * 1000)
                    .readTimeout(60 * 1000);
            builder.addHeader("Accept", "application/xml,application/vnd.wap.xhtml+xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
            builder.addHeader("Accept-Language", "zh-cn");
            builder.addHeader("Accept-Encoding", "gzip,deflate");
            builder.addHeader("Connection", "keep-alive");
            builder.addHeader("Pragma", "no-cache");
            builder.addHeader("Cache-Control", "no-cache");
            builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(AppContext.getInstance().mContext));
            builder.addHeader("Content-Type", "application/octet-stream");
            if (data != null) {
                builder.upload(data);
            }
            HttpResponse response = builder.build().execute();
            // Only status 200 with a body counts as success; any other status, a null response or
            // an exception caught below gives Result(false, null), so failures come back as a
            // Result instead of an IOException.
            if (response != null && response.statusCode() == HttpURLConnection.HTTP_OK && response.responseBody() != null) {
                return new Result(true, response.responseBody().syncBodyStreamData());
            } else {
                return new Result(false, null);
            }
        } catch (Exception e) {
            return new Result(false, null);
        }
    }

    @Override
    public Crypto getCrypto() {
        return new Crypto() {
            @Override
            public byte[] encrypt(byte[] bytes) {
                try {
                    // A failure is printed and becomes a null result, so callers must handle null
                    // instead of an exception; decrypt below does the same.
                    return PlatformInnerAPI.encrypt(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public byte[] decrypt(byte[] bytes) {
                try {
                    return PlatformInnerAPI.decrypt(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    @Override
    public String getAppId() {
        // version
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            return appConfig.getAppVersion();
        } else {
            return "";
        }
    }

    @Override
    public String getBid() {
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            return appConfig.getBid();
        } else {
            return "";
        }
    }

    @Override
    public String getPfid() {
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            return appConfig.getPfid();
        } else {
            return "";
        }
    }

    @Override
    public String getPrd() {
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            return appConfig.getPrd();
        } else {
            return "";
        }
    }
}
