/*
 * Drives hot-patch upgrades on top of Tinker. init builds and installs the Tinker singleton with
 * forwarding reporters, creates the single TinkerPatcher, and starts a launch check through
 * UpgradeChecker. A check calls upgrade(), which requests the "deployment" component and sends the
 * currently deployed tinker id. UpgradeManager answers through onComponentsReady, which may clean
 * the patch, retry after ten minutes, or start a download whose file goes to Tinker's installer,
 * with UpgradeStats told a code at each step. init must run once before getInstance, the static
 * reporter hooks, or any method that uses Tinker.with.
 */
package com.uc.tinker.upgrade;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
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
 * Acts as the upgrade checker's callback and as both listeners of its own UpgradeManager, so every
 * server and download result comes back into this one object.
 */
public class TinkerPatcher implements UpgradeChecker.UpgradeCallback, DownloadListener, UpgradeListener {
    public static final String TAG = "Tinker." + TinkerPatcher.class.getSimpleName();

    /**
     * Assigned only inside init; getInstance refuses access until the initialized flag is set.
     */
    private static TinkerPatcher instance = null;

    public ApplicationLike mApplicationLike;

    private static boolean initialized = false;

    private UpgradeConfig config;

    private UpgradeChecker deployer;

    private UpgradeManager upgradeClient;

    /**
     * Static and independent of init: it needs only the ApplicationLike whose result intent
     * carries the load return code.
     */
    public static boolean installNativeLibraryAbi(ApplicationLike tinkerApplication, String abi) {
        try {
            final Intent tinkerResultIntent = tinkerApplication.getTinkerResultIntent();
            // Short-circuits, so the native library install is only called when the load return code is 0.
            return (ShareIntentUtil.getIntentReturnCode(tinkerResultIntent) == 0
                    && com.tencent.tinker.lib.library.TinkerLoadLibrary.installNativeLibraryABIWithoutTinkerInstalled(tinkerApplication, abi));
        } catch (Throwable thr) {
            new StringBuilder("installNativeLibraryABIWithoutTinkerInstalled exception:").append(thr);
            // Any Throwable from reading the intent or installing the library is turned into false
            // rather than propagated.
            return false;
        }
    }

    /**
     * Synchronized with the flag check so that two racing callers cannot both build Tinker; a
     * second call throws.
     */
    public static synchronized void init(ApplicationLike tinkerApplication, UpgradeConfig config) {
        if (initialized) {
            throw new RuntimeException(TAG + " TinkerManager has initialized!");
        }
        initialized = true;

        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());

        instance = new TinkerPatcher(tinkerApplication, config);

        // Works before Tinker is created, because getDeployTinkerId reads only the manifest and
        // the result intent.
        UpgradeStats.setVersionInfo(config.mBuildId, instance.getDeployTinkerId());

        // Set before the builder runs so that the logging Tinker does during build and install
        // already goes through PlatformTinkerLog.
        com.tencent.tinker.lib.util.TinkerLog.setTinkerLogImp(new PlatformTinkerLog());
        // The four reporters are kept in static fields so that reportPatchResult, detach and
        // getPatchResultHandler can reach the same objects Tinker was given.
        loadReporter = new ForwardingPatchListener(tinkerApplication.getApplication());
        patchReporter = new ReportingPatchListener(tinkerApplication.getApplication());
        listener = new UpgradePatchListener(tinkerApplication.getApplication());
        patchResultHandler = new ForwardingResultHandler();

        com.tencent.tinker.lib.tinker.Tinker.Builder builder = new com.tencent.tinker.lib.tinker.Tinker.Builder(tinkerApplication.getApplication());
        int tinkerFlags = tinkerApplication.getTinkerFlags();
        // Each builder setter rejects null and a second assignment with a TinkerRuntimeException.
        builder.tinkerFlags(tinkerFlags);
        builder.loadReport(loadReporter);
        builder.listener(listener);
        builder.patchReporter(patchReporter);
        // Boxed value; since the builder setter rejects null, a null flag here ends init with an
        // exception.
        Boolean verifyFlag = tinkerApplication.getTinkerLoadVerifyFlag();
        builder.tinkerLoadVerifyFlag(verifyFlag);
        com.tencent.tinker.lib.tinker.Tinker tinker = builder.build();
        // Registers the built object as the process singleton, which later Tinker.with calls in
        // this class return.
        com.tencent.tinker.lib.tinker.Tinker.create(tinker);
        Intent tinkerResultIntent = tinkerApplication.getTinkerResultIntent();
        // Marks Tinker installed whether or not it is enabled, registers the patch processor and
        // result service, and (when enabled) parses the load result from the intent and reports
        // it through the load reporter. A null result intent is only fatal when Tinker is enabled.
        tinker.install(tinkerResultIntent, UpgradePatchResultService.class, patchResultHandler);
        // Runs on both the enabled and the disabled path.
        com.tencent.tinker.lib.util.UpgradePatchRetry.getInstance(tinkerApplication.getApplication()).setRetryEnable(true);
        // The launch check starts once instance is set and Tinker is installed: its task reads both.
        instance.deployer.checkOnLaunch();
    }

    /**
     * These four static fields stay null until init runs, so the static accessors below must only
     * be used after it.
     */
    private static ForwardingPatchListener loadReporter;

    private static ReportingPatchListener patchReporter;

    private static UpgradePatchListener listener;

    private static ForwardingResultHandler patchResultHandler;

    /**
     * Installs handler as the delegate of the same reporter object that init passed to the Tinker
     * builder.
     */
    public static void reportPatchResult(com.tencent.tinker.lib.reporter.PatchReporter handler) {
        patchReporter.setDelegate(handler);
    }

    public static void detach() {
        patchReporter.detach();
    }

    /**
     * Returns the same ForwardingResultHandler object that init passed to tinker.install as its
     * patch processor.
     */
    public static UpgradePatch getPatchResultHandler() {
        return patchResultHandler;
    }

    public static TinkerPatcher getInstance() {
        if (!initialized) {
            throw new RuntimeException(TAG + " should call init() before getInstance()");
        }

        return instance;
    }

    /**
     * Private, so init is the only place an instance is made.
     */
    private TinkerPatcher(ApplicationLike tinkerApplication, UpgradeConfig config) {
        this.mApplicationLike = tinkerApplication;

        this.config = config;

        upgradeClient = new UpgradeManager();
        upgradeClient.silentDownload = false;
        // Routes request results to onFailure and onComponentsReady, and download results to
        // onSuccess, onProgress and onError, all on this object.
        upgradeClient.upgradeListener = this;
        upgradeClient.downloadListener = this;

        deployer = new UpgradeChecker(mApplicationLike.getApplication(), this, this.config, this);
    }

    /**
     * 获取当前使用的base tinker id
     */
    public final String getBaseTinkerId() {
        // Reads the tinker id from the app manifest and runs it through TinkerIds.toDv, so it has
        // the same form as the patched id.
        return TinkerIds.toDv(ShareTinkerInternals.getManifestTinkerID(mApplicationLike.getApplication()));
    }

    /**
     * 获取当前tinker补丁的tinker id，无部署补丁则返回base tinker id
     */
    public final String getDeployTinkerId() {
        String baseId = getBaseTinkerId();
        String tinkerId = null;

        // 读取补丁信息
        final Intent tinkerResultIntent = mApplicationLike.getTinkerResultIntent();
        final Map<String, String> packageConfig = ShareIntentUtil.getIntentPackageConfig(tinkerResultIntent);
        // When the key is absent or its value is empty, tinkerId ends up null or "" and the base
        // id is returned instead.
        if (packageConfig != null && packageConfig.containsKey("NEW_TINKER_ID")) {
            tinkerId = packageConfig.get("NEW_TINKER_ID");
            if (!TextUtils.isEmpty(tinkerId)) {
                // Converted the same way as the base id, so either result has the same form
                // whichever one is returned.
                tinkerId = TinkerIds.toDv(tinkerId);
            }
        }

        com.tencent.tinker.lib.util.TinkerLog.i(TAG, "getDeployDv --> baseDv:" + baseId + ", deployDv:" + tinkerId);

        return TextUtils.isEmpty(tinkerId) ? baseId : tinkerId;
    }

    /**
     * 获取部署的lib位置，不存在则返回null
     */
    public final String getNativeLibPath(String id) {
        // Assumes init has already created the Tinker singleton.
        com.tencent.tinker.lib.tinker.Tinker tinker = com.tencent.tinker.lib.tinker.Tinker.with(mApplicationLike.getApplication());

        if (ShareTinkerInternals.isTinkerEnabledForNativeLib(tinker.getTinkerFlags())
                && tinker.isTinkerLoaded()) {
            // Null is returned unless all three hold: native-lib patching is enabled in the flags,
            // a patch is loaded, and the load result lists libs.
            if (tinker.getTinkerLoadResultIfPresent().libs != null) {
                // id is appended after a slash. For example, with libraryDirectory ending in "/lib" and id
                // "x.so", the result ends in "/lib/x.so".
                String path = tinker.getTinkerLoadResultIfPresent().libraryDirectory + "/" + id;
                com.tencent.tinker.lib.util.TinkerLog.w(TAG, "deploy libs path:" + path);
                return path;
            }
        }

        com.tencent.tinker.lib.util.TinkerLog.w(TAG, "no deploy libs");
        return null;
    }

    /**
     * 获取升级的tinker补丁版本，无补丁或未升级则返回null
     */
    public final String getUpgradedVersion() {
        final String patchDirectoryPath = com.tencent.tinker.lib.tinker.Tinker.with(mApplicationLike.getApplication()).getPatchDirectory().getAbsolutePath();
        final File patchInfoLockFile = SharePatchFileUtil.getPatchInfoLockFile(patchDirectoryPath);
        final File patchInfoFile = SharePatchFileUtil.getPatchInfoFile(patchDirectoryPath);

        try {
            // Reads the patch info file while holding its lock file, so it does not see a
            // half-written record.
            SharePatchInfo info = SharePatchInfo.readAndCheckPropertyWithLock(patchInfoFile, patchInfoLockFile);
            // A version counts only when it is recorded and differs from the old one; for example
            // old "a", new "b" gives "b", while old "b", new "b" gives null.
            if (info != null && !ShareTinkerInternals.isNullOrNil(info.newVersion) && !TextUtils.equals(info.oldVersion, info.newVersion)) {
                return info.newVersion;
            }
        } catch (Throwable thr) {
            // Read or parse failures are logged and fall through to null, so callers cannot tell a
            // missing patch from an error.
            com.tencent.tinker.lib.util.TinkerLog.printErrStackTrace(TAG, thr, "hasUpgrade() exception:");
        }

        return null;
    }

    /**
     * Synchronized so that a delayed retry and an onCheck call cannot build and send two requests
     * at once.
     */
    public final synchronized void upgrade() {
        UpgradeParam.Builder builder = new UpgradeParam.Builder();
        builder.appVersion = config.mAppVersion;
        builder.childVersion = config.mBuildId;
        builder.productId = config.mChannel;
        builder.language = config.mLanguage;
        String b = config.mConfigValueProvider.getBid();
        com.tencent.tinker.lib.util.TinkerLog.i(UpgradeConfig.TAG, "getBid:" + b);
        builder.bid = b;
        builder.pfid = config.mPfid;
        b = config.mConfigValueProvider.getUtdid();
        com.tencent.tinker.lib.util.TinkerLog.i(UpgradeConfig.TAG, "getUtdid:" + b);
        builder.utdid = b;
        builder.upgradeType = 3;
        ComponentParam.ComponentParamBuilder componentBuilder = new ComponentParam.ComponentParamBuilder();
        // This name must match the key that onComponentsReady looks up in the response map.
        componentBuilder.mName = "deployment";
        componentBuilder.mVersion = "0.0.0.0";
        ComponentParam cp = componentBuilder.build();
        if (cp != null) {
            builder.components.add(cp);
        }
        UpgradeParam upgradeParam = builder.build();
        // The request keeps the server URL from the builder unless mKey is non-empty.
        if (!TextUtils.isEmpty(config.mKey)) {
            upgradeParam.serverUrl = config.mKey;
        }
        // The config's own map is reused and mutated, so it must be non-null and writable, and
        // each call overwrites its "dv" entry with the current deploy id.
        Map<String, String> extra = config.mExtra;
        extra.put("dv", getDeployTinkerId());
        upgradeParam.customKeyValues = extra;

        upgradeClient.setNoCache(config.mEnabled);
        upgradeClient.checkUpgrade(upgradeParam);
        // Reported once checkUpgrade returns; the outcome arrives later through onFailure or
        // onComponentsReady.
        UpgradeStats.reportRequest(200);
    }

    // UpgradeChecker.UpgradeCallback method
    @Override
    public final void onCheck() {
        // Each callback from the checker issues a fresh request with the current configuration.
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
        // A response without this component reports nothing and does nothing.
        ComponentInfo component = components.get("deployment");
        if (component != null) {
            // Any non-empty rollback value, whatever its content, removes the patch and skips the
            // later checks; rollback is tested before cut peak and the new-version check.
            String strRollBackType = component.getExtra("rollback");
            if (!TextUtils.isEmpty(strRollBackType)) {
                com.tencent.tinker.lib.util.TinkerLog.i(TAG, "upgrade response rollback type:" + strRollBackType);

                com.tencent.tinker.lib.tinker.TinkerApplicationHelper.cleanPatch(mApplicationLike);
                UpgradeStats.reportRequest(203);
                return;
            }

            if (component.isCutPeak()) {
                UpgradeStats.reportRequest(204);
                com.tencent.tinker.lib.util.TinkerLog.w(TAG, "upgrade cut peak, request later");
                // 升级被削峰，隔一段时间再发请求
                BackgroundExecutor.postDelayed(1, new Runnable() {
                    @Override
                    public void run() {
                        upgrade();
                    }
                }, 10 * 60 * 1000);
                return;
            }

            if (component.hasNewVersion()) {
                UpgradeStats.reportRequest(201);
                // Skips the download when the patch info already records this package's md5 as the
                // new version that has not been removed.
                if (hasUpgraded(component.getMd5())) {
                    com.tencent.tinker.lib.util.TinkerLog.i(TAG, "hasUpgraded but not restart.");
                    return;
                }
                UpgradeStats.reportDownload(300);
                // The download result comes back through onSuccess or onError.
                upgradeClient.startDownload(component);
            } else {
                UpgradeStats.reportRequest(202);
            }
        }
    }

    // 已记录的新补丁版本未被移除且与md5一致时返回true
    private boolean hasUpgraded(String md5) {
        final String patchDirectoryPath = com.tencent.tinker.lib.tinker.Tinker.with(mApplicationLike.getApplication()).getPatchDirectory().getAbsolutePath();
        final File patchInfoLockFile = SharePatchFileUtil.getPatchInfoLockFile(patchDirectoryPath);
        final File patchInfoFile = SharePatchFileUtil.getPatchInfoFile(patchDirectoryPath);

        try {
            final SharePatchInfo info = SharePatchInfo.readAndCheckPropertyWithLock(patchInfoFile, patchInfoLockFile);

            // A record marked isRemoveNewVersion, or one without a new version, counts as not
            // upgraded even when the md5 would match.
            if (info != null && !ShareTinkerInternals.isNullOrNil(info.newVersion) && !info.isRemoveNewVersion) {
                // The recorded newVersion is compared directly with the server's md5, so a match
                // means this exact package was already applied.
                if (!TextUtils.equals(md5, info.newVersion)) {
                    return false;
                }
                return true;
            }
        } catch (Throwable thr) {
            // Errors are logged and end as false, which lets onComponentsReady go on to download
            // again.
            com.tencent.tinker.lib.util.TinkerLog.printErrStackTrace(TAG, thr, "hasUpgrade() exception:");
        }

        return false;
    }

    // DownloadListener method
    @Override
    public final void onSuccess(ComponentInfo component, File file) {
        UpgradeStats.reportDownload(301);

        final Application application = mApplicationLike.getApplication();
        // Gives the downloaded file's path to Tinker, which passes it to the patch listener set in
        // init.
        com.tencent.tinker.lib.tinker.TinkerInstaller.onReceiveUpgradePatch(application, file.getAbsolutePath());
    }

    // DownloadListener method
    @Override
    public final void onProgress(ComponentInfo component, File file, float percent) {

    }

    // DownloadListener method
    @Override
    public final void onError(ComponentInfo component, int errCode, String extra) {
        // Code 302 and the error code are reported; no retry is scheduled here.
        UpgradeStats.reportDownloadError(302, errCode);
    }

    // UpgradeListener method
    @Override
    public final void onComponentReady(UpgradeParam param, ComponentInfo component) {

    }
}
