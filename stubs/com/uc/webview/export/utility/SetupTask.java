// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView; the system web view needs no core, so setup has nothing to unpack or load; it runs the SDK's own core-components step (internal/setup SetupHelper).
package com.uc.webview.export.utility;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's core setup: options and event callbacks are kept; start() readies the core. The system web view
 * (WEBVIEW_POLICY system) is always there, so setup ends with "be_init_success" unless no context was given.
 */
public class SetupTask {
    /** The failure of a setup, with its code and root cause. */
    public static class SetupException extends RuntimeException {
        private final int mCode;

        public SetupException(int code, String message) {
            super(message);
            mCode = code;
        }

        public int errCode() {
            return mCode;
        }

        public Throwable getRootCause() {
            Throwable t = this;
            while (t.getCause() != null && t.getCause() != t) {
                t = t.getCause();
            }
            return t;
        }
    }

    protected final Map<String, Object> mOptions = new HashMap<>();
    private final Map<String, ValueCallback<SetupTask>> mCallbacks = new HashMap<>();
    private SetupException mException;
    private boolean mStarted;

    public SetupTask setup(String key, Object value) {
        mOptions.put(key, value);
        return this;
    }

    public Object getOption(String key) {
        return mOptions.get(key);
    }

    public SetupTask onEvent(String event, ValueCallback<SetupTask> callback) {
        mCallbacks.put(event, callback);
        return this;
    }

    public SetupException getException() {
        return mException;
    }

    /** Hashes of the core files that were set up: none for the system web view. */
    public String getFirstUCMFileHashs() {
        return "";
    }

    public SetupTask start() {
        if (mStarted) {
            return this;
        }
        mStarted = true;
        if (mOptions.get("CONTEXT") == null) {
            mException = new SetupException(1001, "no CONTEXT given");
            fire("exception");
            return this;
        }
        // The SDK's own setup steps the tree holds: the core's components (its factory, bridged to the SDK's
        // task runner, timing, log and klog) and the platform port the host's lifecycle goes to.
        try {
            com.uc.webview.export.internal.setup.SetupHelper.initCoreComponents();
            com.uc.webview.export.internal.setup.SetupHelper.getPlatformPort((android.content.Context) mOptions.get("CONTEXT"));
        } catch (com.uc.webview.export.cyclone.UCKnownException e) {
            mException = new SetupException(e.errCode(), String.valueOf(e.getMessage()));
            mException.initCause(e);
            fire("exception");
            return this;
        }
        fire("be_init_success");
        return this;
    }

    private void fire(String event) {
        ValueCallback<SetupTask> callback = mCallbacks.get(event);
        if (callback != null) {
            callback.onReceiveValue(this);
        }
    }
}
