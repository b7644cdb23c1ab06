package com.uc.tinker.upgrade;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.c.g;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.loader.TinkerRuntimeException;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uc.tinker.upgrade.crash.UncaughtHandler;
import com.uc.tinker.upgrade.report.ForwardingPatchListener;
import com.uc.tinker.upgrade.report.ForwardingResultHandler;
import com.uc.tinker.upgrade.report.ReportingPatchListener;
import com.uc.tinker.upgrade.report.UpgradePatchListener;
import com.uc.tinker.upgrade.report.UpgradeStats;
import com.uc.tinker.upgrade.service.UpgradePatchResultService;
import com.uc.tinker.upgrade.support.PlatformTinkerLog;
import com.uc.tinker.upgrade.support.TinkerIds;
import com.uc.upgrade.model.ComponentInfo;
import com.uc.upgrade.model.ComponentParam;
import com.uc.upgrade.model.DownloadListener;
import com.uc.upgrade.model.UpgradeListener;
import com.uc.upgrade.model.UpgradeManager;
import com.uc.upgrade.model.UpgradeParam;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.util.Map;

/**
 * Ties the upgrade client's check and download callbacks to the Tinker patch state. One instance
 * exists per process, created by init().
 */
public class TinkerPatcher implements UpgradeChecker.UpgradeCallback, DownloadListener, UpgradeListener {
    public static final String TAG = "Tinker." + TinkerPatcher.class.getSimpleName();

    /**
     * Stays null until init() runs. getInstance() returns it as is.
     */
    private static TinkerPatcher instance = null;

    public ApplicationLike mApplicationLike;

    private static boolean initialized = false;

    private UpgradeConfig config;

    private UpgradeChecker deployer;

    private UpgradeManager upgradeClient;

    /**
     * Returns false unless the earlier load reported return code 0. Any Throwable also gives
     * false, so callers never see an exception.
     */
    public static boolean installNativeLibraryAbi(ApplicationLike tinkerApplication, String abi) {
        try {
            final Intent tinkerResultIntent = tinkerApplication.getTinkerResultIntent();
            // Short-circuits, so a_2.a is only called when the load return code is 0.
            return (ShareIntentUtil.getIntentReturnCode(tinkerResultIntent) == 0
                    && com.tencent.tinker.lib.a.a_2.a(tinkerApplication, abi));
        } catch (Throwable thr) {
            new StringBuilder("installNativeLibraryABIWithoutTinkerInstalled exception:").append(thr);
            return false;
        }
    }

    /**
     * May run once per process. A second call throws even if the first one failed partway.
     */
    public static synchronized void init(ApplicationLike tinkerApplication, UpgradeConfig config) {
        if (initialized) {
            throw new RuntimeException(TAG + " TinkerManager has initialized!");
        }
        // Set before any other step. If a later step throws, init() can't be retried, and
        // getInstance() stops throwing.
        initialized = true;

        // Installed first so that a crash in the rest of init() reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());

        // The constructor runs checkOnLaunch() before the reporters and the loader below are set
        // up. Anything that check does synchronously sees them unset.
        instance = new TinkerPatcher(tinkerApplication, config);

        // Needs instance to be assigned already, because getDeployTinkerId() is an instance
        // method.
        UpgradeStats.setVersionInfo(config.mBuildId, instance.getDeployTinkerId());

        com.tencent.tinker.lib.f.a_2.a(new PlatformTinkerLog());
        // The reporters are kept in static fields so the static accessors below can reach them
        // after init() returns.
        loadReporter = new ForwardingPatchListener(tinkerApplication.getApplication());
        patchReporter = new ReportingPatchListener(tinkerApplication.getApplication());
        listener = new UpgradePatchListener(tinkerApplication.getApplication());
        patchResultHandler = new ForwardingResultHandler();

        com.tencent.tinker.lib.e.a_2.a_3 builder = new com.tencent.tinker.lib.e.a_2.a_3(tinkerApplication.getApplication());
        int tinkerFlags = tinkerApplication.getTinkerFlags();
        // A status of -1 means the flags are not yet set. Each of the following fields rejects
        // both null and a second assignment.
        if (builder.status != -1) {
            throw new TinkerRuntimeException("tinkerFlag is already set.");
        }
        builder.status = tinkerFlags;
        if (loadReporter == null) {
            throw new TinkerRuntimeException("loadReporter must not be null.");
        }
        if (builder.boE != null) {
            throw new TinkerRuntimeException("loadReporter is already set.");
        }
        builder.boE = loadReporter;
        if (listener == null) {
            throw new TinkerRuntimeException("listener must not be null.");
        }
        if (builder.boD != null) {
            throw new TinkerRuntimeException("listener is already set.");
        }
        builder.boD = listener;
        if (patchReporter == null) {
            throw new TinkerRuntimeException("patchReporter must not be null.");
        }
        if (builder.boF != null) {
            throw new TinkerRuntimeException("patchReporter is already set.");
        }
        builder.boF = patchReporter;
        Boolean verifyFlag = tinkerApplication.getTinkerLoadVerifyFlag();
        if (verifyFlag == null) {
            throw new TinkerRuntimeException("tinkerLoadVerifyFlag must not be null.");
        }
        if (builder.boO != null) {
            throw new TinkerRuntimeException("tinkerLoadVerifyFlag is already set.");
        }
        builder.boO = verifyFlag;
        // The loader object is built only after all four fields pass their checks, so a missing
        // one stops init() before anything is registered.
        com.tencent.tinker.lib.e.a_2 tinker = builder.HJ();
        com.tencent.tinker.lib.e.a_2.a(tinker);
        Intent tinkerResultIntent = tinkerApplication.getTinkerResultIntent();
        // Set whether or not Tinker is enabled, so it also holds on the disabled path.
        com.tencent.tinker.lib.e.a_2.sInstalled = true;
        TinkerPatchService.a(patchResultHandler, UpgradePatchResultService.class);
        com.tencent.tinker.lib.f.a_2.i("Tinker.Tinker", "try to install tinker, isEnable: %b, version: %s",
                ShareTinkerInternals.isTinkerEnabled(tinker.tinkerFlags), "1.9.14.3");
        if (!ShareTinkerInternals.isTinkerEnabled(tinker.tinkerFlags)) {
            com.tencent.tinker.lib.f.a_2.e("Tinker.Tinker", "tinker is disabled");
        } else {
            // A null result intent is only fatal when Tinker is enabled. The disabled branch never
            // reads it.
            if (tinkerResultIntent == null) {
                throw new TinkerRuntimeException("intentResult must not be null.");
            }
            // 解析加载结果并上报
            tinker.boK = new com.tencent.tinker.lib.e.d();
            com.tencent.tinker.lib.e.d loadResult = tinker.boK;
            Context context = tinker.context;
            com.tencent.tinker.lib.e.a_2 tinkerForContext = com.tencent.tinker.lib.e.a_2.bQ(context);
            loadResult.bpc = ShareIntentUtil.getIntentReturnCode(tinkerResultIntent);
            loadResult.costTime = ShareIntentUtil.getIntentPatchCostTime(tinkerResultIntent);
            loadResult.boS = ShareIntentUtil.getBooleanExtra(tinkerResultIntent, "intent_patch_system_ota", false);
            loadResult.oatDir = ShareIntentUtil.getStringExtra(tinkerResultIntent, "intent_patch_oat_dir");
            // Interpret mode is taken to be on exactly when the oat dir extra equals "interpet".
            loadResult.boR = "interpet".equals(loadResult.oatDir);
            boolean isMainProcess = tinkerForContext.boI;
            com.tencent.tinker.lib.f.a_2.i("Tinker.TinkerLoadResult",
                    "parseTinkerResult loadCode:%d, process name:%s, main process:%b, systemOTA:%b, fingerPrint:%s, oatDir:%s, useInterpretMode:%b",
                    loadResult.bpc, ShareTinkerInternals.getProcessName(context), isMainProcess, loadResult.boS,
                    Build.FINGERPRINT, loadResult.oatDir, loadResult.boR);
            String oldVersion = ShareIntentUtil.getStringExtra(tinkerResultIntent, "intent_patch_old_version");
            String newVersion = ShareIntentUtil.getStringExtra(tinkerResultIntent, "intent_patch_new_version");
            File patchDirectory = tinkerForContext.boC;
            File patchInfoFile = tinkerForContext.boG;
            if (oldVersion != null && newVersion != null) {
                // The main process records newVersion and other processes record oldVersion. The
                // two can differ while a new patch waits for the main process to restart.
                if (isMainProcess) {
                    loadResult.boP = newVersion;
                } else {
                    loadResult.boP = oldVersion;
                }
                com.tencent.tinker.lib.f.a_2.i("Tinker.TinkerLoadResult",
                        "parseTinkerResult oldVersion:%s, newVersion:%s, current:%s", oldVersion, newVersion,
                        loadResult.boP);
                String patchVersionDirectory = SharePatchFileUtil.getPatchVersionDirectory(loadResult.boP);
                // boT through boY are set only when the version gives a non-empty directory name.
                // Otherwise they stay null, and the branches below that check them throw.
                if (!ShareTinkerInternals.isNullOrNil(patchVersionDirectory)) {
                    loadResult.boT = new File(patchDirectory.getAbsolutePath() + "/" + patchVersionDirectory);
                    loadResult.boU = new File(loadResult.boT.getAbsolutePath(),
                            SharePatchFileUtil.getPatchVersionFile(loadResult.boP));
                    loadResult.boV = new File(loadResult.boT, "dex");
                    loadResult.boW = new File(loadResult.boT, "lib");
                    loadResult.boX = new File(loadResult.boT, "res");
                    loadResult.boY = new File(loadResult.boX, "resources.apk");
                }
                boolean isProtectedApp = ShareIntentUtil.getBooleanExtra(tinkerResultIntent, "intent_is_protected_app",
                        false);
                loadResult.patchInfo = new SharePatchInfo(oldVersion, newVersion, isProtectedApp, false,
                        Build.FINGERPRINT, loadResult.oatDir);
                // True only when both versions are present and differ. Line 337 uses it to report
                // once, from the main process.
                loadResult.boQ = !oldVersion.equals(newVersion);
            }
            // When the intent carries an exception, only that exception is reported. The
            // code-specific handling below is skipped.
            Throwable patchException = ShareIntentUtil.getIntentPatchException(tinkerResultIntent);
            if (patchException != null) {
                com.tencent.tinker.lib.f.a_2.i("Tinker.TinkerLoadResult", "Tinker load have exception loadCode:%d",
                        loadResult.bpc);
                int loadCode = loadResult.bpc;
                // Maps load codes to the error code passed to boE.a: -25 gives -4, -23 gives -3,
                // -14 gives -2, and any other code, -20 included, gives -1.
                int errorCode = loadCode != -25 ? loadCode != -23 ? loadCode != -20 && loadCode == -14 ? -2 : -1 : -3 : -4;
                tinkerForContext.boE.a(patchException, errorCode);
            } else {
                int loadCode = loadResult.bpc;
                // -10000 is the value used when no return code was read. init() aborts with an
                // exception instead of reporting.
                if (loadCode == -10000) {
                    com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult", "can't get the right intent return code");
                    throw new TinkerRuntimeException("can't get the right intent return code");
                }
                // -24, -22 and -21 are handled in the else branches further down. Every other code
                // goes through the switch.
                if (loadCode != -24) {
                    if (loadCode != -22) {
                        if (loadCode != -21) {
                            switch (loadCode) {
                                // -19 and -4 both lead to boE.b with the two versions and the
                                // patch info file.
                                case -19:
                                    com.tencent.tinker.lib.f.a_2.i("Tinker.TinkerLoadResult",
                                            "rewrite patch info file corrupted");
                                    tinkerForContext.boE.b(oldVersion, newVersion, patchInfoFile);
                                    break;
                                case -18:
                                    {
                                        // This and the other "path is null" checks throw, which
                                        // makes the whole of init() fail rather than report an
                                        // incomplete result.
                                        String path = ShareIntentUtil.getStringExtra(tinkerResultIntent,
                                                "intent_patch_missing_lib_path");
                                        if (path == null) {
                                            com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                    "patch lib file not found, but path is null!!!!");
                                            throw new TinkerRuntimeException("patch lib file not found, but path is null!!!!");
                                        }
                                        com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                "patch lib file not found:%s", path);
                                        tinkerForContext.boE.b(new File(path), 5, false);
                                        break;
                                    }
                                case -17:
                                    if (loadResult.boT == null) {
                                        com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                "patch lib file directory not found, warning why the path is null!!!!");
                                        throw new TinkerRuntimeException("patch lib file directory not found, warning why the path is null!!!!");
                                    }
                                    com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                            "patch lib file directory not found:%s", loadResult.boW.getAbsolutePath());
                                    tinkerForContext.boE.b(loadResult.boW, 5, true);
                                    break;
                                case -16:
                                    // -16 and -15 report through boE.b with 2 and 1 respectively.
                                    // The success path uses 0 at line 335.
                                    tinkerForContext.boE.b(2, ShareIntentUtil.getIntentInterpretException(tinkerResultIntent));
                                    break;
                                case -15:
                                    tinkerForContext.boE.b(1, ShareIntentUtil.getIntentInterpretException(tinkerResultIntent));
                                    break;
                                default:
                                    switch (loadCode) {
                                        case -13:
                                            {
                                                String path = ShareIntentUtil.getStringExtra(tinkerResultIntent,
                                                        "intent_patch_mismatch_dex_path");
                                                if (path == null) {
                                                    com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                            "patch dex file md5 is mismatch, but path is null!!!!");
                                                    throw new TinkerRuntimeException("patch dex file md5 is mismatch, but path is null!!!!");
                                                }
                                                com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                        "patch dex file md5 is mismatch: %s", path);
                                                tinkerForContext.boE.d(new File(path), 3);
                                                break;
                                            }
                                        case -12:
                                            com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                    "patch dex load fail, classloader is null");
                                            break;
                                        case -11:
                                            {
                                                String path = ShareIntentUtil.getStringExtra(tinkerResultIntent,
                                                        "intent_patch_missing_dex_path");
                                                if (path == null) {
                                                    com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                            "patch dex opt file not found, but path is null!!!!");
                                                    throw new TinkerRuntimeException("patch dex opt file not found, but path is null!!!!");
                                                }
                                                com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                        "patch dex opt file not found:%s", path);
                                                tinkerForContext.boE.b(new File(path), 4, false);
                                                break;
                                            }
                                        case -10:
                                            {
                                                String path = ShareIntentUtil.getStringExtra(tinkerResultIntent,
                                                        "intent_patch_missing_dex_path");
                                                if (path == null) {
                                                    com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                            "patch dex file not found, but path is null!!!!");
                                                    throw new TinkerRuntimeException("patch dex file not found, but path is null!!!!");
                                                }
                                                com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                        "patch dex file not found:%s", path);
                                                tinkerForContext.boE.b(new File(path), 3, false);
                                                break;
                                            }
                                        case -9:
                                            if (loadResult.boV == null) {
                                                com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                        "patch dex file directory not found, warning why the path is null!!!!");
                                                throw new TinkerRuntimeException("patch dex file directory not found, warning why the path is null!!!!");
                                            }
                                            com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                    "patch dex file directory not found:%s", loadResult.boV.getAbsolutePath());
                                            tinkerForContext.boE.b(loadResult.boV, 3, true);
                                            break;
                                        case -8:
                                            {
                                                com.tencent.tinker.lib.f.a_2.i("Tinker.TinkerLoadResult",
                                                        "patch package check fail");
                                                if (loadResult.boU == null) {
                                                    throw new TinkerRuntimeException("error patch package check fail , but file is null");
                                                }
                                                // Defaults to -10000 when the intent carries no
                                                // check result.
                                                int checkResult = tinkerResultIntent.getIntExtra("intent_patch_package_patch_check",
                                                        -10000);
                                                tinkerForContext.boE.e(loadResult.boU, checkResult);
                                                break;
                                            }
                                        case -7:
                                            com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                    "patch version file not found, current version:%s", loadResult.boP);
                                            if (loadResult.boU == null) {
                                                throw new TinkerRuntimeException("error load patch version file not exist, but file is null");
                                            }
                                            tinkerForContext.boE.b(loadResult.boU, 1, false);
                                            break;
                                        case -6:
                                            com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                    "patch version directory not found, current version:%s", loadResult.boP);
                                            tinkerForContext.boE.b(loadResult.boT, 1, true);
                                            break;
                                        // The info is blank here, so nothing is reported. This and
                                        // the -3, -2, -1 and unknown codes only log.
                                        case -5:
                                            com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                    "path info blank, wait main process to restart");
                                            break;
                                        case -4:
                                            com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                                    "path info corrupted");
                                            tinkerForContext.boE.b(oldVersion, newVersion, patchInfoFile);
                                            break;
                                        case -3:
                                        case -2:
                                            com.tencent.tinker.lib.f.a_2.w("Tinker.TinkerLoadResult",
                                                    "can't find patch file, is ok, just return");
                                            break;
                                        case -1:
                                            com.tencent.tinker.lib.f.a_2.w("Tinker.TinkerLoadResult",
                                                    "tinker is disable, just return");
                                            break;
                                        case 0:
                                            com.tencent.tinker.lib.f.a_2.i("Tinker.TinkerLoadResult",
                                                    "oh yeah, tinker load all success");
                                            // boL becomes true only on load code 0.
                                            // getNativeLibPath() and the check at line 379 depend
                                            // on it.
                                            tinkerForContext.boL = true;
                                            loadResult.boZ = ShareIntentUtil.getIntentPatchDexPaths(tinkerResultIntent);
                                            loadResult.bpa = ShareIntentUtil.getIntentPatchLibsPaths(tinkerResultIntent);
                                            loadResult.bpb = ShareIntentUtil.getIntentPackageConfig(tinkerResultIntent);
                                            if (loadResult.boR) {
                                                tinkerForContext.boE.b(0, null);
                                            }
                                            // loadResult.boT is dereferenced here. It is non-null
                                            // whenever boQ is true and the version directory name
                                            // was non-empty.
                                            if (isMainProcess && loadResult.boQ) {
                                                tinkerForContext.boE.a(oldVersion, newVersion, patchDirectory,
                                                        loadResult.boT.getName());
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                            }
                        } else {
                            // -21 branch: the resource directory boX is reported with 6, true.
                            if (loadResult.boT == null) {
                                com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                        "patch resource file directory not found, warning why the path is null!!!!");
                                throw new TinkerRuntimeException("patch resource file directory not found, warning why the path is null!!!!");
                            }
                            com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                    "patch resource file directory not found:%s", loadResult.boX.getAbsolutePath());
                            tinkerForContext.boE.b(loadResult.boX, 6, true);
                        }
                    } else {
                        // -22 branch: the resource file boY is reported with 6, false.
                        if (loadResult.boT == null) {
                            com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                    "patch resource file not found, warning why the path is null!!!!");
                            throw new TinkerRuntimeException("patch resource file not found, warning why the path is null!!!!");
                        }
                        com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult", "patch resource file not found:%s",
                                loadResult.boY.getAbsolutePath());
                        tinkerForContext.boE.b(loadResult.boY, 6, false);
                    }
                } else {
                    // -24 branch: a resource md5 mismatch, reported through boE.d with 6.
                    if (loadResult.boY == null) {
                        com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult",
                                "resource file md5 mismatch, but patch resource file not found!");
                        throw new TinkerRuntimeException("resource file md5 mismatch, but patch resource file not found!");
                    }
                    com.tencent.tinker.lib.f.a_2.e("Tinker.TinkerLoadResult", "patch resource file md5 is mismatch: %s",
                            loadResult.boY.getAbsolutePath());
                    tinkerForContext.boE.d(loadResult.boY, 6);
                }
            }
            // Runs after every branch that did not throw, reporting the final load code and cost
            // time whatever the outcome.
            tinker.boE.a(tinker.boC, tinker.boK.bpc, tinker.boK.costTime);
            if (!tinker.boL) {
                com.tencent.tinker.lib.f.a_2.w("Tinker.Tinker", "tinker load fail!");
            }
        }
        // Runs on both the enabled and the disabled path, as the last step of init().
        com.tencent.tinker.lib.f.c.bV(tinkerApplication.getApplication()).bph = true;
    }

    private static ForwardingPatchListener loadReporter;

    private static ReportingPatchListener patchReporter;

    private static UpgradePatchListener listener;

    private static ForwardingResultHandler patchResultHandler;

    /**
     * patchReporter is only assigned in init(), so calling this before init() throws a
     * NullPointerException. The same holds for detach().
     */
    public static void reportPatchResult(com.tencent.tinker.lib.d.d handler) {
        patchReporter.setDelegate(handler);
    }

    public static void detach() {
        patchReporter.detach();
    }

    public static g getPatchResultHandler() {
        return patchResultHandler;
    }

    /**
     * Throws before init(). After a failed init() it may return null.
     */
    public static TinkerPatcher getInstance() {
        if (!initialized) {
            throw new RuntimeException(TAG + " should call init() before getInstance()");
        }

        return instance;
    }

    /**
     * Downloads are not silent. This object receives both the upgrade callbacks and the download
     * callbacks.
     */
    private TinkerPatcher(ApplicationLike tinkerApplication, UpgradeConfig config) {
        this.mApplicationLike = tinkerApplication;

        this.config = config;

        upgradeClient = new UpgradeManager();
        upgradeClient.silentDownload = false;
        upgradeClient.upgradeListener = this;
        upgradeClient.downloadListener = this;

        deployer = new UpgradeChecker(mApplicationLike.getApplication(), this, this.config, this);
        // Called from the constructor, so it runs while init() is still on the stack.
        deployer.checkOnLaunch();
    }

    /**
     * 获取当前使用的base tinker id
     */
    public final String getBaseTinkerId() {
        return TinkerIds.toDv(ShareTinkerInternals.getManifestTinkerID(mApplicationLike.getApplication()));
    }

    /**
     * 获取当前tinker补丁的tinker id，无部署补丁则返回base tinker id
     */
    public final String getDeployTinkerId() {
        // The base id comes from the manifest's Tinker id. Both ids go through TinkerIds.toDv.
        String baseId = getBaseTinkerId();
        String tinkerId = null;

        // 读取补丁信息
        final Intent tinkerResultIntent = mApplicationLike.getTinkerResultIntent();
        final Map<String, String> packageConfig = ShareIntentUtil.getIntentPackageConfig(tinkerResultIntent);
        // A missing config, a missing NEW_TINKER_ID, or an empty value all fall back to the base
        // id.
        if (packageConfig != null && packageConfig.containsKey("NEW_TINKER_ID")) {
            tinkerId = packageConfig.get("NEW_TINKER_ID");
            if (!TextUtils.isEmpty(tinkerId)) {
                tinkerId = TinkerIds.toDv(tinkerId);
            }
        }

        com.tencent.tinker.lib.f.a_2.i(TAG, "getDeployDv --> baseDv:" + baseId + ", deployDv:" + tinkerId);

        return TextUtils.isEmpty(tinkerId) ? baseId : tinkerId;
    }

    /**
     * 获取部署的lib位置，不存在则返回null
     */
    public final String getNativeLibPath(String id) {
        // Returns a path only when native libs are enabled, the last load fully succeeded, and lib
        // paths were recorded. The file itself is not checked.
        com.tencent.tinker.lib.e.a_2 tinker = com.tencent.tinker.lib.e.a_2.bQ(mApplicationLike.getApplication());

        if (ShareTinkerInternals.isTinkerEnabledForNativeLib(tinker.tinkerFlags)
                && tinker.boL) {
            if (tinker.boK.bpa != null) {
                // id is appended after a slash. For example, with boW ending in "/lib" and id
                // "x.so", the result ends in "/lib/x.so".
                String path = tinker.boK.boW + "/" + id;
                com.tencent.tinker.lib.f.a_2.w(TAG, "deploy libs path:" + path);
                return path;
            }
        }

        com.tencent.tinker.lib.f.a_2.w(TAG, "no deploy libs");
        return null;
    }

    /**
     * 获取升级的tinker补丁版本，无补丁或未升级则返回null
     */
    public final String getUpgradedVersion() {
        // Reads the patch info under its lock file. A read failure is logged and treated as no
        // upgrade.
        final String patchDirectoryPath = com.tencent.tinker.lib.e.a_2.bQ(mApplicationLike.getApplication()).boC.getAbsolutePath();
        final File patchInfoLockFile = SharePatchFileUtil.getPatchInfoLockFile(patchDirectoryPath);
        final File patchInfoFile = SharePatchFileUtil.getPatchInfoFile(patchDirectoryPath);

        try {
            SharePatchInfo info = SharePatchInfo.readAndCheckPropertyWithLock(patchInfoFile, patchInfoLockFile);
            // A newVersion that is empty or equal to oldVersion counts as no upgrade, so null is
            // returned.
            if (info != null && !ShareTinkerInternals.isNullOrNil(info.newVersion) && !TextUtils.equals(info.oldVersion, info.newVersion)) {
                return info.newVersion;
            }
        } catch (Throwable thr) {
            com.tencent.tinker.lib.f.a_2.printErrStackTrace(TAG, thr, "hasUpgrade() exception:");
        }

        return null;
    }

    /**
     * Synchronized because it is reached both from onCheck() and from the delayed cut-peak retry
     * on a background thread.
     */
    public final synchronized void upgrade() {
        UpgradeParam.Builder builder = new UpgradeParam.Builder();
        builder.appVersion = config.mAppVersion;
        builder.childVersion = config.mBuildId;
        builder.productId = config.mChannel;
        builder.mLanguage = config.mLanguage;
        String b = config.mIdProvider.getBid();
        com.tencent.tinker.lib.f.a_2.i(UpgradeConfig.TAG, "getBid:" + b);
        builder.bid = b;
        builder.mPfid = config.mPfid;
        b = config.mIdProvider.getUtdid();
        com.tencent.tinker.lib.f.a_2.i(UpgradeConfig.TAG, "getUtdid:" + b);
        builder.mUtdid = b;
        builder.upgradeType = 3;
        ComponentParam.ComponentParamBuilder componentBuilder = new ComponentParam.ComponentParamBuilder();
        // The name must match the "deployment" key read in onComponentsReady(), or responses are
        // ignored.
        componentBuilder.mName = "deployment";
        componentBuilder.mVersion = "0.0.0.0";
        ComponentParam cp = componentBuilder.build();
        if (cp != null) {
            builder.components.add(cp);
        }
        UpgradeParam upgradeParam = builder.build();
        // An empty mKey keeps the builder's serverUrl.
        if (!TextUtils.isEmpty(config.mKey)) {
            upgradeParam.serverUrl = config.mKey;
        }
        Map<String, String> extra = config.mExtra;
        // Writes into config.mExtra itself, so every call overwrites the same "dv" entry in the
        // shared map.
        extra.put("dv", getDeployTinkerId());
        upgradeParam.customKeyValues = extra;

        upgradeClient.setNoCache(config.mEnabled);
        upgradeClient.checkUpgrade(upgradeParam);
        // Reported after the request is handed to the client, whatever its result. Failures arrive
        // later through onFailure().
        UpgradeStats.reportRequest(200);
    }

    // UpgradeChecker.UpgradeCallback method
    @Override
    public final void onCheck() {
        upgrade();
    }

    // UpgradeListener method
    @Override
    public final void onFailure(UpgradeParam param, int errCode, String extra) {
        UpgradeStats.reportRequestError(205, errCode);
    }

    // UpgradeListener method
    @Override
    public final void onComponentsReady(UpgradeParam param, Map<String, ComponentInfo> components) {
        // With no "deployment" entry, nothing is done and no stat is reported.
        ComponentInfo component = components.get("deployment");
        if (component != null) {
            // A non-empty rollback extra takes precedence over the cut-peak and new-version
            // checks. No download follows.
            String strRollBackType = component.getExtra("rollback");
            if (!TextUtils.isEmpty(strRollBackType)) {
                com.tencent.tinker.lib.f.a_2.i(TAG, "upgrade response rollback type:" + strRollBackType);

                com.tencent.tinker.lib.e.b_2.c(mApplicationLike);
                UpgradeStats.reportRequest(203);
                return;
            }

            // The request is retried after 10 * 60 * 1000 = 600000 ms, which is 10 minutes. Each
            // further cut-peak response schedules another retry, with no limit.
            if (component.isCutPeak()) {
                UpgradeStats.reportRequest(204);
                com.tencent.tinker.lib.f.a_2.w(TAG, "upgrade cut peak, request later");
                // 升级被削峰，隔一段时间再发请求
                BackgroundExecutor.postDelayed(1, new Runnable() {
                    @Override
                    public void run() {
                        upgrade();
                    }
                }, 10 * 60 * 1000);
                return;
            }

            // Stats codes: 201 means a new version, 202 none, 203 rollback, 204 cut peak.
            if (component.hasNewVersion()) {
                UpgradeStats.reportRequest(201);
                // Skips the download when the same patch is already recorded but the app has not
                // restarted.
                if (hasUpgraded(component.getMd5())) {
                    com.tencent.tinker.lib.f.a_2.i(TAG, "hasUpgraded but not restart.");
                    return;
                }
                UpgradeStats.reportDownload(300);
                upgradeClient.startDownload(component);
            } else {
                UpgradeStats.reportRequest(202);
            }
        }
    }

    // 已记录的新补丁版本未被移除且与md5一致时返回true
    private boolean hasUpgraded(String md5) {
        final String patchDirectoryPath = com.tencent.tinker.lib.e.a_2.bQ(mApplicationLike.getApplication()).boC.getAbsolutePath();
        final File patchInfoLockFile = SharePatchFileUtil.getPatchInfoLockFile(patchDirectoryPath);
        final File patchInfoFile = SharePatchFileUtil.getPatchInfoFile(patchDirectoryPath);

        try {
            final SharePatchInfo info = SharePatchInfo.readAndCheckPropertyWithLock(patchInfoFile, patchInfoLockFile);

            if (info != null && !ShareTinkerInternals.isNullOrNil(info.newVersion) && !info.isRemoveNewVersion) {
                if (!TextUtils.equals(md5, info.newVersion)) {
                    return false;
                }
                return true;
            }
        } catch (Throwable thr) {
            com.tencent.tinker.lib.f.a_2.printErrStackTrace(TAG, thr, "hasUpgrade() exception:");
        }

        // Reached when the info is missing, empty or marked for removal, or when the read throws.
        return false;
    }

    // DownloadListener method
    @Override
    public final void onSuccess(ComponentInfo component, File file) {
        // Reported before the file is handed on, so 301 counts downloads, not applied patches.
        UpgradeStats.reportDownload(301);

        final Application application = mApplicationLike.getApplication();
        // Passes the absolute path of the downloaded file, together with the application, to c.L.
        com.tencent.tinker.lib.e.c.L(application, file.getAbsolutePath());
    }

    // DownloadListener method
    @Override
    public final void onProgress(ComponentInfo component, File file, float percent) {

    }

    // DownloadListener method
    @Override
    public final void onError(ComponentInfo component, int errCode, String extra) {
        UpgradeStats.reportDownloadError(302, errCode);
    }

    // UpgradeListener method
    @Override
    public final void onComponentReady(UpgradeParam param, ComponentInfo component) {

    }
}
