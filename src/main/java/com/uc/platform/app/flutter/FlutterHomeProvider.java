/*
 * Service implementation, found through AutoService, that opens the Flutter home page. It builds a
 * parameter map that holds the app config and the forced login and privacy flags. It then wraps
 * the map in a bundle for the Flutter fragment route and opens that route.
 */
package com.uc.platform.app.flutter;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.home.IFlutterHomeProvider;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

@AutoService(IFlutterHomeProvider.class)
@Keep
public class FlutterHomeProvider implements IFlutterHomeProvider {
    @Override
    public void openHome() {
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        // Falls back to "release" when no IAppConfig service is registered.
        String bizEnv = appConfig != null ? appConfig.getBizEnv() : "release";

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> appConfigParams = new HashMap<>();
        appConfigParams.put("ump_appid", "chihuo");
        appConfigParams.put("biz_env", bizEnv);
        // The nested config map goes under a single key, and the two boolean flags sit beside it
        // at the top level.
        params.put("ump_app_config", appConfigParams);
        params.put("user_force_login", true);
        params.put("user_force_privacy", true);

        FlutterBundleHelper.getInstance();
        Bundle bundle = FlutterBundleHelper.createBundle("/flutter/flutterFragment", null, params);
        new NavigationImpl();
        NavigationImpl.openPageWithOptions("/flutter/flutterFragment", bundle, false, 2);
    }
}
