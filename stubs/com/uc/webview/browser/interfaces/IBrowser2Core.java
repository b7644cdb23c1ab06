// Stand-in for the UC WebView SDK's public API (com.uc.webview.export / com.uc.webview.browser, not served): the type the core glue (com/uc/sdk_glue) implements or calls; no U4 core.
package com.uc.webview.browser.interfaces;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.ILocationManager;
import com.uc.webview.export.extension.INetworkDelegate;
import com.uc.webview.export.extension.INetworkHostingService;
import com.uc.webview.export.media.MediaPlayerFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The core-wide calls the SDK makes on the core's host (the core implements it). */
public interface IBrowser2Core {
    Map<String, String> getCoreInfo(Map<String, String> info);

    void setStatisticListener(IStatisticListener listener);

    void setWebContentsDebuggingEnabled(boolean enable);

    void clearClientCertPreferences(Runnable onCleared);

    void setNetworkDelegate(int mode, INetworkDelegate delegate);

    String getDefaultUserAgent(Context context);

    void initWpk(Map<String, Object> conf);

    void setWpkCallback(Map<String, Object> callbacks);

    void setWpkCommonCustomFields(Map<String, String> fields);

    void setWpkConfigs(JSONObject configs);

    Object notifyCoreEvent(int type, Object data, ValueCallback<Object> callback);

    Object invoke(int id, Object[] params);

    void startRemoteDebugging(String ip);

    void clearDnsCache(String host);

    void updateDnsCache(String[] ips);

    void updateUserScript(String url, HashMap<String, Object> script);

    void removeUserScript(String url);

    void preloadResource(String url, int providerId, int callbackId, Map<String, String> headers, ValueCallback<WebResourceResponse> callback);

    void addPreConnection(String url, int type);

    void setLocationManager(ILocationManager manager);

    void precacheResources(Map<String, WebResourceResponse> data, Map<String, String> headers);

    void clearPrecacheResources(String[] urls);

    void setFCMDelegate(IFCMDelegate delegate);

    void reloadFonts();

    void setWindowLauncherDelegate(IWindowLauncherDelegate delegate);

    void setFontListener(IFontListener listener);

    void clearHttpCache(Runnable onCleared);

    void computeHttpCacheSize(ValueCallback<Long> onCompleted);

    void getResourceFromHttpCache(String url, ValueCallback<WebResourceResponse> onCompleted);

    void removeResourcesFromHttpCache(String[] urls, Runnable onCompleted);

    void setHttpCacheMaxSize(int maxSize, ValueCallback<Boolean> onCompleted);

    void deleteWebStorageData(String url, Runnable onCleared);

    String getCoreVersion();

    String getCoreBuildSeq();

    void setNetworkHostingService(INetworkHostingService service);

    void updateBussinessInfo(int providerId, int keyCode, String key, Object value);

    void setMediaPlayerFactory(MediaPlayerFactory factory);
}
