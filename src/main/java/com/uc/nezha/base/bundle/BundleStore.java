/*
 * Process-wide store backed by one Android Bundle and reached through static methods on a
 * singleton, together with a per-key registry of listeners held by weak reference. The getters
 * read the Bundle and fall back to the caller's defaults, and addListener files a listener under
 * its key unless that exact object is already there.
 */
package com.uc.nezha.base.bundle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

final public class BundleStore {

    private Bundle bundle = new Bundle();
    private Handler mMainHandler;

    Map<String, WeakList<Listener>> listenersByKey;

    private BundleStore() {
        listenersByKey = new HashMap(128);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Holder idiom: the instance is built the first time Singleton is touched, and JVM class
     * initialization makes that happen once.
     */
    static final class Singleton {
        private static final BundleStore instance = new BundleStore();
    }

    public interface Listener {
    }

    public static void addListener(final String key, final Listener listener) {
        BundleStore bundleStore = Singleton.instance;
        Map<String, WeakList<Listener>> listenersByKey = bundleStore.listenersByKey;
        WeakList<Listener> listenerList = listenersByKey.get(key);
        if (listenerList == null) {
            listenerList = new WeakList<>();
            listenerList.add(listener);
            listenersByKey.put(key, listenerList);
            return;
        }

        WeakList<Listener> copied = new WeakList<>();
        copied.addAll(listenerList);

        boolean isadded = false;
        for (int i = 0, l = copied.size(); i!=l; ++i) {
            Listener l_ = copied.get(i);
            // Identity comparison, so the same listener object is stored once per key, while a
            // distinct but equal object is still added.
            if (l_ == listener) {
                isadded = true;
                break;
            }
        }

        if (!isadded)
            listenerList.add(listener);
    }

    public static boolean getBoolean(final String key, boolean defautl) {
        return Singleton.instance.bundle.getBoolean(key, defautl);
    }
    public static String getString(final String key, String defautl) {
        return Singleton.instance.bundle.getString(key, defautl);
    }
}
