// Stand-in for the UC WebView SDK's task framework (com.uc.webview.export.internal.setup, not served): unpacks a core
// archive (option ucmZipFile; 7z unless ucmZipType or the name says zip) with the tree's UCZipUtil into the SDK's
// decompresses2/<path hash>/<size+time hash> directory (once per archive version) and hands that directory to the
// tree's DexVerifySetupTask as the core's library directory.
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.cyclone.UCZipUtil;
import com.uc.webview.export.internal.utility.ValueUtil;

import java.io.File;

public class UcmZipSetupTask extends BaseSetupTask {
    @Override
    public void run() {
        String zipPath = (String) getOption("ucmZipFile");
        if (ValueUtil.isEmpty(zipPath)) {
            throw new UCSetupException(3009, String.format("Option [%s] expected.", "ucmZipFile"));
        }
        Context context = getContext();
        File zip = UCCyclone.expectFile(zipPath);
        String type = (String) getOption("ucmZipType");
        boolean is7z = type != null ? UCZipUtil.is7zType(type) : !zipPath.endsWith(".zip");
        File dir = ValueUtil.getSubDir(ValueUtil.getSubDir(ValueUtil.getDir(context, "decompresses2"),
                UCCyclone.getSourceHash(zip.getAbsolutePath())), UCCyclone.getSourceHash(zip.length(), zip.lastModified()));
        UCZipUtil.decompressIfNeeded(context, is7z, zip, dir, null, false);
        new DexVerifySetupTask().setParent(this).setOptions(mOptions).setCallbacks(mCallbacks)
                .setup("ucmLibDir", dir.getAbsolutePath())
                .start();
    }
}
