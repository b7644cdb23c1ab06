/*
 * Runnable that first checks whether Tinker has a patched copy of native-lib for the build's ABI.
 * It then loads native-lib from the patch, but only if Tinker is loaded with native-library
 * patching enabled. It needs the IBuildConfig service for the ABI and does nothing when that
 * service is absent. Both steps read state from the TinkerPatcher singleton and from the
 * application's Tinker instance.
 */
package com.uc.platform.toolbox.deploy;

import android.text.TextUtils;

import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uc.platform.service.module.base.IBuildConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.tinker.upgrade.TinkerPatcher;

import java.io.File;

public final class RunTask implements Runnable {

    final DeployTestFragment.DeployInfoReader reader;

    public RunTask(DeployTestFragment.DeployInfoReader reader) {
        this.reader = reader;
    }

    @Override public final void run() {
        IBuildConfig config = ServiceLocator.getInstance().getService(IBuildConfig.class);

        if (config != null) {
            boolean hasDeployed = false;
            TinkerPatcher tinkerPatcher = TinkerPatcher.getInstance();
            String abi = config.abi();
            // The name becomes "libnative-lib" and then gets ".so" appended, giving
            // "libnative-lib.so".
            String libName = "lib" + "native-lib";
            if (!libName.endsWith(".so")) {
                libName = libName + ".so";
            }
            String deploySoPath = null;

            // hasDeployed stays false unless TinkerPatcher reports a non-empty native lib path for
            // this ABI and a load result is present.
            if (!TextUtils.isEmpty(tinkerPatcher.getNativeLibPath(abi))) {
                TinkerLoadResult patchInfo =
                    Tinker.with(tinkerPatcher.mApplicationLike.getApplication()).getTinkerLoadResultIfPresent();

                if (patchInfo != null) {
                    // For an ABI of arm64-v8a this checks for the file at libraryDirectory +
                    // "/arm64-v8a/libnative-lib.so".
                    hasDeployed = new File(patchInfo.libraryDirectory + "/" + abi + "/" + libName).exists();
                }
            }
            deploySoPath = TinkerPatcher.getInstance().getNativeLibPath(config.abi());

            String tag = DeployTestFragment.TAG;
            new StringBuilder("hasDeployed=").append(hasDeployed).append(", deploySoPath=").append(deploySoPath);

            // Any Throwable from the load is caught so that it does not escape run.
            try {
                TinkerPatcher patcher = TinkerPatcher.getInstance();
                String nativeAbi = config.abi();
                Tinker tinker = Tinker.with(patcher.mApplicationLike.getApplication());
                // The library is loaded from the patch only when the Tinker flags enable
                // native-library patching and a patch is loaded; otherwise nothing is loaded here.
                if (ShareTinkerInternals.isTinkerEnabledForNativeLib(tinker.getTinkerFlags()) && tinker.isTinkerLoaded()) {
                    TinkerLoadLibrary.loadLibraryFromTinker(patcher.mApplicationLike.getApplication(),
                        "lib/" + nativeAbi, "native-lib");
                }
            } catch (Throwable t) {
                String errorTag = DeployTestFragment.TAG;
            }
            String loadTag = DeployTestFragment.TAG;
        }
    }
}
