/*
 * Abstract page base that gets its URL from the subclass's buildUrl and builds a parameter map
 * from the app and build config services found through ServiceLocator. It tracks show and hide
 * through a PageDelegate named after the runtime class. readField, readFields, writeObject and
 * writeFields handle this class's two fields by integer keys and pass every other key to j and bk.
 */
package com.uc.platform.home.page;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.framework.base.PageDelegate;
import com.uc.platform.framework.base.PageInfoProvider;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.base.IBuildConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePage extends com.idlefish.flutterboost.containers.a_2 implements PageInfoProvider {
    /**
     * getClass().getSimpleName() gives each subclass its own name. The field is set during
     * BasePage's field initialization, before any subclass constructor body runs.
     */
    private PageDelegate lifecycle = new PageDelegate(getClass().getSimpleName(), this);
    private UtStatPageInfo utStatPageInfo = new UtStatPageInfo();

    @Override
    public final String getUrl() {
        return buildUrl();
    }

    @Override
    public final Map<String, Object> DB() {
        // Returns a new HashMap copy of whatever buildConfigParams, or a subclass override of it,
        // produces, so the caller can change it freely.
        return new HashMap<>(buildConfigParams());
    }

    public Map<String, Object> buildConfigParams() {
        Map<String, Object> params = new HashMap<>();
        Map appConfig = new HashMap<>();
        // Without IAppConfig, biz_env falls back to "release" and ump_appid is left out. Without
        // IBuildConfig, both force flags are left out rather than set to false. The result has the
        // shape {ump_app_config: {biz_env, ump_appid?}, user_force_login?, user_force_privacy?}.
        IAppConfig iAppConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        String bizEnv;
        if (iAppConfig != null) {
            bizEnv = iAppConfig.getBizEnv();
            appConfig.put("ump_appid", iAppConfig.getUMPAppId());
        } else {
            bizEnv = "release";
        }
        appConfig.put("biz_env", bizEnv);
        params.put("ump_app_config", appConfig);
        IBuildConfig iBuildConfig = ServiceLocator.getInstance().getService(IBuildConfig.class);
        if (iBuildConfig != null) {
            params.put("user_force_login", iBuildConfig.isForceUserLogin());
            params.put("user_force_privacy", iBuildConfig.isForceUserPrivacy());
        }
        return params;
    }

    @Override
    public UtStatPageInfo getUtStatPageInfo() {
        return this.utStatPageInfo;
    }

    public final void notifyShow() {
        this.lifecycle.showPage();
    }

    public final void notifyHide() {
        this.lifecycle.hidePage();
    }

    /**
     * Reads one value whose name has already been read: key 941 is lifecycle, 1422 is
     * utStatPageInfo, and any other key goes to j. For its own two keys, a JSON null sets the
     * field to null and consumes the token with nextNull; otherwise the type's Gson adapter reads
     * the value.
     */
    public final void readField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        boolean z;
        if (jsonReader.peek() != JsonToken.NULL) {
            z = true;
        } else {
            z = false;
        }
        if (i == 941) {
            if (z) {
                this.lifecycle = (PageDelegate) gson.getAdapter(PageDelegate.class).read(jsonReader);
                return;
            }
            this.lifecycle = null;
            jsonReader.nextNull();
        } else if (i != 1422) {
            j(gson, jsonReader, i);
        } else if (z) {
            this.utStatPageInfo = (UtStatPageInfo) gson.getAdapter(UtStatPageInfo.class).read(jsonReader);
        } else {
            this.utStatPageInfo = null;
            jsonReader.nextNull();
        }
    }

    public abstract String buildUrl();

    /**
     * Each name in the object is turned into an index by fieldIndexReader and handed to readField,
     * which must consume exactly that name's value so the loop stays aligned.
     */
    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            readField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    /**
     * writeObject opens and closes the object. writeFields writes only names and values, into an
     * object that is already open.
     */
    public final void writeObject(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        if ((Object) this != this.lifecycle) {
            nameWriter.writeName(jsonWriter, 941);
            Class<PageDelegate> cls = PageDelegate.class;
            PageDelegate pageDelegate = this.lifecycle;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, pageDelegate).write(jsonWriter, pageDelegate);
        }
        if ((Object) this != this.utStatPageInfo) {
            nameWriter.writeName(jsonWriter, 1422);
            Class<UtStatPageInfo> cls2 = UtStatPageInfo.class;
            UtStatPageInfo utStatPageInfo = this.utStatPageInfo;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls2, utStatPageInfo).write(jsonWriter, utStatPageInfo);
        }
        // bk runs after this class's two fields, so whatever it writes follows them in the same
        // object.
        bk(gson, jsonWriter, nameWriter);
    }
}
