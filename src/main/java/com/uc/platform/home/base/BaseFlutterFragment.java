package com.uc.platform.home.base;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.app.flutter.FlutterFragment;
import com.uc.platform.framework.base.PageDelegate;
import com.uc.platform.framework.base.PageInfoProvider;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.base.IBuildConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * A Flutter page shown as a home tab. The page's route is getPagePath(); its container id
 * (getUniqueId) and parameters (getPageParams) are given to the Flutter container when the
 * fragment is created without arguments, and are the ones the tab pre-renders with. The page
 * reports its appear/disappear to user tracking when the tab calls onPageVisible/onPageInvisible.
 */
public abstract class BaseFlutterFragment extends FlutterFragment implements PageInfoProvider {

    /** FlutterBoost's container id form: creation time and instance hash. */
    private final String uniqueId = System.currentTimeMillis() + "-" + hashCode();

    /**
     * Named after the runtime subclass, because getClass() gives the concrete class.
     */
    private final PageDelegate pageDelegate = new PageDelegate(getClass().getSimpleName(), this);

    /** The route of this page on the Dart side. */
    public abstract String getPagePath();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments set by the opener win. Only a fragment created bare gets this class's route,
        // id and parameters.
        if (getArguments() == null) {
            // These are set before super.onCreate, so they are in place when FlutterFragment's
            // onCreate runs.
            setArguments(FlutterBundleHelper.createBundle(getPagePath(), getUniqueId(), getPageParams()));
        }
        super.onCreate(savedInstanceState);
    }

    public String getUniqueId() {
        Bundle args = getArguments();
        // An opener-given "unique_id" takes precedence. Before onCreate, or when the arguments
        // carry no such key, the instance's own id is returned, of the form "<millis>-<hash>".
        String id = args != null ? args.getString("unique_id") : null;
        return id != null ? id : uniqueId;
    }

    /**
     * The parameters the page opens (and pre-renders) with: the common parameters.
     */
    public Map<String, Object> getPageParams() {
        return getCommonParams();
    }

    /**
     * What every Flutter page of the app gets: the app config (ump_appid, biz_env, release when no
     * app config is registered) and the sign-in switches of the build.
     */
    public Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> appConfigParams = new HashMap<>();
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            appConfigParams.put("ump_appid", appConfig.getUMPAppId());
        }
        // biz_env is always present. ump_appid is present only when an app config is registered.
        appConfigParams.put("biz_env", appConfig != null ? appConfig.getBizEnv() : "release");
        params.put("ump_app_config", appConfigParams);
        IBuildConfig buildConfig = ServiceLocator.getInstance().getService(IBuildConfig.class);
        // Without a build config, the two sign-in keys are absent rather than false.
        if (buildConfig != null) {
            params.put("user_force_login", buildConfig.isForceUserLogin());
            params.put("user_force_privacy", buildConfig.isForceUserPrivacy());
        }
        return params;
    }

    /**
     * A new page info each time: the tab pages fill in their page name, spm and properties.
     */
    @Override
    public UtStatPageInfo getUtStatPageInfo() {
        return new UtStatPageInfo();
    }

    public void onPageVisible() {
        pageDelegate.showPage();
    }

    public void onPageInvisible() {
        pageDelegate.hidePage();
    }

    /** This class keeps no serialised fields: FlutterFragment's reader takes the field. */
    protected final void readJsonField(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        readField(gson, reader, fieldIndex);
    }

    protected final void writeJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // This hands writing to FlutterFragment's writer, just as readJsonField hands reading to
        // its reader.
        writeFields(gson, writer, nameWriter);
    }
}
