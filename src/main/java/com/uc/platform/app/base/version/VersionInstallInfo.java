/*
 * Works out whether this launch follows a first install, a version-code change or a rebuild. It
 * compares the running version code and the BuildInfo.getBuildDate() value with what an earlier
 * launch stored in the install_info_preference file. The three state ints start at 0, meaning
 * unknown. The first query that sees 0 runs checkInstallState, which sets each one to 1 or -1 and
 * writes the current values back, so later queries read only the cached ints. The version-name
 * comparison is cached separately, and the first time it is computed it also updates the stored
 * name.
 */
package com.uc.platform.app.base.version;

import android.content.SharedPreferences;

import com.uc.platform.framework.util.PrefsUtil;

public final class VersionInstallInfo {
    private static final String INSTALL_INFO_PREFERENCE = "install_info_preference";
    private static final String VERSION_CODE = "version_code";
    private static final String VERSION_NAME = "version_name";
    private static final String BUILD_SEQ = "build_seq";
    private static final String IS_NEW_INSTALL = "is_new_install";
    private static final String IS_CURRENT_VERSION_NEW_INSTALL = "is_current_version_new_install";
    private static final String LAST_VERSION_CODE = "last_version_code";

    /**
     * Three states: 0 means not yet checked, 1 means the running version code differs from the
     * stored one, and -1 means it does not, which includes a first install.
     */
    public static int replaceInstallState = 0;
    /**
     * 1 when either the version code or the build value changed since the stored launch, -1 when
     * neither changed or on a first install, and 0 until checkInstallState runs.
     */
    public static int deployOrReplaceState = 0;
    /**
     * 1 when the preference file had no IS_NEW_INSTALL flag yet, -1 otherwise, and 0 until
     * checked.
     */
    private static int newInstallState = 0;

    /**
     * Stays null until checkInstallState runs on a launch that is not a first install; after that
     * it holds the stored name, or an empty string if none was stored.
     */
    private static String oldVersionName = null;

    /**
     * -100000 marks that isSameMarjorVersion has not compared yet; any other value is the cached
     * comparison result.
     */
    private static int versionNameCompareResult = -100000;

    /**
     * Every branch sets all three states to 1 or -1, so after one call none of the lazy getters
     * calls this again.
     */
    private static void checkInstallState() {
        String buildSeq = BuildInfo.getBuildDate();
        SharedPreferences sp = PrefsUtil.getPreferences(INSTALL_INFO_PREFERENCE);
        // A missing key defaults to true, so a preference file with no IS_NEW_INSTALL key counts
        // as a new install.
        boolean isNewInstall = sp.getBoolean(IS_NEW_INSTALL, true);
        // IS_NEW_INSTALL 为true，表示首次安装
        if (isNewInstall) {
            newInstallState = 1;
            replaceInstallState = -1;
            deployOrReplaceState = -1;
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean(IS_NEW_INSTALL, false);
            ed.putInt(VERSION_CODE, VersionInstallInfo.getVersionCode());
            ed.putString(BUILD_SEQ, buildSeq);
            ed.putString(VERSION_NAME, getCurrentVersion());
            // Marks that the installed version arrived by fresh install; a later change of version
            // code or build value sets it to false.
            ed.putBoolean(IS_CURRENT_VERSION_NEW_INSTALL, true);
            PrefsUtil.apply(ed);
        } else {
            //不是第一次安装
            newInstallState = -1;
            //读取上个版本信息
            int oldVersionCode = sp.getInt(VERSION_CODE, 0);
            // The stored name defaults to an empty string, and this is what getOldVersionName
            // returns afterwards.
            oldVersionName = sp.getString(VERSION_NAME, "");
            String oldBuildSeq = sp.getString(BUILD_SEQ, "");

            // Example: stored code 150, running code 155, same build value gives versionCodeDiff
            // true, so replaceInstallState and deployOrReplaceState are both 1; with the same code
            // and a different build value, replace is -1 and deploy is 1.
            boolean buildSeqDiff = !oldBuildSeq.equals(buildSeq);
            boolean versionCodeDiff = (VersionInstallInfo.getVersionCode() != oldVersionCode);

            if (!versionCodeDiff && !buildSeqDiff) {
                // 不是版本替换或者部署安装
                replaceInstallState = -1;
                deployOrReplaceState = -1;
            } else {
                //版本替换安装，或者普通的部署安装
                if (versionCodeDiff) {
                    replaceInstallState = 1;
                } else {
                    replaceInstallState = -1;
                }
                deployOrReplaceState = 1;
                //该字段只会记录当前安装的版本是否是新安装导致的
                SharedPreferences.Editor ed = sp.edit();
                // Any change of code or build value means the running version did not come from a
                // fresh install.
                ed.putBoolean(IS_CURRENT_VERSION_NEW_INSTALL, false);

                if (versionCodeDiff) {
                    ed.putInt(VERSION_CODE, VersionInstallInfo.getVersionCode());
                    // The replaced code goes under LAST_VERSION_CODE, which getPreviousVersionCode
                    // reads. The version name is not rewritten here; isSameMarjorVersion does
                    // that.
                    ed.putInt(LAST_VERSION_CODE, oldVersionCode);
                }
                if (buildSeqDiff) {
                    ed.putString(BUILD_SEQ, buildSeq);
                }
                PrefsUtil.apply(ed);
            }
        }
        // After a version-code change, the sp_key_show_license flag in a separate preference file
        // is set to false.
        if (replaceInstallState == 1) {
            PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "sp_key_show_license", false);
        }
    }

    /**
     * 用于判断用户是否是第一次安装
     *
     * @return -- true : 当前安装是第一次安装<br/>
     * -- false: 正常启动
     */
    public static boolean isNewInstall() {
        // Lazy check: while the state is still 0, checkInstallState fills all three states before
        // the comparison.
        if (newInstallState == 0) {
            checkInstallState();
        }
        return (newInstallState == 1);
    }

    /**
     * 用于判断用户是否是版本替换安装，包括版本升级和版本降级安装
     *
     * @return -- true : 当前安装是版本替换安装<br/>
     * -- false: 非版本替换安装
     */
    public static boolean isReplaceInstall() {
        if (replaceInstallState == 0) {
            checkInstallState();
        }
        return (replaceInstallState == 1);
    }

    /**
     * 用于判断用户是否是部署安装或版本替换安装，不包括新安装
     *
     * @return -- true : 当前安装是部署安装或版本替换安装<br/>
     * -- false: 非部署安装
     */
    public static boolean isDeployOrReplaceInstall() {
        if (deployOrReplaceState == 0) {
            checkInstallState();
        }
        return (deployOrReplaceState == 1);
    }

    /**
     * 标识当前是否为新安装、版本替换安装或部署安装
     *
     * @return -- true:新安装、版本替换安装或部署安装<br/>
     * -- false:正常启动
     */
    public static boolean isNewVersion() {
        // Because replaceInstallState being 1 always comes with deployOrReplaceState being 1, this
        // is true on a first install or on any change of code or build value.
        return isNewInstall() || isReplaceInstall() || isDeployOrReplaceInstall();
    }

    /**
     * 比较当前版本与上个版本的版本名称
     *
     * @return -- = 0 : 版本相同<br/>
     * -- < 0 : 两数中的第一个数小于第二个数<br/>
     * -- > 0 : 两数中的第一个数大于第二个数
     */
    public static int compareVersionName() {
        // Called only to fill versionNameCompareResult; its boolean result is discarded.
        isSameMarjorVersion();
        return versionNameCompareResult;
    }

    /**
     * 当前版本跟上个版本的版本名称比较结果
     *
     * @return -- true : 版本相同<br/>
     * -- false: 版本不同
     */
    public static boolean isSameMarjorVersion() {
        // The comparison and the write below run only while the sentinel is still set.
        if (versionNameCompareResult == -100000) {
            SharedPreferences sp = PrefsUtil.getPreferences(INSTALL_INFO_PREFERENCE);

            String curVersionName = getCurrentVersion();
            String oldVersionName = sp.getString(VERSION_NAME, "0.0.0.0");

            versionNameCompareResult = com.uc.util.base.text.NumberParser.compareVersion(curVersionName, oldVersionName);

            // Overwrites the stored name with the current one, so getPreviousVersion then returns
            // the current name and a later process compares against it.
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(VERSION_NAME, curVersionName);
            PrefsUtil.apply(ed);
        }

        return (versionNameCompareResult == 0);
    }

    /**
     * 返回上个版本的版本名称
     *
     * @return -- 上个版本的versionName
     */
    public static String getOldVersionName() {
        return oldVersionName;
    }

    /**
     * 返回当前安装的版本是否是该版本用户的第一次安装。
     *
     * @return -- true : 该版本第一次安装<br/>
     * -- false: 非第一次安装
     */
    public static boolean isCurrentVersionNewInstall() {
        // Runs checkInstallState first if no state is known yet, so its write of
        // IS_CURRENT_VERSION_NEW_INSTALL comes before this read.
        if (newInstallState == 0) {
            checkInstallState();
        }
        SharedPreferences sp = PrefsUtil.getPreferences(INSTALL_INFO_PREFERENCE);
        return sp.getBoolean(IS_CURRENT_VERSION_NEW_INSTALL, false);
    }

    /**
     * 返回上个版本的版本ID
     *
     * @return -- 上个版本的version code
     */
    public static int getPreviousVersionCode() {
        SharedPreferences sp = PrefsUtil.getPreferences(INSTALL_INFO_PREFERENCE);
        // 0 when no version-code change has been recorded.
        return sp.getInt(LAST_VERSION_CODE, 0);
    }

    /**
     * 返回记录的当前版本ID
     *
     * @return -- 记录的当前版本version code
     */
    public static int getCurrentVersionCode() {
        SharedPreferences sp = PrefsUtil.getPreferences(INSTALL_INFO_PREFERENCE);
        // checkInstallState writes getVersionCode() here on a first install or a code change; the
        // default is 0 when nothing was stored.
        return sp.getInt(VERSION_CODE, 0);
    }

    /**
     * 返回记录的版本名称
     *
     * @return -- 记录的version name
     */
    public static String getPreviousVersion() {
        SharedPreferences sp = PrefsUtil.getPreferences(INSTALL_INFO_PREFERENCE);
        // Same key that isSameMarjorVersion compares against and then overwrites.
        return sp.getString(VERSION_NAME, "0.0.0.0");
    }

    /**
     * 返回当前版本的版本名称
     *
     * @return -- 当前版本的version name
     */
    public static String getCurrentVersion() {
        return "1.6.3.155";
    }

    /**
     * 返回当前版本的版本ID
     *
     * @return -- 当前版本的version code
     */
    public static int getVersionCode() {
        // checkInstallState compares this fixed code with the stored one to detect a replace
        // install.
        return 155;
    }

}
