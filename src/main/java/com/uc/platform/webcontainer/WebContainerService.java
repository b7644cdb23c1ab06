/*
 * Sets up the Nezha web core for the app and exposes web-container actions. init must run first:
 * it resets cached core state when the CPU architecture differs from the one saved last time,
 * starts the core with the parameter-expansion and deferred-task initializers, registers
 * WebContainerFeature, and wires the JS SDK to Nezha's API authenticator and executor. openUrl
 * posts a navigation event carrying the URL, while dispatchEvent and registeJsSdkHandler forward
 * to JsSdkManager only once WebContainerFeature can be found.
 */
package com.uc.platform.webcontainer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.handler.JsSdkHandlerFactory;
import com.uc.common.util.b.FileUtils;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.feature.FeatureList;
import com.uc.nezha.feature.FeatureManager;
import com.uc.nezha.feature.jsapi.JsApiAuthenticator;
import com.uc.nezha.feature.jsapi.JsApiExecutor;
import com.uc.nezha.initializer.InitConfig;
import com.uc.nezha.initializer.Initializers;
import com.uc.nezha.initializer.param.ParamExpandInitializer;
import com.uc.nezha.initializer.param.UrlParamExpander;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.DeviceUtil;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;

import java.io.File;

import org.json.JSONObject;

@Keep
@AutoService(IWebContainerService.class)
public class WebContainerService implements IWebContainerService {

    private static final String TAG = "WebContainer";

    private NavigationImpl mEnv;

    @Override
    public void init(Application application) {
        IAppConfig config = ServiceLocator.getInstance().getService(IAppConfig.class);
        // Used only when no IAppConfig service is found; otherwise the config supplies the keys
        // passed to NezhaCore.init.
        String[] webCoreAppKeys = new String[] {""};
        if (config != null) {
            webCoreAppKeys = config.getWebCoreAppKey();
        }
        SharedPreferences sp = AppContext.getInstance().mContext.getSharedPreferences("core7z", Context.MODE_PRIVATE);
        // The empty-string default never equals either arch label, so a first launch also takes
        // the reset branch below.
        String archSaved = sp.getString("arch_saved", "");
        String currentArch = DeviceUtil.isArm64() ? "armv8" : "armv7";
        // On a change, e.g. saved "armv7" on a device where isArm64 is true, the saved path is
        // blanked and both GPU cache directories are deleted before the new arch is recorded.
        if (!TextUtils.equals(archSaved, currentArch)) {
            new StringBuilder("arch change, curr is browser64:").append(DeviceUtil.isArm64());
            SharedPreferences.Editor spEditor = AppContext.getInstance().mContext.getSharedPreferences("core7z", Context.MODE_PRIVATE).edit();
            spEditor.putString("path", "");
            spEditor.apply();
            File coreGPUCacheDir = new File(AppContext.getInstance().mContext.getApplicationInfo().dataDir, "app_core_ucmobile/GPUCache");
            if (coreGPUCacheDir.exists()) {
                new StringBuilder("core CPUCache ").append(coreGPUCacheDir.getAbsolutePath());
                FileUtils.deleteRecursively(coreGPUCacheDir);
            }
            File systemGPUCache = new File(AppContext.getInstance().mContext.getApplicationInfo().dataDir, "app_webview/GPUCache");
            if (systemGPUCache.exists()) {
                new StringBuilder("system GPUCache ").append(systemGPUCache.getAbsolutePath());
                FileUtils.deleteRecursively(systemGPUCache);
            }
            SharedPreferences.Editor spEditor2 = AppContext.getInstance().mContext.getSharedPreferences("core7z", Context.MODE_PRIVATE).edit();
            // Stored last so later launches on the same arch skip the reset; apply writes
            // asynchronously.
            spEditor2.putString("arch_saved", currentArch);
            spEditor2.apply();
        }
        new StringBuilder("load7zWebView : archSaved:").append(archSaved).append(", currentArch:").append(currentArch);
        // InitTaskQueue is passed as an initializer here, so tasks given to runOrQueue are held
        // until that initializer executes.
        NezhaCore.init(application, null,
                new InitConfig()
                        .withInitializers(ParamExpandInitializer.class)
                        .withInitializers(InitTaskQueue.class),
                webCoreAppKeys);
        FeatureList list = new FeatureList()
                .add(WebContainerFeature.class);
        // dispatchEvent and registeJsSdkHandler look this feature up and do nothing while it is
        // absent.
        NezhaCore.getCoreService().registerFeature(list);
        Initializers.getInstance(ParamExpandInitializer.class);
        // The expander set here hands each URL to UCParamExpander.expandUCParamFromUrl and returns
        // its result.
        ParamExpandInitializer.setExpander(new UrlParamExpander() {
            @Override
            public String expand(String url) {
                return UCParamExpander.expandUCParamFromUrl(url);
            }
        });
        JsSdkManager.getInstance().setApiAuth(JsApiAuthenticator.getInstance());
        JsSdkManager.getInstance().setJsApiExecute(JsApiExecutor.getInstance());
    }

    @Override
    public void openUrl(String url) {
        new StringBuilder("===openUrl: ").append(url);
        new StringBuilder("WebContainerService, openUrl: ").append(url);
        // The URL travels under the "url" key to the "/fragment/web" route; a fresh NavigationImpl
        // is used for each call.
        Bundle data = new Bundle();
        data.putCharSequence("url", url);
        new NavigationImpl().sendEvent("/fragment/web", data);
    }

    @Override
    public void dispatchEvent(String event, JSONObject data) {
        WebContainerFeature feature = FeatureManager.getFeature(WebContainerFeature.class);
        // Events are dropped silently when the feature lookup returns null.
        if (feature != null) {
            JsSdkManager.getInstance().dispatchEvent(event, data);
        }
    }

    @Override
    public void registeJsSdkHandler(String[] apiNames, JsSdkHandlerFactory factory) {
        WebContainerFeature feature = FeatureManager.getFeature(WebContainerFeature.class);
        if (feature != null) {
            JsSdkManager.getInstance().registeJsSdkHandler(apiNames, factory);
        }
    }
}
