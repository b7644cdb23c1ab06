package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.app.flutter.FlutterBoostManager;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.task.annotation.InitTask;

/**
 * Forced boot task that starts the Flutter Boost manager with the application.
 */
@InitTask(force = true, taskId = "flutter")
public class FlutterTask extends BooterTask {
    public FlutterTask(String name) {
        super(name);
    }

    @Override
    public void run() {
        FlutterBoostManager.getInstance().init(getApplication());
    }
}
