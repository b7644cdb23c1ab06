package com.uc.platform.app.base.service_imp;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.aloha.AlohaConfig;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.platform.service.module.aloha.IAlohaServiceProvider;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

/**
 * Registered as IAlohaServiceProvider: initialises the Aloha runtime with the app context and
 * takes the SDK's debug switch from the app's config.
 */
@Keep
@AutoService(IAlohaServiceProvider.class)
public class AlohaServiceProvider implements IAlohaServiceProvider {

    @Override
    public void init(Context context) {
        // The debug switch is set before AlohaRuntime.init, so the runtime starts with it. Without
        // an IAppConfig, AlohaConfig.isDebug keeps the value it already had.
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            AlohaConfig.isDebug = appConfig.isAndroidDebugMode();
        }
        AlohaRuntime.init(context);
    }
}
