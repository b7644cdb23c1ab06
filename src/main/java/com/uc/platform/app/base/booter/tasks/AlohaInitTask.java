/*
 * Boot task tagged with id "aloha": when run, it fetches the IAlohaServiceProvider from
 * ServiceLocator and initializes it with the application, logging either outcome. A missing
 * provider is logged and skipped rather than thrown as an error, so the task simply returns.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.framework.booter.BooterLog;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.aloha.IAlohaServiceProvider;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;

@InitTask(taskId = "aloha")
public class AlohaInitTask extends BooterTask {

    public AlohaInitTask(String taskId) {
        super(taskId);
    }

    @Override
    public final void run() {
        IAlohaServiceProvider provider = ServiceLocator.getInstance()
                .getService(IAlohaServiceProvider.class);
        if (provider == null) {
            BooterLog.i("AlohaInitTask", "task run, aloha not found");
            return;
        }
        provider.init(getApplication());
        BooterLog.i("AlohaInitTask", "task run, execute aloha init");
    }
}
