/*
 * Loads the template list from the SDK's server once, caches it in memory and hands it to every
 * registered listener on the main thread. load() either replays the cache or fetches on a
 * background thread, and both paths end in notifyListeners. The listener map is guarded by the
 * instance lock; the cached list is volatile and written only after a successful fetch.
 */
package com.uc.aloha.net.cache.template;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.uc.aloha.framework.material.MaterialBean;
import com.uc.aloha.net.loader.MaterialLoader;
import com.uc.util.base.thread.BackgroundExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The template list (GET /1/client/template/list), kept once loaded; listeners are held by key and
 * told the list on the main thread (null when it could not be loaded).
 */
public final class TemplateRepository {
    private final SparseArray<Listener> listeners = new SparseArray<>();
    private volatile List<MaterialBean> templates;

    public static final class Holder {
        private static final TemplateRepository instance = new TemplateRepository();

        public static TemplateRepository getInstance() {
            return instance;
        }
    }

    public synchronized void addListener(int key, Listener listener) {
        listeners.put(key, listener);
    }

    /** Removes the listener kept under key, when it is that one. */
    public synchronized void removeListener(int key, Listener listener) {
        // Identity check: a listener that was replaced under the same key cannot remove its
        // successor.
        if (listeners.get(key) == listener) {
            listeners.remove(key);
        }
    }

    public void load() {
        // A cached list is replayed to all listeners, not just the one that called.
        if (templates != null) {
            notifyListeners(templates);
            return;
        }
        BackgroundExecutor.execute(() -> {
            JSONObject data = MaterialLoader.requestData("/1/client/template/list");
            List<MaterialBean> list = null;
            if (data != null) {
                list = new ArrayList<>();
                JSONArray items = data.optJSONArray("list");
                for (int i = 0; items != null && i < items.length(); i++) {
                    MaterialBean bean = new MaterialBean();
                    if (bean.convertFrom(items.optJSONObject(i))) {
                        list.add(bean);
                    }
                }
                // Only a response with data is cached, so a failed request leaves templates null
                // and the next load() retries. A missing "list" caches an empty list, and entries
                // that fail convertFrom are dropped.
                templates = list;
            }
            notifyListeners(list);
        });
    }

    private void notifyListeners(final List<MaterialBean> list) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Listeners are copied under the lock and called outside it, so a callback can add or
            // remove listeners without the map changing under the loop.
            List<Listener> targets = new ArrayList<>();
            synchronized (TemplateRepository.this) {
                for (int i = 0; i < listeners.size(); i++) {
                    targets.add(listeners.valueAt(i));
                }
            }
            for (Listener listener : targets) {
                listener.onTemplates(list);
            }
        });
    }

    public interface Listener {
        void onTemplates(List<MaterialBean> templates);
    }
}
