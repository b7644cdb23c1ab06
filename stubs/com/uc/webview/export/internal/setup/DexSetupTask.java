// Stand-in for the UC WebView SDK's task framework (com.uc.webview.export.internal.setup, not served): the base of the
// dex verify/load tasks: a core package is checked by the sub-task the concrete task makes (its steps run on the
// SDK's task runner; this waits until they and the steps they start are done and throws the first failure), the
// app's plugins named in the options (inject_plugins: key to UCCore.Callable) are injected, and the package is
// recorded as the loaded core.
package com.uc.webview.export.internal.setup;

import com.uc.webview.export.cyclone.TaskRunner;

import java.util.Map;

public abstract class DexSetupTask extends BaseSetupTask {
    protected abstract SetupTask createSubTask(SetupConfig setupConfig);

    protected void injectPlugin(String key, Object callable) {
    }

    protected final void setupWithPackage(SetupConfig config) {
        SetupTask steps = createSubTask(config);
        steps.execute();
        do {
            TaskRunner.post("waitSteps", 0, () -> { }, null).get();
        } while (TaskRunner.pending() > 0);
        steps.waitAll();
        if (getException() != null) {
            throw getException();
        }
        Object plugins = getOption("inject_plugins");
        if (plugins instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) plugins).entrySet()) {
                injectPlugin(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        setLoadedUCM(new UCMRunningInfo(getContext(), config, config.mSdkShellClassLoader, null, false, false,
                config.dataDir, 1, 0));
    }

    /** A core already loaded in this process is taken as it is. */
    protected final void setupWithRunningInfo(UCMRunningInfo info) {
        setLoadedUCM(info);
    }
}
