// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal.utility, not served): ValueUtil's filter
// of an APK's entries to the native libraries under lib/.
package com.uc.webview.export.internal.utility;

import java.io.File;
import java.io.FilenameFilter;

public final class ValueUtil$3 implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return dir != null && name != null && dir.getPath().startsWith("lib") && name.endsWith(".so");
    }
}
