/*
 * Decides, once per process, whether renderer and GPU work run in child processes and in which
 * mode. It then exposes the result to Java callers and, through getAllConfigs, to native code.
 * ensureLoaded runs loadSettings under the class lock. loadSettings reads paths and flags from
 * extraConfig and from debug system properties. It then runs initPrimaryProcess, which builds
 * primarySettings, and after that initGpuProcess, which reads primarySettings and builds
 * secondarySettings and gpuSettings. Every ProcessInstance from both groups is then stored by
 * processId in settings, which getSetting serves. extraConfig must be filled before the first
 * load, because loading clears it.
 */
package com.uc.process;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import org.chromium.base.SysUtils;
import org.chromium.base.ak;
import org.chromium.base.ContextUtils;
import org.chromium.base.GlInfo;
import org.chromium.base.ManufacturerCode;
import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.UcLog;

public class ServiceConfig {
    /**
     * setStartupTimeout replaces this default only with a value between 3000 and 20000 inclusive.
     */
    static int startupTimeoutMs = 5000;
    public static boolean altLauncherEnabled = true;
    public static boolean defaultEnabled = true;
    /**
     * Replaced only by a non-negative config value, and only when the primary group has more than
     * one process.
     */
    public static int warmupStrategy = 0;
    public static String[] extraArgs = new String[0];
    public static String[] libNames = new String[0];

    /**
     * Returns -1 until initPrimaryProcess has built primarySettings. It does not call
     * ensureLoaded, so initGpuProcess can call it in the middle of loading without taking the lock
     * again.
     */
    public static int getPrimaryProcId() {
        if (primarySettings != null) {
            return primarySettings.subIndex;
        } else {
            return -1;
        }
    }

    static long startTimeMillis;

    public static void markStartTime() {
        // Only the first call records a time; later calls keep it because the stored value is then
        // above 0.
        if (startTimeMillis > 0) {
            return;
        }
        startTimeMillis = System.currentTimeMillis();
    }

    static boolean fallbackDisabled;

    private static boolean singleProcessMode;
    private static String gpuParams;

    public static boolean isPrimaryAlive() {
        ensureLoaded();
        return ProcessMode.ProcessModeChecks.isTypeOneOrTwo(primarySettings.subIndex);
    }

    /**
     * Loads the settings if needed. isMultiProcess is true for any gotMode above 0, and
     * isGpuProcess only for gotMode 2.
     */
    private static int getGpuProcMode() {
        ensureLoaded();
        return gpuSettings.gotMode;
    }

    public static boolean isMultiProcess() {
        return getGpuProcMode() > 0;
    }

    public static boolean isGpuProcess() {
        return getGpuProcMode() == 2;
    }

    public static boolean shouldUseMultiProcess() {
        return !ak.o && isMultiProcess();
    }

    /**
     * Indexed by processId and filled at the end of loadSettings.
     */
    public static ProcessInstance[] settings;
    public static volatile ProcessGroup primarySettings;
    public static volatile ProcessGroup secondarySettings;
    public static ProcessInstance gpuSettings;

    private static volatile boolean loaded;

    /**
     * Double-checked loading; it relies on loaded being volatile and set at the end of
     * loadSettings, so a thread that sees it true skips the lock.
     */
    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (ServiceConfig.class) {
            if (loaded) {
                return;
            }
            loadSettings();
        }
    }

    private static void setStartupTimeout(int timeoutMs) {
        // Out-of-range values are ignored. For example, the config default of 0 leaves 5000 in
        // place, and 25000 is dropped as well.
        if (timeoutMs < 3000 || timeoutMs > 20000) {
            return;
        }
        startupTimeoutMs = timeoutMs;
    }

    public static String dexPath;
    public static String odexPath;
    public static String corelibPath;

    /**
     * Must run only through ensureLoaded, which holds the class lock. The steps depend on their
     * order: paths and flags are read first, the primary group is built before the GPU group, the
     * lookup table comes next, and loaded is set last.
     */
    private static void loadSettings() {
        dexPath = getConfigString("ucm_dex_path");
        // On API 30 and 31 a dex path ending in ".jar" is tried with the final ".jar" replaced by
        // "jar". For example, "/x/core.jar" becomes "/x/corejar", and the new path is used only if
        // that file exists.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.R
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.S)
                && dexPath != null && dexPath.endsWith(".jar")) {
            int offset = dexPath.lastIndexOf(".jar");
            String pathForAndroidR = dexPath.substring(0, offset) + "jar";
            if (new File(pathForAndroidR).exists()) {
                dexPath = pathForAndroidR;
                UcLog.logInfo("Config", "launch child process using new dex path: " + pathForAndroidR);
            } else {
                UcLog.logInfo("Config", "launch child proces falling back to use default dex path: "
                        + dexPath);
            }
        }
        odexPath = getConfigString("ucm_odex_path");
        corelibPath = getConfigString("ucm_corelib_path");

        int intVal = org.chromium.base.helper.SystemPropertyReader.getIntProperty("debug.uc.render.dis.fb", -1);
        // A property value of -1 means the property is unset, so the config key decides, with the
        // current field value as the default. Any other property value counts as true unless it is
        // 0.
        if (intVal == -1) {
            fallbackDisabled = getConfigBool("ucm_multi_process_disable_fallback_to_single_process",
                    fallbackDisabled);
        } else {
            fallbackDisabled = intVal != 0;
        }

        intVal = org.chromium.base.helper.SystemPropertyReader.getIntProperty("debug.uc.process.fbt", -1);
        // A set property wins. Otherwise the config value is used, and its default of 0 is
        // rejected by setStartupTimeout, which keeps the current timeout.
        setStartupTimeout(intVal != -1 ? intVal
                : getConfigInt("ucm_multi_process_startup_timeout", 0));

        // The order matters: initGpuProcess reads primarySettings through getPrimaryProcId and
        // primarySettings.level.
        initPrimaryProcess();
        initGpuProcess();

        // The alt-launcher flag is considered only for GPU mode 2. A property value of 0 or 1
        // wins; otherwise the "AloneLauncherThread" config value is used. Any value other than 0
        // or 1 leaves altLauncherEnabled unchanged.
        if (gpuSettings != null && 2 == gpuSettings.gotMode) {
            int intVal2 = org.chromium.base.helper.SystemPropertyReader.getIntProperty("debug.uc.proc.alt", -1);
            if (intVal2 == 0 || intVal2 == 1) {
                // keep intVal2
            } else {
                intVal2 = getConfigInt("AloneLauncherThread", -1);
            }
            if (intVal2 == 0 || intVal2 == 1) {
                altLauncherEnabled = 1 == intVal2;
            }
        }

        ProcessGroup[] groups = { primarySettings, secondarySettings };

        // The table size is the total number of processes in both groups. For example, two primary
        // processes and one GPU process give 3 slots.
        int sum = 0;
        for (ProcessGroup entry : groups) {
            if (entry != null) {
                assert entry.processes != null && entry.processes.length > 0;
                sum += entry.processes.length;
            }
        }

        settings = new ProcessInstance[sum];

        for (ProcessGroup entry : groups) {
            if (entry != null) {
                for (ProcessInstance setting : entry.processes) {
                    // Each instance goes to the slot numbered by its processId, so ids must lie
                    // between 0 and sum - 1. An id out of that range throws
                    // ArrayIndexOutOfBoundsException, and a duplicate id overwrites the earlier
                    // entry.
                    settings[setting.processId] = setting;
                }
            }
        }

        // Clearing extraConfig means config keys can be read only during this first load; later
        // getConfig calls return null or their defaults. loaded is written last, so a thread that
        // sees it true also sees the finished fields.
        extraConfig = null;
        loaded = true;
    }

    private static int renderHealth;

    private static int getRenderHealth() {
        // The render health is the restriction level reported by the connection of the primary
        // group's first instance; 0 means unrestricted.
        return getPrimarySetting().connection.getRestrictionLevel();
    }

    /**
     * Needs the settings to be loaded, because it reads primarySettings through getPrimarySetting.
     * After logging, it reports stats for the primary instance and for the GPU instance when there
     * is one, then sends the pre-startup settings to PreStartupBridge.
     */
    public static void logConfig() {
        UcLog.logInfo("Config",
                "multi process settings:\n   " + primarySettings
                + "\n      " + secondarySettings
                + "\n       gpu params: " + gpuParams
                + "\n              ALT: " + altLauncherEnabled
                + "\n disable fallback: " + fallbackDisabled
                + "\n  startup timeout: " + startupTimeoutMs
                + "\n     package name: " + ContextUtils.getApplicationContext().getPackageName()
                + "\n         dex path: " + dexPath
                + "\n        odex path: " + odexPath
                + "\n    core lib path: " + corelibPath
                + "\n     app lib path: " + ContextUtils.getApplicationContext().getApplicationInfo().nativeLibraryDir
                + "\n    app data path: " + ContextUtils.getApplicationContext().getApplicationInfo().dataDir
                + "\n     core version: 4.40.0.1"
                + "\n    core revision: b9edc119cf8d31d2c182c5cb27cc54d895c69191"
                + "\n   core timestamp: 230221113047");

        if (TestConfig.exceptionEnabled) {
            UcLog.logInfo("Config", "Exception test setting: {CAS_TIME: %d, TARGET: %d, CASE: %d}",
                    TestConfig.exceptionParams.casTime, TestConfig.exceptionParams.target,
                    TestConfig.exceptionParams.caseId);
        }

        ServiceMonitor.onApplicationStateChange(1);

        getPrimarySetting().reportStats();
        if (gpuSettings != null) {
            gpuSettings.reportStats();
        }

        PreStartupBridge.ServiceSettings settings = buildPrestartupConfig();
        if (!PreStartupBridge.ReflectiveBridge.disabled) {
            // When there is no pre-startup config, the method is still invoked, with count 0, null
            // arrays and false. Any failure, including one thrown by reflection, is logged and not
            // rethrown.
            try {
                if (settings == null) {
                    PreStartupBridge.ReflectiveBridge
                            .updateSettingAndStopUnwantedServiceMethod.invoke(
                                    null,
                                    0,
                                    null,
                                    null,
                                    false);
                } else {
                    PreStartupBridge.ReflectiveBridge
                            .updateSettingAndStopUnwantedServiceMethod.invoke(
                                    null,
                                    settings.count,
                                    settings.ids,
                                    settings.names,
                                    settings.verbose);
                }
            } catch (Throwable t) {
                SandboxLog.logErrorWithThrowable("PreStartupGlue",
                        "sUpdateSettingAndStopUnwantedService failed", t);
            }
        }
    }

    /**
     * Works out three values: requestedMode, which is what was asked for; mode, which is what will
     * be used; and a reason code. Sources are tried in this priority: single-process mode, ak.a
     * being false, test config, debug flags, and then the "ucm_multi_process" config key. The
     * labelled block lets a valid direct debug mode leave early with reason 44, which skips the
     * file and service checks and the health checks.
     */
    private static void initPrimaryProcess() {
        boolean singleProcess = singleProcessMode;
        int requestedMode = 2;
        int finalReason = 10;
        int mode;
        int reason;

        resolve:
        {
            int candidateReason;
            // Single-process mode asks for mode 2 unless the "single-process" switch is present,
            // in which case it asks for 0. The candidate reason is 40 either way.
            if (singleProcess) {
                if (org.chromium.base.CommandLine.getInstance().hasSwitch("single-process")) {
                    requestedMode = 0;
                }
                candidateReason = 40;
            } else if (!ak.a) {
                candidateReason = 45;
                requestedMode = 0;
            } else if (TestConfig.exceptionEnabled) {
                if (!TestConfig.renderOverride) {
                    requestedMode = 1;
                }
                candidateReason = 99;
            } else if (DebugFlags.rendererDebugLogEnabled) {
                // values of 10 and above are overrides that still go through the checks below
                mode = DebugFlags.sandboxRenderer2Mode;
                // Worked examples: a debug value of 12 becomes 2, gets reason 39 and still goes
                // through the checks. A value of 2 returns at once with reason 44. An invalid
                // value becomes -1, so the config key decides.
                if (mode >= 10) {
                    mode -= 10;
                    if (ProcessMode.ProcessModeChecks.isTypeZeroOrOneOrTwo(mode)) {
                        requestedMode = mode;
                        candidateReason = 39;
                    } else {
                        requestedMode = -1;
                        candidateReason = 0;
                    }
                } else {
                    if (ProcessMode.ProcessModeChecks.isTypeZeroOrOneOrTwo(mode)) {
                        requestedMode = mode;
                        reason = 44;
                        break resolve;
                    }
                    requestedMode = -1;
                    candidateReason = 0;
                }
            } else {
                requestedMode = -1;
                candidateReason = 0;
            }

            if (requestedMode == -1) {
                // A config value that is not a valid mode, such as "5", gives mode 0 with reason
                // 7. A missing or empty value gives 0 and keeps the candidate reason.
                String modeValue = getConfigString("ucm_multi_process");
                if (!TextUtils.isEmpty(modeValue)) {
                    requestedMode = ServiceUtils.toInt(modeValue, -1);
                    if (!ProcessMode.ProcessModeChecks.isTypeZeroOrOneOrTwo(requestedMode)) {
                        candidateReason = 7;
                        requestedMode = 0;
                    }
                } else {
                    requestedMode = 0;
                }
            }

            if (requestedMode != 0) {
                // When isLibraryPathValid returns true, the request is dropped to mode 0 with
                // reason 11.
                if (ServiceUtils.isLibraryPathValid()) {
                    reason = 11;
                    mode = 0;
                } else {
                    // A type-two request is lowered to 1 with reason 47 unless it came from
                    // single-process mode (reason 40). In that case getIsolationSupportCode
                    // decides: 0 keeps the request, and any other code becomes the reason with
                    // mode 1.
                    if (ProcessMode.ProcessModeChecks.isTypeTwo(requestedMode)) {
                        if (candidateReason != 40) {
                            reason = 47;
                            mode = 1;
                        } else {
                            reason = ServiceUtils.getIsolationSupportCode(corelibPath);
                            if (reason == 0) {
                                reason = candidateReason;
                                mode = requestedMode;
                            } else {
                                mode = 1;
                            }
                        }
                    } else {
                        reason = candidateReason;
                        mode = requestedMode;
                    }

                    // Mode 1 without seccomp becomes 11 for both the used mode and the requested
                    // mode. The log messages below call 11 "normal without seccomp".
                    if (mode == 1 && !isSeccompEnabled(mode)) {
                        UcLog.logInfo("Config", "seccomp is disable");
                        mode = 11;
                        requestedMode = 11;
                    }

                    // Missing files (reason 4) or not being the main process (reason 38) cancel every mode
                    // chosen above.
                    if (!ServiceUtils.checkFiles("Config", dexPath, odexPath, corelibPath)) {
                        reason = 4;
                        mode = 0;
                    } else if (!ContextUtils.isMainProcess()) {
                        reason = 38;
                        mode = 0;
                    }
                }
            } else {
                reason = candidateReason;
                mode = requestedMode;
            }
        }

        // Any type-two mode still left here, for example one reached through the direct debug
        // path, is stored as 1.
        if (ProcessMode.ProcessModeChecks.isTypeTwo(mode)) {
            mode = 1;
        }

        HealthInfo info;
        // The health check runs only when the reason is not 44 and the mode is type one or two. If
        // the restriction level is nonzero, checkCoreStamp is called and the level is read again.
        // When that clears the restriction, the mode is kept and the reason stays at its starting
        // value of 10.
        if (reason != 44 && ProcessMode.ProcessModeChecks.isTypeOneOrTwo(mode)
                && (info = HealthInfo.forProcess(0, mode)).getRestrictionLevel() != 0) {
            info.checkCoreStamp();
            if (info.getRestrictionLevel() != 0) {
                if (mode == 1) {
                    UcLog.logWarning("Config",
                            "normal not health, downgrade to normal without seccomp");

                    // Mode 1 falls back to 11. If 11 is healthy at once, the reason is the level
                    // that failed for mode 1. If 11 is healthy only after checkCoreStamp, the
                    // reason stays 10. If 11 is still restricted, the result is mode 0 with the
                    // level of 11 as the reason.
                    HealthInfo fallbackInfo = HealthInfo.forProcess(0, 11);
                    if (fallbackInfo.getRestrictionLevel() == 0) {
                        finalReason = info.getRestrictionLevel();
                        mode = 11;
                    } else {
                        fallbackInfo.checkCoreStamp();
                        if (fallbackInfo.getRestrictionLevel() != 0) {
                            UcLog.logWarning("Config",
                                    "normal without seccomp not health, downgrade to none");
                            finalReason = fallbackInfo.getRestrictionLevel();
                            mode = 0;
                        } else {
                            mode = 11;
                        }
                    }
                } else {
                    finalReason = info.getRestrictionLevel();
                    mode = 0;
                }
            }
        } else {
            finalReason = reason;
        }

        int groupReason;
        int groupMode;
        if (ProcessMode.ProcessModeChecks.isTypeOneOrTwo(mode)) {
            // A multi-process mode also needs the privileged service entry. Without it, the mode
            // drops to 0 with reason 3.
            ServiceTarget serviceTarget = ServiceUtils.getPrivilegedServiceInfo();
            if (serviceTarget != null) {
                primarySettings = new ProcessGroup(0, requestedMode, groupMode = mode,
                        groupReason = finalReason, serviceTarget.processName, serviceTarget.processIndex);
            } else {
                groupReason = 3;
                groupMode = 0;
            }
        } else {
            groupReason = finalReason;
            groupMode = 0;
        }

        if (primarySettings == null) {
            // Built even for mode 0, with no process name, so primarySettings is never null after
            // this method.
            primarySettings = new ProcessGroup(0, requestedMode, groupMode,
                    groupReason, null, 0);
        }

        // The backup warmup strategy is read only when the group holds more than one process; a
        // negative config value keeps the current strategy.
        if (primarySettings.processes.length > 1) {
            int localWarmup = getConfigInt("ucm_webview_backup_render_warmup_strategy",
                    warmupStrategy);
            if (localWarmup >= 0) {
                warmupStrategy = localWarmup;
            }
        }
    }

    private static boolean isSeccompEnabled(int mode) {
        // Mode 11 always returns false. For any other mode, a debug property of 0 or 1 decides;
        // otherwise seccomp is on only when the config value is exactly "1".
        if (mode != 11) {
            int value = org.chromium.base.helper.SystemPropertyReader.getIntProperty("debug.uc.sandbox.seccomp", -1);
            if (value == 0 || value == 1) {
                return value == 1;
            } else {
                return "1".equals(
                        getConfigString("ucm_multi_process_enable_seccomp"));
            }
        }
        return false;
    }

    /**
     * Follows the same pattern as initPrimaryProcess, but for the GPU group (type 1): validity is
     * checked by ProcessTypes and the config key is "ucm_gpu_process_mode". The reason starts at
     * 21 and is left there only on the pre-Lollipop branch, where mode 2 drops to 0.
     */
    private static void initGpuProcess() {
        boolean allowed = ak.a;
        int reason = 21;
        int requestedMode;
        int mode;

        resolve:
        {
            int candidateReason;
            if (!allowed) {
                candidateReason = 45;
                mode = 0;
            } else if (singleProcessMode) {
                mode = org.chromium.base.CommandLine.getInstance().hasSwitch("single-process") ? 0 : 2;
                candidateReason = 40;
            } else if (TestConfig.exceptionEnabled) {
                mode = TestConfig.gpuOverride ? 2 : 0;
                candidateReason = 99;
            } else if (DebugFlags.gpuProcessEnabled) {
                // values of 10 and above are overrides that still go through the checks below
                mode = DebugFlags.gpuProcessMode;
                // Worked examples: a debug value of 12 becomes 2 with reason 39 and is still
                // checked. A valid value below 10 returns at once with reason 44. An invalid value
                // becomes -1, so the config key decides.
                if (mode >= 10) {
                    mode -= 10;
                    if (ProcessTypes.ProcessTypeChecks.isValidType(mode)) {
                        candidateReason = 39;
                    } else {
                        mode = -1;
                        candidateReason = 0;
                    }
                } else {
                    if (ProcessTypes.ProcessTypeChecks.isValidType(mode)) {
                        requestedMode = mode;
                        reason = 44;
                        break resolve;
                    }
                    mode = -1;
                    candidateReason = 0;
                }
            } else {
                mode = -1;
                candidateReason = 0;
            }

            if (mode == -1) {
                String modeStr = getConfigString("ucm_gpu_process_mode");
                if (!TextUtils.isEmpty(modeStr)) {
                    mode = ServiceUtils.toInt(modeStr, -1);
                    if (!ProcessTypes.ProcessTypeChecks.isValidType(mode)) {
                        candidateReason = 7;
                        mode = 0;
                    }
                } else {
                    mode = 0;
                }
            }

            // GPU process mode 2 needs API 21 or newer. On supported SDKs a "mali" GL renderer
            // falls back to 0 with reason 18; otherwise SysUtils.isLowEndDevice() true gives reason 48.
            if (mode == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isSupportedSdk()) {
                        GlInfo.queryGlInfo();
                        int checkedMode;
                        if (GlInfo.renderer.contains("mali")) {
                            candidateReason = 18;
                            checkedMode = 0;
                        } else {
                            checkedMode = mode;
                        }
                        // In every branch requestedMode keeps 2, so the group records what was
                        // asked for even when mode becomes 0.
                        requestedMode = mode;
                        mode = checkedMode;
                        reason = candidateReason;
                    } else if (!SysUtils.isLowEndDevice()) {
                        requestedMode = mode;
                        reason = candidateReason;
                    } else {
                        reason = 48;
                        requestedMode = mode;
                        mode = 0;
                    }
                } else {
                    requestedMode = mode;
                    mode = 0;
                }
            } else {
                requestedMode = mode;
                reason = candidateReason;
            }
        }

        // When the primary subIndex is 0, mode 2 is not kept: it becomes 1 if the primary group's
        // level is 0 and 0 otherwise, and that level becomes the reason. For example, level 0
        // gives mode 1 with reason 0.
        if (mode == 2 && getPrimaryProcId() == 0) {
            reason = primarySettings.level;
            if (reason == 0) {
                mode = 1;
            } else {
                mode = 0;
            }
        }

        ServiceTarget serviceTarget;
        if (mode == 2) {
            // Mode 2 needs the GPU service entry; if it is missing, the mode drops to 0 with
            // reason 3.
            serviceTarget = ServiceUtils.getGpuServiceInfo();
            if (serviceTarget == null) {
                reason = 3;
                mode = 0;
            }
        } else {
            serviceTarget = null;
        }
        if (reason != 44 && mode == 2) {
            // If the GPU process is restricted but checkCoreStamp clears it, the reason becomes 10
            // and mode 2 is kept. Otherwise the level becomes the reason and the mode drops to 0.
            HealthInfo info = HealthInfo.forProcess(1, mode);
            if (info.getRestrictionLevel() != 0) {
                info.checkCoreStamp();
                if (info.getRestrictionLevel() == 0) {
                    reason = 10;
                } else {
                    reason = info.getRestrictionLevel();
                    mode = 0;
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        // When debug.uc.gpu.dgic is 1, gpuParams becomes "DisableGPUInfoCache", with the trailing
        // comma removed, and the "ucm_gpu_params" config value is ignored. The result is always
        // passed to GpuDebugFlags.parseDebugArgs.
        if (org.chromium.base.helper.SystemPropertyReader.getIntProperty("debug.uc.gpu.dgic", -1) == 1) {
            builder.append("DisableGPUInfoCache,");
        }
        if (builder.length() != 0) {
            builder.setLength(builder.length() - 1);
            gpuParams = builder.toString();
        } else {
            gpuParams = getConfigString("ucm_gpu_params");
        }
        GpuDebugFlags.parseDebugArgs(gpuParams);

        // The GPU group is always built, but it gets a service name and index only in mode 2.
        // gpuSettings is its first process.
        if (mode == 2) {
            secondarySettings = new ProcessGroup(
                    1,
                    requestedMode,
                    mode,
                    reason,
                    serviceTarget.processName,
                    serviceTarget.processIndex
            );
        } else {
            secondarySettings = new ProcessGroup(
                    1,
                    requestedMode,
                    mode,
                    reason,
                    null,
                    0
            );
        }

        gpuSettings = secondarySettings.processes[0];
    }

    // Device kinds 1 and 3 match only on API 27, kind 2 on API 26 and 27.
    public static boolean isSupportedSdk() {
        // Kinds other than 1, 2 and 3 return false. Kind 1 skips both checks and reaches the same
        // API 27 test as kind 3.
        int deviceKind = ManufacturerCode.manufacturerId;
        if (deviceKind != 1) {
            if (deviceKind == 2) {
                return Build.VERSION.SDK_INT == 27 || Build.VERSION.SDK_INT == 26;
            }
            if (deviceKind != 3) {
                return false;
            }
        }
        return Build.VERSION.SDK_INT == 27;
    }

    /**
     * Returns null when the exception test is on, when debug.uc.multi.prestartup is 0, or when no
     * primary process is ready. Otherwise it fills id 0 for the primary process and id 2 for a
     * ready secondary process, and marks unused slots -1. For example, with only the primary ready
     * it gives count 1 and ids {0, -1, -1}.
     */
    private static PreStartupBridge.ServiceSettings buildPrestartupConfig() {
        if (TestConfig.exceptionEnabled) {
            return null;
        }

        int opt = org.chromium.base.helper.SystemPropertyReader.getIntProperty("debug.uc.multi.prestartup", 1);
        boolean enabled = opt != 0;
        if (!enabled) {
            return null;
        }

        int[] ids = new int[3];
        String[] names = new String[3];

        int count = 0;

        ProcessInstance setting = primarySettings.getReadyProcess();

        if (setting != null) {
            if (setting != null) {
                ids[0] = 0;
                names[0] = setting.serviceName;
                count++;
            }

            if (count > 0 && secondarySettings != null) {
                setting =
                        secondarySettings.getReadyProcess();
                if (setting != null) {
                    ids[count] = 2;
                    names[count] = setting.serviceName;
                    count++;
                }
            }

            for (int i = count; i < 3; ++i) {
                ids[i] = -1;
            }
        }

        if (count > 0) {
            return new PreStartupBridge.ServiceSettings(count, ids, names);
        }

        return null;
    }

    static void onRenderHealthChanged() {
        // renderHealth starts at 0, so a first reading of 0 changes nothing. Pre-startup is turned
        // on only when health returns to 0 and turned off for any other level.
        int health = getRenderHealth();
        if (renderHealth == health) {
            return;
        }

        UcLog.logInfo("Config", "Render health change: %d -> %d", renderHealth, health);
        renderHealth = health;

        PreStartupBridge.setEnable(health == 0);
    }

    public static HandlerProvider handlerProvider;
    public static StatsFactory serviceState;
    public static HashMap<String, Object> extraConfig;

    private static String getConfigString(String key) {
        // Both this method and the other getConfig helpers return null or their default once
        // extraConfig has been cleared, either at the end of loadSettings or in getAllConfigs.
        HashMap<String, Object> config = extraConfig;
        if (config == null) {
            return null;
        }

        return ServiceUtils.asString(config.get(key));
    }

    private static int getConfigInt(String key, int defaultValue) {
        HashMap<String, Object> config = extraConfig;
        if (config == null) {
            return defaultValue;
        }

        return ServiceUtils.toInt(config.get(key), defaultValue);
    }

    @SuppressWarnings("SameParameterValue")
    private static boolean getConfigBool(String key, boolean defaultValue) {
        HashMap<String, Object> config = extraConfig;
        if (config == null) {
            return defaultValue;
        }

        return ServiceUtils.toBoolean(config.get(key), defaultValue);
    }

    private static void logSettings() {
        int count = 0;
        ProcessInstance[] copy = settings;
        if (copy == null) {
            UcLog.logInfo("Config", "sSettings is null");
            return;
        }
        count = copy.length;
        UcLog.logInfo("Config", "setting count: %d", count);
        for (ProcessInstance w : copy) {
            UcLog.logInfo("Config", "setting: %s", w);
        }
    }

    public static ProcessInstance getSetting(int id) {
        // The table is copied to a local first, so the bounds check and the returned slot refer to
        // the same array. A null table, an id out of range or an empty slot leads to a logged
        // stack trace and a dump of the table, then a RuntimeException.
        ProcessInstance[] copy = settings;
        if (copy == null
                || id < 0
                || id >= copy.length
                || copy[id] == null) {
            UcLog.logWarning("Config", "procId: %d - sSettings: %s", id, settings,
                    new Throwable());
            logSettings();
            throw new RuntimeException(id + " ServiceSetting not exists");
        }

        return copy[id];
    }

    private static ProcessInstance getPrimarySetting() {
        // Assumes the settings are loaded and that the primary group has at least one process.
        return primarySettings.processes[0];
    }

    @CalledByNativeUnchecked
    public static Object[] getAllConfigs() {
        // If native code asks before anything has loaded, single-process mode is switched on
        // before loading, so the primary and GPU resolution take the single-process branch, and
        // the config is logged once.
        if (primarySettings == null) {
            singleProcessMode = true;
            ensureLoaded();
            logConfig();
        }
        ensureLoaded();

        int[] prostIds = new int[primarySettings.processes.length];
        for (int i = 0; i < prostIds.length; ++i) {
            prostIds[i] = primarySettings.processes[i].processId;
        }

        // The order is fixed for native callers: single-process flag, primary subIndex, primary
        // process ids, secondary subIndex, GPU processId and warmup strategy. Afterwards
        // serviceState and extraConfig are cleared.
        Object[] result = new Object[]{
                singleProcessMode,
                primarySettings.subIndex,
                prostIds,
                secondarySettings.subIndex,
                gpuSettings.processId,
                warmupStrategy
        };

        serviceState = null;
        extraConfig = null;

        return result;
    }

    @CalledByNativeUnchecked
    public static Object[] takeOutRenderProcCreateParams() {
        // The strategy is reset to 0 after it is read, so each value set through
        // RenderProcCreateParams is handed out only once.
        int captured = RenderProcCreateParams.renderProcStrategy;
        RenderProcCreateParams.renderProcStrategy = 0;
        return new Object[] { captured };
    }
}
