/*
 * Boot task, marked force in its InitTask annotation, that initializes the ARouter routing library
 * with the application.
 */
package com.uc.platform.app.base.booter.tasks;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.task.annotation.InitTask;

@InitTask(taskId = "router", force = true)
public class ARouterTask extends BooterTask {
    public ARouterTask(String taskName) {
        super(taskName);
    }

    @Override
    public final void run() {
        // Init errors are logged and swallowed, so a router failure does not stop the rest of the
        // boot run.
        try {
            ARouter.init(getApplication());
        } catch (Exception e) {
            PlatformLog.printErrStackTrace("ARouterTask", e, "");
        }
    }
}
