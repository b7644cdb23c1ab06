/*
 * A forced boot step that asks the account service for its login state when the service is
 * registered; it does nothing else.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;

@InitTask(force = true, taskId = "maincreate")
public class MainCreateTask extends BooterTask {

    public MainCreateTask(String name) {
        super(name);
    }

    @Override
    public void run() {
        IAccountService accountService = ServiceLocator.getInstance().getService(IAccountService.class);
        if (accountService != null) {
            accountService.isLogin();
        }
    }
}
