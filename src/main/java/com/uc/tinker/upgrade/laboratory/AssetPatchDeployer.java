/*
 * Deploys a patch into the running app from one of three sources: an asset bundled in the package
 * (fast or automatic mode), or a signed URL. The fast path and the URL path only hand off to
 * TinkerUpgradeActivity through an "action" extra (0 for fast, 1 for URL). The automatic path
 * extracts the asset, checks it with LabPatchChecker, and applies it through TinkerPatcher while a
 * LabPatchReporter collects failures, then writes the outcome as JSON to a result file. Flag files
 * in the app data directory stop each asset deployment from running again once it is done. Public
 * entry points are synchronized on the single shared instance.
 */
package com.uc.tinker.upgrade.laboratory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import com.uc.tinker.upgrade.TinkerPatcher;
import com.uc.tinker.upgrade.report.UpgradeStats;
import com.uc.tinker.upgrade.support.AssetExtractor;
import com.uc.common.util.b.FileUtils;
import com.uc.platform.base.util.IOUtils;
import com.uc.util.base.log.LogUtils;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AssetPatchDeployer {

    private static final String TAG = "Tinker." + AssetPatchDeployer.class.getSimpleName();
    /**
     * Only URLs whose parsed host is exactly one of these entries reach the signature check in
     * deployFromUrl; the comparison is exact, so any other subdomain fails.
     */
    private static final List<String> sonicHosts = Arrays.asList("ipack.work.vendor.example", "sonic.work.vendor.example", "sonicbeta.work.vendor.example", "sonicipack.uae.vendor.example", "sonic.vendor.example", "sonic-ipack.vendor.example");

    private Context mContext;
    private static AssetPatchDeployer instance;

    private AssetPatchDeployer(final Context context) {
        mContext = context;
    }

    /**
     * Lazily creates the singleton from the application held by TinkerPatcher, so TinkerPatcher
     * must have its application-like set before the first call; later calls return the same
     * instance.
     */
    public synchronized static AssetPatchDeployer getInstance() {
        if (instance == null) {
            instance = new AssetPatchDeployer(TinkerPatcher.getInstance().mApplicationLike.getApplication());
        }
        return instance;
    }

    /**
     * Any failure to open the asset, not only a missing file, yields false, and a successfully
     * opened stream is closed right away.
     */
    private boolean isAssetPresent(final String fileName) {
        InputStream is = null;
        try {
            is = mContext.getAssets().open(fileName);
            return true;
        } catch (Exception e) {
            TinkerLog.d(TAG, "asset doesn't contain:" + fileName);
        } finally {
            IOUtils.safeClose(is);
        }
        return false;
    }

    /**
     * Returns true only when the fast-deploy marker asset is bundled and the done flag file is
     * absent. It then reports trigger 105 and starts the upgrade activity with action 0 in a new
     * task, since the context is the application rather than an activity.
     */
    public synchronized boolean deployFastFromAsset() {
        if (!isAssetPresent("31d4541b8e926a24f0c9b835b68cfdf3.temp")) {
            TinkerLog.i(TAG, "this isn't a fast deploy package.");
            return false;
        }
        File flag = new File(mContext.getApplicationInfo().dataDir, "5a30eabb5c25209920c7bb60972e5a87");
        if (flag.exists()) {
            TinkerLog.d(TAG, "deploy fast from asset has done. return");
            return false;
        }
        UpgradeStats.reportTrigger(105);

        Intent intent = new Intent(mContext, TinkerUpgradeActivity.class);
        intent.putExtra("action", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

        return true;
    }

    /**
     * Returns true as soon as the work is scheduled, not when patching finishes, so the outcome is
     * only visible in the result file. It returns false when the marker asset is missing or the
     * done flag exists.
     */
    public synchronized boolean deployFromAsset() {
        if (!isAssetPresent("73d567e50104a3370b5f022724dc41e8.temp")) {
            TinkerLog.i(TAG, "this isn't a auto deploy package.");
            return false;
        }
        File flag = new File(mContext.getApplicationInfo().dataDir, "4ceaf19fb3d0a70e329fcd3777bb05ea");
        if (flag.exists()) {
            TinkerLog.d(TAG, "deploy from assets has exist. return directory.");
            return false;
        } else {
            BackgroundExecutor.postDelayed(3, new Runnable() {
                @Override
                public void run() {
                    UpgradeStats.reportTrigger(104);
                    // The old result file is removed first so a reader never takes a previous
                    // run's JSON for this one. Each writeResult call below then overwrites it,
                    // moving from the "patch..." status to a final "done".
                    File resultFile = new File(mContext.getExternalFilesDir(null), "aerie_deploy_result.txt");
                    if (resultFile.exists()) {
                        FileUtils.deleteRecursively(resultFile);
                    }
                    File patchFile = new File(mContext.getExternalFilesDir(null), "c473abaa8ca1fe38c9b3f84f3c16fdae.temp");
                    try {
                        AssetExtractor.extractAsset(mContext, "73d567e50104a3370b5f022724dc41e8.temp", patchFile);
                    } catch (Exception e) {
                        // Extraction failure is reported with errno -999; e.getCause() may be
                        // null, which then appears as the text "null" in the message.
                        writeResult("done", -999, "unzip 73d567e50104a3370b5f022724dc41e8.temp fail, cause:" + e.getCause(), resultFile);
                        return;
                    }

                    final PatchResult patchResult = new PatchResult();
                    boolean result;
                    LabPatchReporter labPatchReporter = new LabPatchReporter();
                    try {
                        // The package check runs before patching, and its non-OK code is written
                        // as the errno directly.
                        LabPatchChecker labPatchChecker = new LabPatchChecker(mContext);
                        int ret = labPatchChecker.checkPatchPackage(patchFile.getAbsolutePath());
                        if (ret != ShareConstants.ERROR_PATCH_OK) {
                            TinkerLog.e(TAG, "patch from asset, check fail.");
                            writeResult("done", ret, "check pkg fail.", resultFile);
                            // Returning here still runs the finally block, so the extracted file
                            // is deleted and the patcher detached on every path out of the try.
                            return;
                        }
                        TinkerLog.d(TAG, "patch deploy.apk from assets.");
                        writeResult("patch...", 0, "start patch patch.", resultFile);
                        TinkerPatcher tinkerPatcher = TinkerPatcher.getInstance();
                        // The reporter is registered before tryPatch so its failure callbacks can
                        // record errno and errMsg for the failure branch below.
                        tinkerPatcher.reportPatchResult(labPatchReporter);
                        result = tinkerPatcher.getPatchResultHandler().tryPatch(mContext, patchFile.getAbsolutePath(), patchResult);
                    } catch (Throwable t) {
                        TinkerLog.printErrStackTrace(TAG, t, "Upgrade try patch exception:");
                        // Any throwable during the check or the patch is recorded as errno -1000
                        // together with the throwable's text.
                        writeResult("done", -1000, "patch exception:" + t.toString(), resultFile);
                        return;
                    } finally {
                        // The extracted copy is only needed during tryPatch, so it is removed
                        // whatever the outcome.
                        FileUtils.deleteRecursively(patchFile);
                        TinkerPatcher tinkerPatcher = TinkerPatcher.getInstance();
                        tinkerPatcher.detach();
                    }
                    if (result) {
                        // A true result from tryPatch is not taken as final: the stored patch info
                        // must also name a new version that is not marked for removal, or errno
                        // -888 is written.
                        if (isUpgradeSuccess()) {
                            TinkerLog.i(TAG, "upgrade from asset success.");
                            writeResult("done", 0, "upgrade from asset success.", resultFile);
                            try {
                                // The done flag is written only after a confirmed success, so a
                                // failed or interrupted run is retried on the next call; failure
                                // to create the flag is only logged.
                                File flag = new File(mContext.getApplicationInfo().dataDir, "4ceaf19fb3d0a70e329fcd3777bb05ea");
                                flag.createNewFile();
                            } catch (IOException e) {
                                TinkerLog.printErrStackTrace(TAG, e, "create asset deploy flag file exception");
                            }
                        } else {
                            TinkerLog.e(TAG, "upgrade from asset fail when last check.");
                            writeResult("done", -888, "patch fail on last check", resultFile);
                        }
                    } else {
                        TinkerLog.e(TAG, "upgrade from asset fail, " + labPatchReporter.toString());
                        // If no failure callback fired, the reporter still holds its default errno
                        // -100 and the message "unknown".
                        writeResult("done", labPatchReporter.errno, labPatchReporter.errMsg, resultFile);
                    }
                }
            }, 8 * 1000);
        }
        return true;
    }

    /**
     * Accepts a URL only if its host is listed and its y parameter matches a signature computed
     * from the URL; otherwise it logs and returns. A valid URL either rolls back the patch or
     * starts the upgrade activity.
     */
    public synchronized void deployFromUrl(String url) {
        boolean isSignValid = false;
        if (!TextUtils.isEmpty(url)) {
            LogUtils.d(TAG, "sonic url content:" + url);
            Uri uri = Uri.parse(url);
            if (sonicHosts.contains(uri.getHost())) {
                // The signed base is the URL up to its first '?', so the URL must carry a query
                // part.
                String uncryptedUrl = url.substring(0, url.indexOf("?"));
                String n = getUrlParam(url, "n");
                String y = getUrlParam(url, "y");
                // The key is assembled from literal fragments. The digest input is key, base, key,
                // the n parameter, then base again, and its SHA-1 in URL-safe Base64 must equal
                // the y parameter exactly.
                String af = "!!e" + "dxab#?xe0525!".substring(8, 12) + "d?aw!";
                String key = af.substring(3, 7) + "#" + af.substring(7) + af.substring(0, 3);
                String cryptedString = key + uncryptedUrl + key + n + uncryptedUrl;
                String s = genBaseSha1(cryptedString);
                // A missing y yields "" from getUrlParam and a failed digest yields null, so
                // either case fails the comparison.
                isSignValid = TextUtils.equals(y, s);
            }
        }
        if (!isSignValid) {
            TinkerLog.e(TAG, "deployFromUrl, illegal url:" + url);
            return;
        }

        UpgradeStats.reportTrigger(106);
        final String uncryptedUrl = url.substring(0, url.indexOf("?"));
        // The last path segment picks the action: for a base ending in "/patch/rollback_base" it
        // is "rollback_base".
        final String lastSegment = uncryptedUrl.substring(uncryptedUrl.lastIndexOf("/") + 1);

        // Both rollback names do the same thing: the applied patch is cleaned and no activity is
        // started.
        if (TextUtils.equals(lastSegment, "rollback_previous") || TextUtils.equals(lastSegment, "rollback_base")) {
            com.tencent.tinker.lib.tinker.TinkerApplicationHelper.cleanPatch(TinkerPatcher.getInstance().mApplicationLike);
            TinkerLog.d(TAG, "rollback success.");
            return;
        }
        Intent intent = new Intent(mContext, TinkerUpgradeActivity.class);
        intent.putExtra("action", 1);
        // The full URL, query included, is handed to the activity as "dwn_url".
        intent.putExtra("dwn_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Reads patch info from Tinker's patch directory under its lock file. Success means a
     * non-empty newVersion that is not flagged for removal; a read error or absent info gives
     * false.
     */
    private boolean isUpgradeSuccess() {
        final File dataDir = new File(com.tencent.tinker.lib.tinker.Tinker.with(mContext).getPatchDirectory().getAbsolutePath());
        File patchInfoLockFile = SharePatchFileUtil.getPatchInfoLockFile(dataDir.getAbsolutePath());
        File patchInfoFile = SharePatchFileUtil.getPatchInfoFile(dataDir.getAbsolutePath());
        boolean versionCheck = false;
        try {
            SharePatchInfo patchInfo = SharePatchInfo.readAndCheckPropertyWithLock(patchInfoFile, patchInfoLockFile);
            if (patchInfo != null) {
                versionCheck = !ShareTinkerInternals.isNullOrNil(patchInfo.newVersion)
                        && !patchInfo.isRemoveNewVersion && !TextUtils.isEmpty(patchInfo.newVersion);
            }
        } catch (Throwable throwable) {
            TinkerLog.printErrStackTrace(TAG, throwable, "upgradeSuccess exception:");
        }
        return versionCheck;
    }

    /**
     * Returns the value of the first "key=value" pair after the first '?'; for "a?n=5&y=abc" and
     * key "y" it returns "abc". Matching on the key plus "=" keeps "y" from matching "yy=1", and a
     * missing key gives "" rather than null.
     */
    private static String getUrlParam(String url, String key) {
        String params = url.substring(url.indexOf("?") + 1);
        String[] splits = params.split("&");
        for (String s : splits) {
            if (s.startsWith(key + "=")) {
                return s.substring(key.length() + 1);
            }
        }
        return "";
    }

    /**
     * Hashes the text's bytes, in the platform default charset, with SHA-1. It encodes the 20-byte
     * digest as URL-safe Base64 without padding or line breaks, which gives 27 characters, and
     * returns null if hashing fails.
     */
    private static String genBaseSha1(String text) {
        String out = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(text.getBytes());
            byte[] sha1 = digest.digest();
            out = Base64.encodeToString(sha1, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e(TAG, "genBaseSh1 exception", e);
        }
        return out;
    }

    /**
     * Overwrites the file with one JSON object holding status, errno as a string, and message.
     * Errors are logged and swallowed, so callers never see a write failure.
     */
    private void writeResult(String status, int errno, String message, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("errno", String.valueOf(errno));
            jsonObject.put("message", message);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(jsonObject.toString().getBytes());
            fileOutputStream.flush();
        } catch (Exception e) {
            LogUtils.e(TAG, "write updater info fail.", e);
        } finally {
            IOUtils.safeClose(fileOutputStream);
        }
    }
}
