package com.uc.aloha.preload;

import com.uc.aloha.framework.material.MaterialBean;
import com.uc.aloha.framework.material.MusicMaterialBean;
import com.uc.aloha.net.loader.MaterialLoader;
import com.uc.util.base.thread.BackgroundExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads what the capture screens will list before they open: the first page of the music list
 * (GET /1/client/music/list?page=1), kept for the music picker.
 */
public final class PreloadRuntime {
    private volatile List<MusicMaterialBean> musicFirstPage;
    private volatile boolean loading;

    public static final class Instance {
        private static final PreloadRuntime instance = new PreloadRuntime();

        public static PreloadRuntime getInstance() {
            return instance;
        }
    }

    public void preload() {
        // Skips while a load runs or a page is held; a failed load leaves null, so a later call
        // tries again.
        if (loading || musicFirstPage != null) {
            return;
        }
        loading = true;
        BackgroundExecutor.execute(() -> {
            musicFirstPage = loadMusicPage(1);
            loading = false;
        });
    }

    /** The preloaded first page, or null when it is not there (yet). */
    public List<MusicMaterialBean> takeMusicFirstPage() {
        // Taking does not clear the page, so repeated calls give the same list.
        return musicFirstPage;
    }

    /** A page of the music list from the server; null when it cannot be had. Blocks. */
    public static List<MusicMaterialBean> loadMusicPage(int page) {
        JSONObject data = MaterialLoader.requestData("/1/client/music/list?page=" + page);
        if (data == null) {
            return null;
        }
        List<MusicMaterialBean> list = new ArrayList<>();
        JSONArray items = data.optJSONArray("list");
        // A missing "list" gives an empty list; only a failed request gives null.
        for (int i = 0; items != null && i < items.length(); i++) {
            // A null entry is parsed as an empty object; entries that are not music are dropped.
            MaterialBean bean = MaterialLoader.parse(items.optJSONObject(i) == null ? new JSONObject() : items.optJSONObject(i));
            if (bean instanceof MusicMaterialBean) {
                list.add((MusicMaterialBean) bean);
            }
        }
        return list;
    }
}
