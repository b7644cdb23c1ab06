// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served; the tree holds the SDK's setup, klog and core factory): a setup failure with its error code.
package com.uc.webview.export.internal.setup;

import com.uc.webview.export.cyclone.UCKnownException;

public class UCSetupException extends UCKnownException {
    public UCSetupException(int errCode, String message) {
        super(errCode, message);
    }

    public UCSetupException(int errCode, String message, Throwable cause) {
        super(errCode, message, cause);
    }

    public UCSetupException(int errCode, Throwable cause) {
        super(errCode, cause);
    }
}
