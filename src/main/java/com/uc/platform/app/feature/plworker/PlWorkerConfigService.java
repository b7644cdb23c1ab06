/*
 * Serves the worker runtime's configuration requests from the app's own services, looking each one
 * up through ServiceLocator on every call so that a missing service only makes the method fall
 * back to its default. The three config getters all go through getParam, both stat paths end in
 * UTStatHelper, and register() must run before the runtime asks Services for a ConfigService.
 */
package com.uc.platform.app.feature.plworker;

import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.base.EventListener;
import com.uc.base.module.service.IServiceFactory;
import com.uc.base.module.service.Services;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.base.log.PlatformLog;
import com.uc.sdk.cms.CMSService;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.cms.ICMSHelper;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.Map;

/**
 * The app's side of the workers (plworker): switches and values come from the CMS parameter
 * configs (ICMSHelper.getParamConfig, the caller's default when CMS has none), debug from the app
 * config's environment, stats go to UT (custom events under page "appworker"), logs to PlatformLog,
 * and the URLs a worker fetches get the app's environment parameters. The start registers it with
 * register().
 */
public final class PlWorkerConfigService implements ConfigService {
    private static final String STAT_PAGE = "appworker";

    public static void register() {
        Services.register(ConfigService.class, new IServiceFactory() {
            @Override
            public <T> T createService(Class<T> api) {
                // A new instance for every request; api.cast throws ClassCastException if the
                // requested type is not one this class implements.
                return api.cast(new PlWorkerConfigService());
            }
        });
    }

    @Override
    public String getParam(String key, String defaultValue) {
        ICMSHelper cms = ServiceLocator.getInstance().getService(ICMSHelper.class);
        if (cms == null) {
            return defaultValue;
        }
        String value = cms.getParamConfig(key, defaultValue);
        // A null answer also falls back, so callers get their default unless CMS holds a value.
        return value != null ? value : defaultValue;
    }

    @Override
    public String getConfig(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }

    @Override
    public String getConfigValue(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }

    /** The listener hears each new value of the CMS param key. */
    @Override
    public void addConfigListener(String key, EventListener listener) {
        // The isLocal flag is dropped; the listener gets only the code and the new value.
        CMSService.getInstance().addParamConfigListener(key, (code, value, isLocal) -> listener.onEvent(code, value));
    }

    @Override
    public boolean isDebug() {
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        return appConfig != null && appConfig.isDebugEnv();
    }

    @Override
    public boolean isWorkerInitParamsEnabled() {
        // Only the exact string "1" turns it on; with no CMS value it is on, whereas message
        // encoding below defaults to off.
        return "1".equals(getParam("appworker_enable_worker_init_params", "1"));
    }

    @Override
    public boolean isMessageEncodeEnabled() {
        return "1".equals(getParam("appworker_enable_message_encode", "0"));
    }

    @Override
    public String getBidSuffix() {
        return getParam("appworker_bid_suffix", "");
    }

    /**
     * The JS engine is the JSI stand-in (Rhino), which loads no native library: no path.
     */
    @Override
    public String getJsEngineSoPath() {
        return "";
    }

    @Override
    public String getJsiSoPath() {
        return "";
    }

    @Override
    public void commitStat(String event, Map<String, String> params) {
        UTStatHelper.getInstance().custom(STAT_PAGE, event, params);
    }

    @Override
    public void commitStat(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
        // A null or empty page falls back to "appworker"; arg1 is passed last, after arg2 and
        // arg3.
        UTStatHelper.getInstance().customAdver(page == null || page.isEmpty() ? STAT_PAGE : page, eventId, arg2, arg3, arg1, params);
    }

    @Override
    public String transformUrl(String url) {
        IBizConfigService bizConfig = ServiceLocator.getInstance().getService(IBizConfigService.class);
        // A null or empty url, or a missing config service, leaves the url as it came.
        return bizConfig == null || url == null || url.isEmpty() ? url : bizConfig.addEnvParamToUrl(url);
    }

    @Override
    public void stat(String event, Map<String, String> params) {
        // Goes through commitStat, so these events also land under page "appworker".
        commitStat(event, params);
    }

    @Override
    public void log(String tag, String message) {
        // The message is passed as the argument of "%s", so percent signs in it are printed rather
        // than read as format codes.
        PlatformLog.i(tag, "%s", message);
    }
}
