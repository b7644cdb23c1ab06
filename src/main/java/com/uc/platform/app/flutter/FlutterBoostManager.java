/*
 * Process-wide singleton that starts the Flutter boost engine once. It builds the engine config
 * from the application, a base route of "/" and a container opener, which sends each page request
 * to PageRouter. init holds a lock and sets its flag before it builds anything, so calls made at
 * the same time or after the first one return at once. InitRunnable wraps the init call so it can
 * be posted to a thread or an executor.
 */
package com.uc.platform.app.flutter;

import android.app.Application;

import com.uc.flutter.boost.BoostCallback;
import com.uc.flutter.boost.BoostConfig;
import com.uc.flutter.boost.BoostInitializer;
import com.uc.flutter.boost.ContainerOpener;
import com.uc.platform.app.base.route.PageRouter;
import com.uc.platform.framework.base.NavigationImpl;

import java.util.Map;

public final class FlutterBoostManager {
    private static FlutterBoostManager instance = new FlutterBoostManager();
    private final Object mLock = new Object();
    private BoostInitializer flutterBoost;
    private boolean initialized = false;

    public static FlutterBoostManager getInstance() {
        return instance;
    }

    public final void init(Application mApplication) {
        synchronized (this.mLock) {
            if (this.initialized) {
                return;
            }

            // The flag is set before the config is built, so if building or run() throws, later
            // calls still return early and do not try again.
            this.initialized = true;
            BoostConfig.Builder builder = new BoostConfig.Builder();
            builder.mApplication = mApplication;
            builder.callback = new BoostCallback() {
            };
            builder.baseRoute = "/";
            builder.containerOpener = new ContainerOpener() {
                @Override
                public final void openContainer(String name, Map<String, Object> params, String uniqueId) {
                    NavigationImpl nav = new NavigationImpl();
                    StringBuilder part = new StringBuilder();
                    part.append("openContainer url: ").append(name).append(", uniqueId=").append(uniqueId);
                    // The page name, the unique id and the params map are passed on to PageRouter
                    // unchanged.
                    PageRouter.openPageWithParams(name, uniqueId, params);
                }
            };
            BoostConfig containerConfig = builder.build();
            this.flutterBoost = new BoostInitializer(containerConfig);
            this.flutterBoost.run();
        }
    }

    public static final class InitRunnable implements Runnable {
        final FlutterBoostManager manager;
        final Application application;

        public InitRunnable(FlutterBoostManager manager, Application application) {
            this.manager = manager;
            this.application = application;
        }

        @Override
        public final void run() {
            // Calls init on the singleton, so any run after the first successful one returns at
            // once.
            FlutterBoostManager.getInstance().init(this.application);
        }
    }
}
