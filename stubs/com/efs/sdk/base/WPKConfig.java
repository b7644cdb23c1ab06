// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base;

/** The reporter's settings; the fields are read and written directly by the SDK's entry point. */
public class WPKConfig {
    public String mRootDirName = "efs";
    public boolean mEnableWaStat = false;
    public boolean mIsIntl = false;
    public long mLogSendDelayMills = 5000;
    public boolean mEnableSendLog = true;
    public String mUid;
}
