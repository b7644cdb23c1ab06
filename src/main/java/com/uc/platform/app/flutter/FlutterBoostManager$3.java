package com.uc.platform.app.flutter;

import android.app.Application;

/**
 * Runnable that defers engine startup, for example onto another thread; init itself guards against
 * running twice.
 */
public final class FlutterBoostManager$3 implements Runnable {
    final FlutterBoostManager manager;
    final Application application;

    public FlutterBoostManager$3(FlutterBoostManager manager, Application application) {
        this.manager = manager;
        this.application = application;
    }

    @Override
    public final void run() {
        FlutterBoostManager.getInstance().init(this.application);
    }
}
