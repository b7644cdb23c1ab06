/*
 * Fetches service monitor log lines from the IUMPServiceMonitor service when the presenter is
 * created, and passes them to the log view when it starts. The list field carries the lines
 * between the two calls.
 */
package com.uc.platform.toolbox.log;

import android.os.Bundle;

import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MessageController;
import com.uc.platform.service.module.IUMPServiceMonitor;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ServiceLogPresenter
    extends BasePresenter<ServiceLogViewContract.ServiceLogView, MessageController>
    implements ServiceLogPresenterContract {

    private List<String> logLines;

    @Override public void onMessage(final String name, final Bundle params) {}

    @Override
    public final void onCreate() {
        IUMPServiceMonitor monitorService = ServiceLocator.getInstance().getService(IUMPServiceMonitor.class);

        if (monitorService != null) {
            logLines = monitorService.getServiceMonitorInfo();
        } else {
            // Without the monitor service, an empty list is used, so this branch gives the view a
            // list rather than null.
            logLines = new ArrayList<>();
        }
    }

    @Override
    public final void onStart() {
        getView().setLogLines(logLines);
    }
}
