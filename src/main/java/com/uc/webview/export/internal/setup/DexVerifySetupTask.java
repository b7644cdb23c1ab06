/*
 * Verifies and loads the SDK shell dex before the core is set up. run chooses between reusing the
 * running core and setting up from the verify package, in the same way as the load task. Its sub
 * task chains steps through onStepComplete: verifyCoreDex, then verifyShellDex, then loadShellDex.
 * loadShellDex builds a UCLoader for the shell and stores it on setupConfig, and the version and
 * so-file checks then run against that loader. Shell build info is read once per class loader into
 * a shared cache.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.text.TextUtils;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.cyclone.UCLoader;
import com.uc.webview.export.internal.timing.TimingScope;
import com.uc.webview.export.internal.utility.SdkShellUtils;
import com.uc.webview.export.internal.utility.ValueUtil;

public class DexVerifySetupTask extends DexSetupTask {

  @Override
  public void run() {
    try (TimingScope openScope = TimingScope.openScope(93222030)) {
      if (!SetupEnv.canReuseLoadedCore() || getUCM() == null) {
        setupWithPackage(ValueUtil.getVerifyPackage((Context) this.mOptions.get("CONTEXT"), mOptions));
      } else {
        setupWithRunningInfo(getUCM());
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected final SetupTask createSubTask(SetupConfig setupConfig) {
    return new ShellDexSubTask(this, setupConfig);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  final class ShellDexSubTask extends SetupTask {
    public ShellDexSubTask(UCSubSetupTask subSetupTask, SetupConfig setupConfig) {
      super(subSetupTask, setupConfig);
    }

    @Override
    public final void execute() {
      // Policy value 4 gates core dex verification; when it is off, runStep completes the step at
      // once and the chain continues.
      runStep("verifyCoreDex", 4, setupConfig.coreImplModule.first);
    }

    @Override
    protected final void onStepComplete(String stepName) {
      if ("verifyCoreDex".equals(stepName)) {
        // The old-kernel skip is checked only after core dex verification and before the shell is
        // touched.
        checkSkipOldKernel();
        runStep("verifyShellDex", 1, setupConfig.sdkShellModule.first);
      } else if ("verifyShellDex".equals(stepName)) {
        runTask("loadShellDex", new Runnable() {
          @Override
          public final void run() {
            UCLoader loader = new UCLoader(
                ShellDexSubTask.this.setupConfig.sdkShellModule.first,
                ShellDexSubTask.this.setupConfig.sdkShellModule.second,
                ShellDexSubTask.this.setupConfig.soDirPath,
                DexVerifySetupTask.class.getClassLoader());
            // Stored first so that the loadShellDex completion handler reads the same loader from
            // setupConfig.
            ShellDexSubTask.this.setupConfig.mSdkShellClassLoader = loader;
            ClassLoader classLoader = ShellDexSubTask.this.setupConfig.mSdkShellClassLoader;
            if (SdkShellUtils.buildInfoCache.get(classLoader) == null) {
              try {
                SdkShellUtils.BuildInfo buildInfo = new SdkShellUtils.BuildInfo();
                buildInfo.buildId = SdkShellUtils.readBuildId(classLoader);
                buildInfo.buildTime = SdkShellUtils.readBuildTime(classLoader);
                // The cache is read again so that a minSdk already cached for this loader wins
                // over reading the Build$Version field.
                SdkShellUtils.BuildInfo cachedInfo = SdkShellUtils.buildInfoCache.get(classLoader);
                String versionClass = "com.uc.webview.browser.shell.Build$Version";
                String minSdkField = "SUPPORT_SDK_MIN";
                buildInfo.minSdk = cachedInfo != null ? cachedInfo.minSdk
                    : (String) SdkShellUtils.readStaticField(classLoader, versionClass, minSdkField);
                buildInfo.resources = SdkShellUtils.readShellResources(classLoader);
                // Cached only when the id, time and minSdk are non-empty and resources were found;
                // otherwise, as after an exception, nothing is stored and the next load reads them
                // again.
                boolean verified = (TextUtils.isEmpty(buildInfo.buildId) || TextUtils.isEmpty(buildInfo.buildTime) || TextUtils.isEmpty(buildInfo.minSdk) || buildInfo.resources == null) ? false : true;
                if (verified) {
                  SdkShellUtils.buildInfoCache.put(classLoader, buildInfo);
                  Log.d("SdkShellUtils", "initBuildInfo " + buildInfo.toString());
                }
              } catch (Exception e) {
                Log.d("SdkShellUtils", "initBuildInfo failed", e);
              }
            }
          }
        });
      } else if ("loadShellDex".equals(stepName)) {
        // The version and so files are checked against the shell's loader, not against this
        // class's loader as in the load task.
        ClassLoader shellClassLoader = ShellDexSubTask.this.setupConfig.mSdkShellClassLoader;
        checkVersion(shellClassLoader);
        verifySoFiles(shellClassLoader);
      }
    }

    private void runStep(String stepName, int tryPolicy, final String dexPath) {
      if (!hasPolicy(tryPolicy)) {
        // Called synchronously, so a skipped step starts the next step on the current thread.
        onStepComplete(stepName);
      } else {
        Runnable verifyTask = new Runnable() {
          @Override
          public final void run() {
            SoInstaller.verifyFile(ShellDexSubTask.this.context, Integer.valueOf(ShellDexSubTask.this.verifyPolicy),
                dexPath);
          }
        };
        runTask(stepName, verifyTask);
      }
    }
  }
}
