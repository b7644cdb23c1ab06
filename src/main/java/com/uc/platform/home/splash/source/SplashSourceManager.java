/*
 * Keeps one shared registry of splash data sources keyed by name, reached through
 * InstanceHolder.getInstance(). Registering adds a source only when its name is new. If a data
 * model has been set, registering also asks that model to refresh on a background thread.
 * SourceComparator orders sources by ascending priority value.
 */
package com.uc.platform.home.splash.source;

import com.uc.platform.home.splash.SplashLog;
import com.uc.platform.home.splash.data.SplashDataModel;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;

public final class SplashSourceManager {
    public ConcurrentHashMap<String, SplashSource> sources = new ConcurrentHashMap<>();
    public SplashDataModel mSplashDataModel;

    public static final class InstanceHolder {
        private static final SplashSourceManager INSTANCE = new SplashSourceManager();

        public static SplashSourceManager getInstance() {
            return INSTANCE;
        }
    }

    private SplashSourceManager() {
    }

    public final void registerSource(String sourceName, SplashSource source) {
        SplashLog.i("SplashSourceManager", "registerSplashSource, sourceName: %s", sourceName);
        // putIfAbsent means a second registration under the same name keeps the first source.
        sources.putIfAbsent(sourceName, source);

        // The refresh is skipped while no data model has been assigned.
        if (mSplashDataModel != null) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mSplashDataModel.refreshSplashData();
                }
            });
        }
    }

    public final class SourceComparator implements Comparator {
        @Override
        public final int compare(Object source1, Object source2) {
            // A lower priority value sorts first: priorities 1 and 5 give -1.
            if (((SplashSource) source1).getPriority() < ((SplashSource) source2).getPriority()) {
                return -1;
            }
            return 1;
        }
    }
}
