// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.plugin;

import android.app.Application;

import com.efs.sdk.base.module.plugin.LogPlugin;
import com.efs.sdk.base.protocol.ILogProtocol;

/** Holds the application for the other plugins. */
public final class ApplicationProvider implements LogPlugin {
    public final Application application;

    public ApplicationProvider(Application application) {
        this.application = application;
    }

    @Override
    public void onLog(ILogProtocol protocol) {
    }
}
