// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.listener;

import com.efs.sdk.base.protocol.ILogProtocol;

/** Told of each log the app generates (except "wa" stat logs). */
public interface IWPKLogListener {
    void onLogGenerate(ILogProtocol protocol);
}
