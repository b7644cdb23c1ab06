/*
 * Extracts the kernel 7z library from the app's own package into a repairs cache directory, then
 * starts a UcmZipSetupTask pointed at that archive. The child shares this task's options and
 * callbacks, and its other path options are cleared. Whether the repairs directory already held
 * entries decides between resetting the crash flag and attaching a start-event handler to the
 * child.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.cyclone.UCZipUtil;
import com.uc.webview.export.internal.utility.ValueUtil;

import java.io.File;
import java.io.FilenameFilter;

public final class Repair7zSetupTask  extends BaseSetupTask {

    @Override
    public final void run() {
        Context ctx = (Context) getOption("CONTEXT");
        // This is checked before extraction, so it reflects only what earlier runs left in the
        // repairs directory.
        boolean hadRepairs = ValueUtil.getDir(ctx, "repairs").list().length > 0;
        File pkg = UCCyclone.expectFile(ctx.getPackageResourcePath());
        // The path is repairs/<hash of package path>/<hash of size and modification time>, so an
        // updated package with a new size or time maps to a new directory.
        File tmpDir = ValueUtil.getSubDir(ValueUtil.getSubDir(ValueUtil.getDir(ctx, "repairs"), UCCyclone.getSourceHash(pkg.getAbsolutePath())), UCCyclone.getSourceHash(pkg.length(), pkg.lastModified()));
        boolean needExtract = UCZipUtil.decompressIfNeeded(ctx, true, pkg, tmpDir, new FilenameFilter() {
            @Override
            public final boolean accept(File dir, String name) {
                return dir != null && name != null &&  dir.getPath().startsWith("lib") && (name.equals("libkernelu4_uc_7z.so") || name.equals( "libkernelu4_uc_7z.so"));
            }
        },false);

        File ucZip = null;
        // Takes the first ABI, in ValueUtil.abis order, whose extracted lib/<abi>/ copy of the
        // library exists.
        for (String abi : ValueUtil.abis) {
            ucZip = new File(tmpDir, String.format("/lib/%s/%s", abi, "libkernelu4_uc_7z.so"));
            if (ucZip.exists()) {
               break;
            }
        }
        Log.i("Repair7zSetupTask", "decompressIfNeeded need: " + needExtract +", repareZipFile: " + ucZip);
        BaseSetupTask dv = new UcmZipSetupTask().setParent(this)
                .setOptions(mOptions).setCallbacks(mCallbacks)
                .setup("dexFilePath", null)
                .setup("soFilePath", null)
                .setup("resFilePath", null)
                .setup("ucmCfgFile", null)
                .setup("ucmKrlDir", null)
                .setup("ucmZipFile", ucZip.getAbsolutePath());

        // The crash flag is reset only when this run extracted files and the repairs directory was
        // already non-empty; otherwise the child gets a start-event handler.
        if(needExtract && hadRepairs) {
            resetCrashFlag();
        } else {
            dv.onEvent("start", new UCAsyncTask.EventCallback<>());
        }

        // The callbacks were handed to the child above, and the field is cleared before the child
        // starts.
        mCallbacks = null;
        dv.start();
    }
}
