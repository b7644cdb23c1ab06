/*
 * Registers the app for push messages at boot by passing the Application to PushRegistrar.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.app.feature.push.PushRegistrar;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.task.annotation.InitTask;

@InitTask(taskId = "push")
public class InitPushTask extends BooterTask {
    public InitPushTask(String name) {
        super(name);
    }

    @Override
    public void run() {
        PushRegistrar.register(getApplication());
    }

}
