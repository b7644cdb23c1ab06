/* Stand-in for the UC crash SDK (not served): the app version a crash log is stamped with. */
package com.uc.crashsdk.export;

public class VersionInfo {

    public String mVersion;

    public String mSubVersion;

    public String mBuildId;

    public VersionInfo() {
    }

    public VersionInfo(VersionInfo other) {
        if (other != null) {
            mVersion = other.mVersion;
            mSubVersion = other.mSubVersion;
            mBuildId = other.mBuildId;
        }
    }
}
