/*
 * Boot task that initializes the account service found through the service locator, then refreshes
 * the account info attached to UT statistics.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.app.feature.stat.ut.GlobalPropertyHelper;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;

@InitTask(taskId = "account")
public class AccountSDKInitTask extends BooterTask {
    public AccountSDKInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public final void run() {
        final IAccountService service =
                ServiceLocator.getInstance().getService(IAccountService.class);
        // Without a registered account service the task does nothing, including no UT update.
        if (service != null) {
            service.init();
            PlatformLog.i("AccountSDKInitTask", "updateUtAccountInfo after init");
            // Runs after init so the UT properties pick up the account state the service has just
            // loaded.
            GlobalPropertyHelper.UtStatInitializer.getInstance().updateUtAccountInfo();
        }
    }
}
