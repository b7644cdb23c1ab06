// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.protocol;

/** A log the reporter sends. */
public interface ILogProtocol {
    String getLogType();
}
