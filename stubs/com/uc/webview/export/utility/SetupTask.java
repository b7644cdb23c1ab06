// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView; the system web view needs no core. Setup is a task of the SDK's task framework (internal/setup UCSetupTask): a core archive the app names (bo_new_ucm_zf) is unpacked and checked by the SDK's tasks the tree holds (UcmZipSetupTask, DexVerifySetupTask); no U4 core loads on this host, so setup goes on with the system web view: the tree's UcmStartTask and the SDK's core-components step (SetupHelper).
package com.uc.webview.export.utility;

import android.content.Context;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.cyclone.UCKnownException;
import com.uc.webview.export.internal.setup.SetupEnv;
import com.uc.webview.export.internal.setup.SetupHelper;
import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.setup.UCSetupTask;
import com.uc.webview.export.internal.setup.UcmStartTask;
import com.uc.webview.export.internal.setup.UcmZipSetupTask;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's core setup: options and event callbacks are kept; start() readies the core. The system web view
 * (WEBVIEW_POLICY system) is always there, so setup ends with "be_init_success" unless no context was given.
 */
public class SetupTask extends UCSetupTask<SetupTask, SetupTask> {
    /** The failure of a setup, with its code and root cause. */
    public static class SetupException extends UCSetupException {
        public SetupException(int code, String message) {
            super(code, message);
        }

        public SetupException(int code, String message, Throwable cause) {
            super(code, message, cause);
        }

        public Throwable getRootCause() {
            Throwable t = this;
            while (t.getCause() != null && t.getCause() != t) {
                t = t.getCause();
            }
            return t;
        }
    }

    private boolean mStarted;
    private UCSetupException mCoreException;

    @Override
    public SetupException getException() {
        UCSetupException e = super.getException();
        if (e == null || e instanceof SetupException) {
            return (SetupException) e;
        }
        return new SetupException(e.errCode(), String.valueOf(e.getMessage()), e);
    }

    /** Why the core archive the app named was not taken (null when there was none, or none was named). */
    public UCSetupException getCoreException() {
        return mCoreException;
    }

    /** Hashes of the core files that were set up: none for the system web view. */
    public String getFirstUCMFileHashs() {
        return "";
    }

    @Override
    public SetupTask start() {
        if (mStarted) {
            return this;
        }
        mStarted = true;
        return super.start();
    }

    @Override
    public void run() {
        if (getOption("CONTEXT") == null) {
            throw new SetupException(1001, "no CONTEXT given");
        }
        SetupEnv.context = ((Context) getOption("CONTEXT")).getApplicationContext();
        String archive = (String) getOption("bo_new_ucm_zf");
        if (archive != null && new File(archive).isFile()) {
            // The SDK's own tasks unpack the archive and check it for a U4 core.
            UcmZipSetupTask zip = new UcmZipSetupTask();
            zip.setOptions(new ConcurrentHashMap<>(mOptions)).setCallbacks(null)
                    .setup("ucmZipFile", archive)
                    .setup("ucmZipType", getOption("bo_new_ucm_z_type"))
                    .start();
            mCoreException = zip.getException();
            if (mCoreException != null) {
                Log.i("SetupTask", "core archive not taken (" + mCoreException.errCode() + "): " + mCoreException.getMessage());
            }
        }
        // The system web view's start (core type 2), then the SDK's own setup steps the tree holds: the core's
        // components (its factory, bridged to the SDK's task runner, timing, log and klog) and the platform port the
        // host's lifecycle goes to.
        UcmStartTask system = new UcmStartTask();
        system.setOptions(mOptions).setCallbacks(mCallbacks);
        system.run();
        try {
            SetupHelper.initCoreComponents();
            SetupHelper.getPlatformPort((Context) getOption("CONTEXT"));
        } catch (UCKnownException e) {
            throw new SetupException(e.errCode(), String.valueOf(e.getMessage()), e);
        }
        callback("be_init_success");
    }
}
