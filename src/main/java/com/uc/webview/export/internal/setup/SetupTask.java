/*
 * Runs verification steps for a loaded core on TaskRunner and reports each step's outcome to the
 * subclass through onStepComplete. Subclasses start steps with runTask under a step name. The
 * shared statusCallback turns a failed result into a UCSetupException, which it either throws or
 * stores on the sub task. Futures that are not yet done are kept by name, so waitTask, waitAll and
 * cancelAll can block on them or cancel them. The check steps read the sub task's options and the
 * verifyPolicy bit mask fixed at construction.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.cyclone.TaskRunner;
import com.uc.webview.export.cyclone.UCKnownException;
import com.uc.webview.export.internal.PreloadManagerProvider;
import com.uc.webview.export.internal.timing.TimingScope;
import com.uc.webview.export.internal.utility.LibraryUtil;
import com.uc.webview.export.internal.utility.ReflectionUtil;
import com.uc.webview.export.internal.utility.UCMPackageInfo;
import com.uc.webview.export.internal.utility.ValueUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class SetupTask {
    protected UCSubSetupTask subTask;
    protected SetupConfig setupConfig;
    /**
     * Bit mask taken from the VERIFY_POLICY option, 0 when absent. Bit 8 enables so verification,
     * 0x10 adds the hash check, and 0x40000000 and 0x10000000 feed the hash check's preload flag.
     */
    protected int verifyPolicy;

    /**
     * Negation of the sdk_setup option; checkSkipOldKernel uses it to pick the default for
     * skipping an outdated data dir.
     */
    protected boolean notSdkSetup;

    public SetupTask(UCSubSetupTask ucSubSetupTask, SetupConfig setupConfig) {
        this.setupConfig = setupConfig;
        this.subTask = ucSubSetupTask;
        // The cast expects the option to be an Integer when present; any other type throws
        // ClassCastException.
        Integer i = (Integer) subTask.getOption("VERIFY_POLICY");
        verifyPolicy = (i != null ? i : 0);
        notSdkSetup = !ValueUtil.isTrue((Boolean) subTask.getOption("sdk_setup"));
    }

    /**
     * Field initializers run before the constructor body, so context holds SetupEnv.context as it
     * was when this object was created.
     */
    protected Context context = SetupEnv.context;

    public abstract void execute();

    /**
     * @param completedDesc 本task完成后传给下面onStepComplete的参数
     */
    protected abstract void onStepComplete(String completedDesc);

    /**
     * Keyed by step name; reusing a name replaces the earlier future, so waits only see the latest
     * one. All access synchronizes on the map itself.
     */
    private Map<String, TaskRunner.Future> futures = new HashMap<>();

    private final ValueCallback<TaskRunner.Status> statusCallback = new ValueCallback<TaskRunner.Status>() {
        @Override
        public void onReceiveValue(TaskRunner.Status status) {
            if (status.result instanceof Throwable) {
                UCSetupException exception;
                if (status.result instanceof UCSetupException) {
                    exception = (UCSetupException) status.result;
                } else {
                    // Other throwables are wrapped with code 3005 and the step name, for example
                    // "[verifySo] failed".
                    exception = new UCSetupException(3005, "[" + status.desc + "] failed", (Throwable) status.result);
                }
                // policy 1: rethrow directly, otherwise record on the sub task
                if (1 == status.policy) {
                    throw exception;
                } else {
                    subTask.setException(exception);
                }
            } else {
                // On success the step name becomes completedDesc for the subclass.
                onStepComplete(status.desc);
            }
        }
    };

    public final void runTask(String stepDesc, Runnable runnable) {
        TaskRunner.Future future = TaskRunner.post(stepDesc, 1, runnable, statusCallback);
        // Only unfinished futures are stored, since a step that is already done needs no waiting.
        if (!future.isDone()) {
            synchronized (futures) {
                futures.put(stepDesc, future);
            }
        }
    }

    /**
     * Blocks on the named future while holding the map lock, so a concurrent runTask cannot store
     * its future until the wait ends. An unknown name returns at once. Entries stay in the map
     * after completion.
     */
    public final void waitTask(String metried) {
        synchronized (futures) {
            if (futures.isEmpty()) {
                return;
            }
            TaskRunner.Future future = futures.get(metried);
            if (future != null) {
                future.get();
            }
        }
    }

    public final void waitAll() {
        synchronized (futures) {
            if (futures.isEmpty()) {
                return;
            }
            // Waits in HashMap iteration order while holding the lock; the order does not matter
            // because every entry is awaited.
            for (Map.Entry<String, TaskRunner.Future> entry : futures.entrySet()) {
                entry.getValue().get();
            }
        }
    }

    public final void cancelAll() {
        synchronized (futures) {
            if (futures.isEmpty()) {
                return;
            }
            for (Map.Entry<String, TaskRunner.Future> entry : futures.entrySet()) {
                entry.getValue().cancel();
            }
            // Clearing after cancelling lets later waits return immediately.
            futures.clear();
        }
    }

    public final boolean hasPolicy(int policy) {
        // True if any bit is shared: with verifyPolicy 0x18, hasPolicy(8) and hasPolicy(0x10) are
        // true and hasPolicy(4) is false.
        return 0 != (policy & verifyPolicy);
    }

    protected final void checkSkipOldKernel() {
        runTask("checkSkip", new Runnable() {

            @Override
            public void run() {
                boolean skipOld = SetupDirChecker.isDataDirOutdated(context, setupConfig, subTask.mOptions);
                SetupConfig config = setupConfig;
                Map<String, Object> opts = subTask.mOptions;
                boolean sdkParam = notSdkSetup;

                // Only an outdated data dir can be excluded; a current one always passes this
                // step.
                if (skipOld) {
                    // A forced skip from ValueUtil bypasses both the default and the option.
                    boolean skip = ValueUtil.forceSkipOldKernel();
                    Boolean needSkip = null;

                    if (!skip) {
                        skip = !sdkParam; // sdk默认需要，其他默认不需要
                        // When set, skip_old_extra_kernel overrides the default either way: a
                        // non-SDK setup with the option true ends in error 4006.
                        needSkip = ValueUtil.optBoolean((Boolean) opts.get("skip_old_extra_kernel"));
                        if (needSkip != null) {
                            skip = needSkip.booleanValue();
                        }
                    }

                    if (skip) {
                        Log.e("EnvUtils", "checkParamSkipOldKernel:true");
                        // needSkip shows as null in the message when the forced skip or the
                        // default made the decision.
                        throw new UCSetupException(4006, String.format("UCM [%s] is excluded by param skip_old_extra_kernel value [%s].", config.dataDir, needSkip));
                    }
                }
            }
        });
    }

    protected final void checkVersion(ClassLoader classLoader) {
        runTask("checkVersion", new Runnable() {

            @Override
            public void run() {
                // 内核版本、功能匹配检查
                String coreExcludes = (String) subTask.getOption("core_ver_excludes");
                String sdkExcludes = (String) subTask.getOption("sdk_ver_excludes");
                // The version strings read through the given class loader are checked against the
                // exclude-rule options before the authentication call.
                SetupDirChecker.checkExcludeRules(coreExcludes, LibraryUtil.getCoreVersion(classLoader));
                SetupDirChecker.checkExcludeRules(sdkExcludes, LibraryUtil.getSdkVersion(classLoader));

                SetupConfig config = setupConfig;
                Context context = SetupTask.this.context;
                ClassLoader loader = classLoader;
                Map<String, Object> attch = subTask.mOptions;
                try (TimingScope timing = TimingScope.openScope(83109167)) {
                    // Requires setupConfig to be a UCMPackageInfo; any other subtype fails this
                    // cast.
                    UCMPackageInfo info = (UCMPackageInfo) config;
                    Class<?> sdkAuth;
                    try {
                        // Passing true runs the class's static initializers in the given loader; a
                        // missing class becomes error 4014.
                        sdkAuth = Class.forName("com.uc.webview.browser.shell.SdkAuthentication", true, loader);
                    } catch (ClassNotFoundException e) {
                        throw new UCSetupException(4014, e);
                    }

                    Method method;
                    Object[] args;
                    try {
                        // Prefers the overload that takes the options, passing a HashMap copy so
                        // the callee cannot alter subTask.mOptions. It falls back to the
                        // two-argument form, and error 4015 is raised when neither exists.
                        method = sdkAuth.getMethod("tryLoadUCCore", Context.class, UCMPackageInfo.class, HashMap.class);
                        HashMap<String, Object> hashMap = new HashMap<>(attch.size());
                        hashMap.putAll(attch);
                        args = new Object[]{context, info, hashMap};
                    } catch (NoSuchMethodException e) {
                        try {
                            method = sdkAuth.getMethod("tryLoadUCCore", Context.class, UCMPackageInfo.class);
                            args = new Object[]{context, info};
                        } catch (NoSuchMethodException er) {
                            throw new UCSetupException(4015, er);
                        }
                    }

                    try {
                        // Any result other than true is reported as error 4017.
                        boolean ret = ValueUtil.isTrue((Boolean) ReflectionUtil.invoke(null, sdkAuth, method, args));
                        if (!ret) {
                            throw new UCSetupException(4017, "tryLoadUCCore return false.");
                        }
                    } catch (UCKnownException e) {
                        throw e;
                    } catch (Throwable e) {
                        int errno = 4016;
                        String str = e.getMessage();
                        if (str != null) {
                            // a message starting with "9" carries a 4-digit error code
                            int f = str.indexOf("9");
                            // "9102 bad sign" gives index 0 and parses "9102", so errno is 9102.
                            // "Err 9102" has index 4, so it stays 4016. "9" or "9ab1" throw inside
                            // the try and also leave 4016.
                            if (f == 0) {
                                try {
                                    errno = Integer.parseInt(str.substring(f, f + 4));
                                } catch (Exception ex) {
                                    // ignore
                                }
                            }
                        }
                        // Only codes parsed from the message reach 9000 or more; everything else
                        // gets the generic 4016.
                        if (errno >= 9000) {
                            throw new UCSetupException(errno, e);
                        }
                        throw new UCSetupException(4016, e);
                    }
                }
            }
        });
    }

    protected final void verifySoFiles(ClassLoader classLoader) {
        // Without bit 8 the step is reported complete at once and no task is posted.
        if (!hasPolicy(8)) {
            onStepComplete("verifySo");
            return;
        }
        runTask("verifySo", new Runnable() {
            @Override
            public void run() {
                SetupConfig config = setupConfig;
                Context context = SetupTask.this.context;
                int policy = verifyPolicy;

                try (TimingScope tiva = TimingScope.openScope(25490708)) {
                    // Each entry holds a file name at index 0 and an expected size string at index
                    // 1. A null array fails with 3019; an empty one passes after a log line.
                    String[][] libs = LibraryUtil.getNativeLibraries(classLoader);
                    if (libs == null) {
                        throw new UCSetupException(3019, "getNativeLibraries failed");
                    } else if (libs.length == 0) {
                        Log.d("EnvUtils", "checkSoSizeAndHash libraries is empty");
                    } else {
                        String libDirPath = config.soDirPath;
                        // Without a configured so dir, sizes are checked in the app's native
                        // library dir.
                        if (libDirPath == null) {
                            libDirPath = context.getApplicationInfo().nativeLibraryDir;
                        }
                        boolean libCrcCheck = (policy & 0x10) != 0;
                        for (String[] lib : libs) {
                            String libName = lib[0];
                            long libSize = ValueUtil.parseLong(lib[1]);
                            File libFile = new File(libDirPath, libName);
                            // File.length is 0 for a missing file, so a missing library mismatches
                            // unless its expected size is 0. The first mismatch throws 1008 and
                            // stops the loop.
                            if (libFile.length() != libSize) {
                                Log.d("EnvUtils", "组件校验 So Size Failed [" + libFile.getAbsolutePath() + "]");
                                throw new UCSetupException(1008, String.format(Locale.CHINA, "So file [%s] with length [%d] mismatch to predefined [%d].", libFile, libFile.length(), libSize));
                            }
                            Log.d("EnvUtils", String.format(Locale.CHINA, "Check file size ok [%s].", libFile));
                        }

                        if (libCrcCheck) {
                            // The hash step reads soDirPath directly, so when it is null or empty
                            // the step ends here without hashing, even though the size check used
                            // the fallback dir.
                            String libPath = config.soDirPath;
                            // The policy mask itself is passed on as coreVersion.
                            Integer coreVersion = policy;
                            if (context == null || ValueUtil.isEmpty(libPath) || libs == null || libs.length <= 0 || coreVersion == null) {
                                return;
                            }
                            try (TimingScope timingScope = TimingScope.openScope(16372251)) {
                                boolean hasWebViewInService = (coreVersion & 0x40000000) != 0;
                                boolean hasWebViewInMain = (coreVersion & 0x10000000) != 0;
                                // The preload file is consulted only when one of the two bits is
                                // set. For example, policy 0x10000018 with the file present gives
                                // newWebViewFlag true.
                                boolean preloadReexistsFlag = (hasWebViewInService || hasWebViewInMain) && (PreloadManagerProvider.getPreloadFile(context)).exists();
                                boolean newWebViewFlag = false;
                                if (hasWebViewInService || hasWebViewInMain) {
                                    newWebViewFlag = preloadReexistsFlag;
                                }
                                Log.d("FileVerifier", "newWebViewFlag : " + String.valueOf(newWebViewFlag));
                                SoInstaller.verifyLibraries(context, libPath, libs, coreVersion, newWebViewFlag);
                                // Reached only when verifyLibraries returns without throwing.
                                PreloadManagerProvider.onSoVerified(context);
                            }
                        }
                    }
                }
            }
        });
    }
}
