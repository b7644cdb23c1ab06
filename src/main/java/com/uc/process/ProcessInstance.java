/*
 * Describes one child process slot: its type, its desired and obtained modes, its fallback reason
 * and its optional service class name. It also derives the setting, header and statistics keys
 * used to report on that slot. The constructor wires the slot to its own HealthInfo and
 * ServiceMonitor, and attaches a stats listener when a factory is configured. Before launch,
 * callers use shouldPreSetup and getPreSetupInfo or putLibFds to fill a Bundle with file
 * descriptors for the dex and native libraries. The mode queries such as isPreloadAllowed and
 * isRestricted steer those choices. When TestConfig.enabled is true at construction, a
 * ProcessFlags object also tracks one-shot and retry state for tests.
 */
package com.uc.process;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

import org.chromium.base.utils.MiscUtil;

public class ProcessInstance {
    private static final boolean $assertionsDisabled = !ProcessInstance.class.desiredAssertionStatus();
    public final ProcessGroup group;
    public final int processId;
    public final int slotIndex;
    public final int processType;
    public final int desiredMode;
    public final int gotMode;
    private final int defaultReason;
    public final String settingName;
    public final HealthInfo connection;
    public final ServiceMonitor monitor;
    public final String serviceName;
    int restartCount;
    public boolean warmed;
    boolean preSetup;
    protected int retryCount;
    int reasonOverride;
    public ProcessFlags flags;
    boolean started;
    boolean paused;
    public int realMode;
    int pid;
    private int preSetupState;

    public ProcessInstance(ProcessGroup group, int processId, int slotIndex, int processType, int desiredMode, int gotMode, int defaultReason, String serviceName) {
        this.preSetupState = -1;
        this.group = group;
        this.processId = processId;
        this.slotIndex = slotIndex;
        this.processType = processType;
        this.desiredMode = desiredMode;
        this.gotMode = gotMode;
        this.serviceName = serviceName;
        this.defaultReason = defaultReason;
        // realMode starts at -1 when some non-zero mode was obtained, and at 0 otherwise;
        // onRealModeChanged overwrites it later.
        this.realMode = gotMode > 0 ? -1 : 0;
        // buildKey reads processType and group, so both must be assigned before this line.
        this.settingName = buildKey("ServiceSetting");
        if (isMainProcess()) {
            if (!$assertionsDisabled && this.gotMode != 0 && this.gotMode != 2 && this.gotMode != 1 && this.gotMode != 12 && this.gotMode != 11) {
                throw new AssertionError();
            }
        } else if (!$assertionsDisabled && this.gotMode != 0 && this.gotMode != 1 && this.gotMode != 2) {
            throw new AssertionError();
        }
        // These helpers receive a partly built this; the fields they might read are already set
        // above.
        this.connection = new HealthInfo(this);
        this.monitor = new ServiceMonitor(this);
        if (ServiceConfig.serviceState != null) {
            this.monitor.stateListener = ServiceConfig.serviceState.createStats(this);
        }
        if (TestConfig.enabled) {
            this.flags = new ProcessFlags();
            if (TestConfig.skipStatsEnabled) {
                // skipStats mirrors isDisabledByConfig; shouldCountRetry then refuses to count
                // when it is true.
                this.flags.skipStats = !isDisabledByConfig();
            }
        }
    }

    ProcessInstance(int processType, int desiredMode) {
        // A groupless slot with id 0 and an empty service name, which uses one mode value for both
        // desired and obtained mode.
        this(null, 0, 0, processType, desiredMode, desiredMode, 0, "");
    }

    public final boolean isMainProcess() {
        return this.processType == 0;
    }

    public final boolean isGpuProcess() {
        return 1 == this.processType;
    }

    public final boolean isPreloadAllowed() {
        if (isGpuProcess()) {
            return false;
        }
        // GPU slots never preload. Every other slot depends only on its obtained mode.
        return ProcessMode.ProcessModeChecks.isTypeTwo(this.gotMode);
    }

    public final boolean isInProcessMode() {
        if (isGpuProcess()) {
            return false;
        }
        return this.gotMode == 1 || this.gotMode == 2;
    }

    public final boolean isRestricted() {
        if (isGpuProcess()) {
            return ProcessTypes.ProcessTypeChecks.isSpecialType(this.gotMode);
        }
        return ProcessMode.ProcessModeChecks.isTypeOneOrTwo(this.gotMode);
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final int getReason() {
        // A non-zero override wins; zero means no override, so the constructor's default reason
        // applies.
        return this.reasonOverride != 0 ? this.reasonOverride : this.defaultReason;
    }

    public final boolean hasServiceName() {
        return !TextUtils.isEmpty(this.serviceName);
    }

    final int getTimeout() {
        if (TestConfig.enabled) {
            return ServiceConfig.startupTimeoutMs;
        }
        // Outside tests, the 60000 ms limit applies only to a main-process slot that allows
        // preload and has not been pre-set-up; every other case uses the configured timeout.
        if (this.preSetup || !isMainProcess() || !isPreloadAllowed()) {
            return ServiceConfig.startupTimeoutMs;
        }
        return 60000;
    }

    /**
     * The GPU and single-slot branches give "<type name>.<key>". A slot in a multi-slot group gets
     * its global processId inserted, e.g. id 4 gives "<type name>4.<key>". Only the GPU branch
     * formats without an explicit locale.
     */
    public final String buildKey(String key) {
        if (isGpuProcess()) {
            return String.format("%s.%s", new Object[]{ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.processType), key});
        } else if (this.group == null || this.group.count <= 1) {
            return String.format(Locale.getDefault(), "%s.%s", new Object[]{ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.processType), key});
        } else {
            return String.format(Locale.getDefault(), "%s%d.%s", new Object[]{ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.processType), Integer.valueOf(this.processId), key});
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s process: %d/%d/%d, %s, %s", new Object[]{ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.processType), Integer.valueOf(this.desiredMode), Integer.valueOf(this.gotMode), Integer.valueOf(this.realMode), FallbackReason.FallbackReasonTable.getFallbackReasonName(getReason()), this.serviceName});
    }

    public final String describeIds() {
        return String.format(Locale.getDefault(), "%s%d/%d/%d/%d", new Object[]{ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.processType), Integer.valueOf(this.processId), Integer.valueOf(this.desiredMode), Integer.valueOf(this.gotMode), Integer.valueOf(this.realMode)});
    }

    public final String describeStatus() {
        // Returns nothing to report when no mode was requested and no fallback reason exists.
        // Otherwise a multi-slot group prefixes the slot index, e.g. "[1]".
        if (this.desiredMode <= 0 && getReason() == 0) {
            return "";
        }
        String processTypeName = ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.processType);
        return String.format(Locale.getDefault(), "%s%s: %d/%d/%d %s", new Object[]{this.group.count > 1 ? "[" + this.slotIndex + "]" : "", processTypeName, Integer.valueOf(this.desiredMode), Integer.valueOf(this.gotMode), Integer.valueOf(this.realMode), FallbackReason.FallbackReasonTable.getFallbackReasonName(getReason())});
    }

    final String buildModeKey(String name) {
        return String.format(Locale.getDefault(), "u4-core-%s-mode-%s", new Object[]{ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.processType), name});
    }

    public final void onRealModeChanged(int mode) {
        // The old and new values are logged before the overwrite, then both the real mode and the
        // current reason are published as headers.
        SandboxLog.logInfoFormatted(this.settingName, "real process mode changed: %d <- %d", Integer.valueOf(mode), Integer.valueOf(this.realMode));
        this.realMode = mode;
        org.chromium.base.WebViewActionHistory.addHeader(buildModeKey("real"), String.valueOf(mode));
        org.chromium.base.WebViewActionHistory.addHeader(buildModeKey("why"), String.valueOf(getReason()));
    }

    public final boolean shouldPreSetup() {
        // The result is cached as a tri-state: -1 unknown, 0 no, 1 yes. The check is repeated
        // under the monitor lock so it is computed once.
        if (this.preSetupState == -1) {
            synchronized (this.monitor) {
                if (this.preSetupState == -1) {
                    // A configured core library path always forces pre-setup; otherwise it is
                    // skipped for an empty service name or one deriving from ChildProcessService.
                    if (ServiceConfig.corelibPath != null) {
                        this.preSetupState = 1;
                    } else if (TextUtils.isEmpty(this.serviceName) || MiscUtil.isSubclassOf(this.serviceName, "org.chromium.base.process_launcher.ChildProcessService")) {
                        this.preSetupState = 0;
                    } else {
                        this.preSetupState = 1;
                    }
                    SandboxLog.logVerboseFormatted(this.settingName, "shouldPreSetupConnection: %b", Boolean.valueOf(this.preSetupState == 1));
                }
            }
        }
        return this.preSetupState == 1;
    }

    final void reportStats() {
        // key/value pairs: even entries are key suffixes, odd entries their values
        String[] pairs = new String[]{"desire", String.valueOf(this.desiredMode), "got", String.valueOf(this.gotMode), "why", String.valueOf(getReason())};
        // Steps two at a time over the three pairs, publishing headers such as
        // "u4-core-<type>-mode-desire".
        for (int index = 0; index < 6; index += 2) {
            org.chromium.base.WebViewActionHistory.addHeader(buildModeKey(pairs[index]), pairs[index + 1]);
        }
        if (1 == this.processType) {
            // Mode 1 is labelled "in process", mode 2 "full", and any other value "none".
            org.chromium.base.WebViewActionHistory.addHeader("gpuProcessMode", this.gotMode == 1 ? "in process" : this.gotMode == 2 ? "full" : "none");
        }
    }

    public final void putLibFds(Bundle bundle) {
        if (!isPreloadAllowed()) {
            return;
        }
        Context context = org.chromium.base.ContextUtils.getApplicationContext();
        int count = 1;
        int[] ids = new int[1];
        String[] names = new String[1];
        ParcelFileDescriptor[] fds = new ParcelFileDescriptor[1];
        // Single-slot arrays start with id -1, a null name and a null descriptor.
        for (int index = 0; index <= 0; index++) {
            ids[0] = -1;
            names[0] = null;
            fds[0] = null;
        }
        String libPath = MiscUtil.getBtmLibraryPath(ServiceConfig.corelibPath);
        // A descriptor is passed only for a non-empty path outside the app's own native library
        // directory. If opening it throws, count drops to 0 and the bundle is left untouched.
        if (libPath != null && libPath.length() > 0 && !libPath.startsWith(context.getApplicationInfo().nativeLibraryDir)) {
            try {
                fds[0] = ServiceUtils.openFileDescriptor(libPath);
                ids[0] = 0;
                names[0] = "libbtm.so";
            } catch (Throwable unused) {
                count = 0;
            }
        } else {
            count = 0;
        }
        if (count <= 0) {
            return;
        }
        try {
            bundle.putIntArray("third.lib.ids", ids);
            bundle.putStringArray("third.lib.names", names);
            bundle.putParcelableArray("third.lib.fds", fds);
        } catch (Throwable unused2) {
        }
    }

    public final void updateMonitor(long time) {
        ServiceMonitor serviceMonitor = this.monitor;
        if (serviceMonitor.stateListener != null) {
            serviceMonitor.stateListener.setTime(time);
        }
    }

    public final boolean isConnected() {
        return this.connection.getRestrictionLevel() == 0;
    }

    public final Bundle getPreSetupInfo(Bundle bundle) throws PreSetupException {
        String dexPath = ServiceConfig.dexPath;
        String odexPath = ServiceConfig.odexPath;
        String corelibPath = ServiceConfig.corelibPath;
        // The odex directory is created if absent. A missing path from a failed mkdirs or a thrown
        // exception becomes a PreSetupException whose message is the error text followed by " - "
        // and the path.
        if (!TextUtils.isEmpty(odexPath)) {
            String error;
            try {
                File file = new File(odexPath);
                if (!file.exists()) {
                    SandboxLog.log(4, this.settingName, "mkdir - ".concat(String.valueOf(odexPath)), (Throwable) null);
                    if (!file.mkdirs()) {
                        error = "mkdir failure";
                    } else {
                        error = null;
                    }
                } else {
                    error = null;
                }
            } catch (Throwable e) {
                error = "mkdir exception ".concat(String.valueOf(e));
            }
            if (error != null) {
                String message = error + " - " + odexPath;
                SandboxLog.logError(this.settingName, message);
                throw new PreSetupException(message);
            }
        }
        try {
            // Any failure here, including unchecked ones, is rethrown as PreSetupException
            // carrying the original's toString.
            ServiceUtils.checkFilesExist(this.settingName, dexPath, odexPath, corelibPath, true);
        } catch (Throwable e) {
            throw new PreSetupException(e.toString());
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Descriptors are added only for preload-capable slots; the crash descriptor below is
        // attached in every case.
        if (isPreloadAllowed()) {
            ParcelFileDescriptor dexFd;
            if (TextUtils.isEmpty(dexPath)) {
                dexFd = null;
            } else {
                dexFd = ServiceUtils.openFileDescriptor(dexPath);
            }
            ParcelFileDescriptor[] libFds = new ParcelFileDescriptor[ServiceConfig.libNames.length];
            for (int index = 0; index < libFds.length; index++) {
                String libName = ServiceConfig.libNames[index];
                // Without a core library path, the app's native library dir is used. A name "foo"
                // resolves to "<dir>/libfoo.so".
                String libPath = (TextUtils.isEmpty(corelibPath) ? org.chromium.base.ContextUtils.getApplicationContext().getApplicationInfo().nativeLibraryDir : corelibPath)
                        + File.separator + "lib" + libName + ".so";
                libFds[index] = ServiceUtils.openFileDescriptor(libPath);
                SandboxLog.log(2, this.settingName, "use ".concat(String.valueOf(libPath)), (Throwable) null);
            }
            bundle.putParcelable("dex.fd", dexFd);
            bundle.putParcelableArray("lib.fd", libFds);
            SandboxLog.log(4, this.settingName,
                    new StringBuilder("getExtenalPreSetupInfo, dex.fd: ")
                    .append(dexFd == null ? "[fd: null]" : "[fd: " + dexFd.getFd() + "]").append(", lib.fd: ")
                    .append(MiscUtil.fdsToString(libFds)).toString(), (Throwable) null);
        }
        ServiceUtils.attachCrashFd(bundle);
        return bundle;
    }

    final void resetRetryCount() {
        this.retryCount = 0;
    }

    public final boolean isDisabledByConfig() {
        // True when the TestConfig flag for this slot's kind (GPU, preload-capable, other) is
        // false.
        if (isGpuProcess()) {
            return !TestConfig.gpuDisabled;
        }
        if (isPreloadAllowed()) {
            return !TestConfig.preloadDisabled;
        }
        return !TestConfig.defaultDisabled;
    }

    public final boolean shouldCountRetry() {
        // Counting happens only in test mode, for slots where isDisabledByConfig holds and
        // skipStats is off. flags is non-null only if TestConfig.enabled was already set at
        // construction.
        if (!TestConfig.enabled || !isDisabledByConfig()) {
            return false;
        }
        if (this.flags.skipStats) {
            return false;
        }
        // With the limit at 1, the first call returns true and increments retryAttempts to 1, and
        // every later call returns false.
        int limit = TestConfig.extendedRetry ? 5 : 1;
        if (this.flags.retryAttempts >= limit) {
            return false;
        }
        ProcessFlags processFlags = this.flags;
        processFlags.retryAttempts++;
        return true;
    }

    public final boolean tryMarkFinished() {
        if (!TestConfig.enabled) {
            return false;
        }
        // One-shot: the first call after creation returns true and every later call returns false.
        if (this.flags.finished) {
            return false;
        }
        this.flags.finished = true;
        return true;
    }

    public final boolean tryMarkInitialized() {
        if (!TestConfig.enabled) {
            return false;
        }
        if (this.flags.initialized) {
            return false;
        }
        this.flags.initialized = true;
        return true;
    }

    public static final class PreSetupException extends Exception {
        PreSetupException(String message) {
            super(message);
        }
    }

    /**
     * Test-only state created per slot when TestConfig.enabled is set.
     */
    public static final class ProcessFlags {
        public boolean skipStats;
        boolean finished;
        boolean initialized;
        int retryAttempts;

        ProcessFlags() {
        }
    }
}
