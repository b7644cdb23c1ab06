/*
 * Sets up the core from dex code: run reuses the already loaded core when the environment allows
 * it and one is present, and otherwise sets up from the load package built from the CONTEXT
 * option. The sub task it creates checks the version and old-kernel skipping against this class's
 * own class loader, then verifies so files once the "checkSkip" step completes. Plugins are
 * injected by calling a callable with the key and treating anything but true as a failure.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.timing.TimingScope;
import com.uc.webview.export.internal.utility.ValueUtil;

public final class DexLoadSetupTask extends DexSetupTask {

    @Override
    public final void run() {
        try (TimingScope openScope = TimingScope.openScope(27853716)) {
            if (SetupEnv.canReuseLoadedCore() && getUCM() != null) {
                setupWithRunningInfo(getUCM());
            } else {
                setupWithPackage(ValueUtil.getLoadPackage((Context) this.mOptions.get("CONTEXT"), mOptions));
            }
        } catch (Throwable t) {
            // Rethrown unchecked so the original error reaches the caller without being wrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    protected final SetupTask createSubTask(SetupConfig setupConfig) {
        return new ClassLoaderSubTask(this, setupConfig);
    }

    @Override
    protected final void injectPlugin(String key, Object obj) {
        if (!ValueUtil.isEmpty(key) && obj != null) {
            try {
                // A false result, a non-Boolean or null return, or an exception from the call all
                // end in a UCSetupException with code 4031; an empty key or a null object does
                // nothing.
                if (!((Boolean) ((UCCore.Callable) obj).call(key)).booleanValue()) {
                    throw new UCSetupException(4031, "inject failed.");
                }
            } catch (Exception e) {
                throw new UCSetupException(4031, e);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class ClassLoaderSubTask extends SetupTask {
        private final ClassLoader classLoader = ClassLoaderSubTask.class.getClassLoader();

        public ClassLoaderSubTask(UCSubSetupTask subSetupTask, SetupConfig setupConfig) {
            super(subSetupTask, setupConfig);
        }

        @Override
        public final void execute() {
            checkVersion(this.classLoader);
            checkSkipOldKernel();
        }

        @Override
        protected final void onStepComplete(String stepName) {
            if ("checkSkip".equals(stepName)) {
                verifySoFiles(this.classLoader);
            }
        }
    }
}
