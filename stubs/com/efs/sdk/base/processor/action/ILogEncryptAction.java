// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.processor.action;

/** Kept by the SDK; logs are not encrypted here, since nothing is uploaded. */
public interface ILogEncryptAction {
}
