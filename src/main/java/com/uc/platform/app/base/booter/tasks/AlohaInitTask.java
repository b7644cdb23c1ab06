package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.framework.booter.BootLog;
import com.uc.platform.framework.booter.BootTask;
import com.uc.platform.service.module.aloha.IAlohaServiceProvider;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;

@InitTask(taskId = "aloha")
public class AlohaInitTask extends BootTask {

    public AlohaInitTask(String taskId) {
        super(taskId);
    }

    @Override
    public final void run() {
        // The provider is optional. When none is registered, the task only logs and returns, so
        // booting continues without it.
        IAlohaServiceProvider provider = ServiceLocator.getInstance()
                .getService(IAlohaServiceProvider.class);
        if (provider == null) {
            BootLog.i("AlohaInitTask", "task run, aloha not found");
            return;
        }
        provider.init(getApplication());
        BootLog.i("AlohaInitTask", "task run, execute aloha init");
    }
}
