// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.listener;

/** Kept by the remote config manager; no remote config arrives here, so it is never called. */
public interface IWPKConfigListener {
}
