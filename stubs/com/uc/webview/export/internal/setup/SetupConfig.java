// Stand-in for the UC WebView SDK's task framework (com.uc.webview.export.internal.setup, not served): where a core
// package lies: its data directory, library directory, the core's and the SDK shell's dex (path, optimized-dex dir)
// and the shell's class loader once made. The file names in a library directory are this stand-in's.
package com.uc.webview.export.internal.setup;

import android.util.Pair;

import java.io.File;

public class SetupConfig {
    static final String CORE_DEX = "core_impl.jar";
    static final String SHELL_DEX = "sdk_shell.jar";

    public String dataDir;
    public String soDirPath;
    public Pair<String, String> coreImplModule;
    public Pair<String, String> sdkShellModule;
    public ClassLoader mSdkShellClassLoader;

    public SetupConfig(String dataDir, String soDirPath) {
        this.dataDir = dataDir;
        this.soDirPath = soDirPath;
        String odexDir = new File(dataDir, "odexs").getAbsolutePath();
        this.coreImplModule = new Pair<>(new File(soDirPath, CORE_DEX).getAbsolutePath(), odexDir);
        this.sdkShellModule = new Pair<>(new File(soDirPath, SHELL_DEX).getAbsolutePath(), odexDir);
    }
}
