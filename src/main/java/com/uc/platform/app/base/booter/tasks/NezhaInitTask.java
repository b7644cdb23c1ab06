/*
 * Initialises the web container service with the app's Application when that service is
 * registered. It then sets SingletonConfig's shared listener.
 */
package com.uc.platform.app.base.booter.tasks;

import com.quaretor.config.Callback;
import com.quaretor.config.SingletonConfig;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;

@InitTask(taskId = "nezha")
public class NezhaInitTask extends BooterTask {
    public NezhaInitTask(String name) {
        super(name);
    }

    @Override
    public void run() {
        IWebContainerService service = ServiceLocator.getInstance().getService(IWebContainerService.class);
        if (service != null) {
            service.init(AppContext.getInstance().mApplication);
        }
        // This anonymous Callback overrides nothing, so the listener is non-null but keeps
        // Callback's own behaviour.
        SingletonConfig.Holder.getInstance().listener = new Callback() {
        };
    }
}
