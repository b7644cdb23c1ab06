/*
 * Each load fetches on a background thread, parses the JSON into a module and posts the answer to
 * the main thread, where it is dropped if cancel ran after the load began. cancel affects only
 * loads already started; later loads answer normally.
 */
package com.uc.aloha.net.loader;

import android.os.Handler;
import android.os.Looper;

import com.uc.aloha.framework.material.MaterialBean;
import com.uc.aloha.framework.material.ModuleMaterialBean;
import com.uc.aloha.framework.material.MusicMaterialBean;
import com.uc.aloha.framework.material.VideoMaterialBean;
import com.uc.util.base.thread.BackgroundExecutor;

import org.json.JSONObject;

/**
 * Loads a module (a set of materials: video, music, filter; or a template) by id from the SDK's
 * server (GET /1/client/module?id=). A cancelled load never answers. Answers on the main thread.
 */
public class ModuleLoader {
    private volatile int cancelGeneration;

    public void loadModule(final String moduleId, final ModuleCallback callback) {
        // Captures the generation at the start: captured 0, then cancel raises it to 1, and this
        // load's answer is discarded on the main thread.
        final int generation = cancelGeneration;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The module id is URL-encoded into the query; a null response counts as failure.
                JSONObject data = MaterialLoader.requestData("/1/client/module?id=" + android.net.Uri.encode(moduleId));
                final ModuleMaterialBean module = data == null ? null : parse(data);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == cancelGeneration) {
                            // succ is false only when no data came back, since parse always
                            // returns a module.
                            callback.onResult(module != null, module);
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        cancelGeneration++;
    }

    /**
     * Each part (video, music, filter) is set only when it is present and its convertFrom
     * succeeds; missing or bad parts stay unset, and is_template defaults to false.
     */
    static ModuleMaterialBean parse(JSONObject json) {
        ModuleMaterialBean module = new ModuleMaterialBean();
        module.setIsTemplate(json.optBoolean("is_template"));
        JSONObject video = json.optJSONObject("video");
        if (video != null) {
            VideoMaterialBean bean = new VideoMaterialBean();
            if (bean.convertFrom(video)) {
                module.setVideoMaterialBean(bean);
            }
        }
        JSONObject music = json.optJSONObject("music");
        if (music != null) {
            MusicMaterialBean bean = new MusicMaterialBean();
            if (bean.convertFrom(music)) {
                module.setMusicMaterialBean(bean);
            }
        }
        JSONObject filter = json.optJSONObject("filter");
        if (filter != null) {
            MaterialBean bean = new MaterialBean();
            if (bean.convertFrom(filter)) {
                module.setFilterMaterialBean(bean);
            }
        }
        return module;
    }

    public interface ModuleCallback {
        void onResult(boolean succ, ModuleMaterialBean moduleMaterialBean);
    }
}
