// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.module.plugin;

import com.efs.sdk.base.protocol.ILogProtocol;

/** Sees every log before it is sent. */
public interface LogPlugin {
    void onLog(ILogProtocol protocol);
}
