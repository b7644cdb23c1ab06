/*
 * Boot task, marked force, that initializes the CMS helper with the application when the service
 * locator provides one, and otherwise does nothing.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.cms.ICMSHelper;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;

@InitTask(taskId = "cms", force = true)
public class CmsInitTask extends BooterTask {
    public CmsInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public final void run() {
        final ICMSHelper helper = ServiceLocator.getInstance().getService(ICMSHelper.class);
        if (helper != null) {
            helper.init(getApplication());
        }
    }
}
