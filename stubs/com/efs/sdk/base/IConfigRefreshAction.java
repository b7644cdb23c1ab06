// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base;

/** Set on the remote config manager; the stand-in fetches no remote config, so it is kept only. */
public interface IConfigRefreshAction {
}
