/*
 * Boot task, marked force, that initializes channel handling with the application and then reports
 * channel init to the service monitor when that service is registered.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.app.feature.channel.ChannelManager;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.IUMPServiceMonitor;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;

@InitTask(taskId = "channel", force = true)
public class ChannelTask extends BooterTask {
    public ChannelTask(String taskName) {
        super(taskName);
    }

    @Override
    public final void run() {
        ChannelManager.init(getApplication());
        final IUMPServiceMonitor service = ServiceLocator.getInstance().getService(IUMPServiceMonitor.class);
        // Channel init runs even without a monitor; only the stat report is skipped.
        if(service != null)
            service.statChannelInit();
    }
}
