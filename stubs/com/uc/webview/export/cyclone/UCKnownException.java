// Stand-in for the UC WebView SDK's cyclone utilities (com.uc.webview.export.cyclone, not served): an error the SDK
// knows, with its error code (setup errors, 7z errors).
package com.uc.webview.export.cyclone;

public class UCKnownException extends RuntimeException {
    private final int errCode;

    public UCKnownException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public UCKnownException(int errCode, String message, Throwable cause) {
        super(message, cause);
        this.errCode = errCode;
    }

    public UCKnownException(int errCode, Throwable cause) {
        super(cause);
        this.errCode = errCode;
    }

    public UCKnownException(Throwable cause) {
        this(cause instanceof UCKnownException ? ((UCKnownException) cause).errCode() : 1000, cause);
    }

    public int errCode() {
        return errCode;
    }
}
