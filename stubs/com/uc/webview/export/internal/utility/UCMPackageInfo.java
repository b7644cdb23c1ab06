// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal.utility, not served): a core package
// as the SDK shell's loader is handed it.
package com.uc.webview.export.internal.utility;

import com.uc.webview.export.internal.setup.SetupConfig;

public class UCMPackageInfo extends SetupConfig {
    public UCMPackageInfo(String dataDir, String soDirPath) {
        super(dataDir, soDirPath);
    }
}
