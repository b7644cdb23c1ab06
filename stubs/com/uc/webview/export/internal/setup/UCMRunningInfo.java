// Stand-in for the UC WebView SDK's task framework (com.uc.webview.export.internal.setup, not served): the record of
// the core a setup loaded: its package, class loaders, flags, core type (2: the system web view) and load type.
package com.uc.webview.export.internal.setup;

import android.content.Context;

public class UCMRunningInfo {
    public final Context context;
    public final SetupConfig packageInfo;
    public final ClassLoader shellClassLoader;
    public final ClassLoader coreClassLoader;
    public final boolean isShareCore;
    public final boolean isOldExtraKernel;
    public final String coreDir;
    public final int coreType;
    public final int loadType;

    public UCMRunningInfo(Context context, SetupConfig packageInfo, ClassLoader shellClassLoader,
            ClassLoader coreClassLoader, boolean isShareCore, boolean isOldExtraKernel, String coreDir, int coreType,
            int loadType) {
        this.context = context;
        this.packageInfo = packageInfo;
        this.shellClassLoader = shellClassLoader;
        this.coreClassLoader = coreClassLoader;
        this.isShareCore = isShareCore;
        this.isOldExtraKernel = isOldExtraKernel;
        this.coreDir = coreDir;
        this.coreType = coreType;
        this.loadType = loadType;
    }
}
