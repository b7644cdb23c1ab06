/*
 * Compares dotted version strings by their first four integer parts; parse returns null for empty
 * text, fewer than four parts or a non-integer part, and extra parts are ignored, so 1.2.3.4.9
 * equals 1.2.3.4.
 */
package com.uc.ucache.base;

import android.text.TextUtils;

public final class VersionNumber {
    private int major;
    private int minor;
    private int patch;
    private int build;
    
    private static VersionNumber parse(String version) {
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        String[] vNumbers = version.split("\\.");
        if (vNumbers == null || vNumbers.length < 4) {
            return null;
        }
        try {
            VersionNumber vn = new VersionNumber();
            vn.major = Integer.parseInt(vNumbers[0]);
            vn.minor = Integer.parseInt(vNumbers[1]);
            vn.patch = Integer.parseInt(vNumbers[2]);
            vn.build = Integer.parseInt(vNumbers[3]);
            return vn;
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    private int compareVersion(VersionNumber vn) {
        if (vn == null) {
            return 1;
        }
        int result = this.major - vn.major;
        if (result == 0) {
            result = this.minor - vn.minor;
            if (result == 0) {
                result = this.patch - vn.patch;
            }
            if (result == 0) {
                result = this.build - vn.build;
            }
        }
        return result;
    }

    /**
     * 0 等于 
     * 大于0 大于
     * 小于0 小于
     * @param lVersion
     * @param rVersion
     * @return
     */
    public static int compare(String lVersion, String rVersion) {
        VersionNumber lvn = VersionNumber.parse(lVersion);
        VersionNumber rvn = VersionNumber.parse(rVersion);
        // An unparseable left gives 0 only when the right string is null, else -1; an unparseable
        // right with a parseable left gives 1.
        if (lvn == null) {
            return rVersion == null ? 0 : -1;
        } else {
            return lvn.compareVersion(rvn);
        }
    }
}
