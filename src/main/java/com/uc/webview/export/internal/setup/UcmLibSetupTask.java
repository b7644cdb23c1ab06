/*
 * Extracts the native libraries from the installed package into a repairs cache directory and
 * hands the extracted lib folder to a DexVerifySetupTask. The child shares this task's options and
 * callbacks and has its dex, so, res, config and kernel path options cleared. Whether the repairs
 * directory already held entries decides between resetting the crash flag and attaching a
 * start-event handler to the child.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.cyclone.UCZipUtil;
import com.uc.webview.export.internal.utility.ValueUtil;
import com.uc.webview.export.internal.utility.ValueUtil$3;

import java.io.File;

/**
 * ucm lib unz
 */
public final class UcmLibSetupTask extends BaseSetupTask {


    @Override
    public final void run() {
        // ucmLibDir must be set before running; if ValueUtil.isEmpty reports it empty, setup fails
        // with error 3009.
        if (ValueUtil.isEmpty((String) getOption("ucmLibDir"))) {
            throw new UCSetupException(3009, String.format("Option [%s] expected.", "ucmLibDir"));
        }
        Context ctx = (Context) getOption("CONTEXT");
        boolean hadRepairs = ValueUtil.getDir(ctx, "repairs").list().length > 0;
        File pkg = UCCyclone.expectFile(ctx.getApplicationInfo().sourceDir);
        File tmpDir = ValueUtil.getSubDir(ValueUtil.getSubDir(ValueUtil.getDir(ctx, "repairs"), UCCyclone.getSourceHash(pkg.getAbsolutePath())), UCCyclone.getSourceHash(pkg.length(), pkg.lastModified()));
        // Extraction is called with false as its second argument and ValueUtil$3 as the entry
        // filter.
        boolean needExtract = UCZipUtil.decompressIfNeeded(ctx, false, pkg, tmpDir, new ValueUtil$3(), false);
        // The child's ucmLibDir points at the extracted folder, for example repairs/<path
        // hash>/<size-time hash>/lib.
        BaseSetupTask dv = new DexVerifySetupTask().setParent(this)
                .setOptions(mOptions).setCallbacks(mCallbacks)
                .setup("dexFilePath", null)
                .setup("soFilePath", null)
                .setup("resFilePath", null)
                .setup("ucmCfgFile", null)
                .setup("ucmKrlDir", null)
                .setup("ucmLibDir", tmpDir.getAbsolutePath() + "/lib");
        // The crash flag is reset only when this run extracted files and the repairs directory
        // already held entries.
        if (needExtract && hadRepairs) {
            resetCrashFlag();
        } else {
            dv.onEvent("start", new UCAsyncTask.EventCallback<>());
        }
        mCallbacks = null;
        dv.start();
    }

}
