// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.plugin;

import android.app.Application;

import com.efs.sdk.base.module.plugin.LogPlugin;
import com.efs.sdk.base.protocol.ILogProtocol;

/** Holds the app context for the other plugins. */
public final class ContextProvider implements LogPlugin {
    public final Application application;

    public ContextProvider(Application application) {
        this.application = application;
    }

    @Override
    public void onLog(ILogProtocol protocol) {
    }
}
