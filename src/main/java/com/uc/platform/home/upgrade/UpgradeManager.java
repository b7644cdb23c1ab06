/*
 * Wraps the upgrade SDK's manager so the app can check for, download and offer to install a newer
 * APK of itself. The constructor sets up the wrapped upgrader and attaches two listeners. When a
 * single-component check reports a new version, the upgrade listener starts the download. When the
 * download finishes and the file exists, the download listener shows a confirm dialog on the top
 * activity. Pressing the install button fires an ACTION_VIEW intent for the APK. Nothing in this
 * class starts a check, so the caller drives the package-visible upgrader.
 */
package com.uc.platform.home.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.widget.ConfirmDialog;
import com.uc.upgrade.model.ComponentInfo;
import com.uc.upgrade.model.DownloadListener;
import com.uc.upgrade.model.UpgradeListener;
import com.uc.upgrade.model.UpgradeParam;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.util.Map;

/**
 * 封装uc-upgrade升级SDK，提供自升级的能力
 */
public class UpgradeManager {

    private static final String TAG = "a";
    /**
     * The SDK instance that both listeners act on; each wrapper creates and owns exactly one.
     */
    com.uc.upgrade.model.UpgradeManager upgrader = new com.uc.upgrade.model.UpgradeManager();

    public UpgradeManager() {
        // Both flags are set before the listeners are attached, so every request made through this
        // upgrader sees them.
        upgrader.silentDownload = false;
        upgrader.setNoCache(false);
        upgrader.upgradeListener = new UpgradeListener() {

            @Override
            public void onComponentReady(UpgradeParam upgradeParam, ComponentInfo response) {
                // messages are built but not logged
                new StringBuilder("upgradeParam:").append(upgradeParam.toString());
                new StringBuilder("response:").append(response.toString());
                new StringBuilder("upgrade success, main thread:").append(Looper.myLooper() == Looper.getMainLooper());
                // Only a response reporting a new version starts a download, handing the same
                // ComponentInfo back to the upgrader. An up-to-date response ends the flow here
                // with no dialog.
                if (response.hasNewVersion()) {
                    upgrader.startDownload(response);
                }
            }

            // Batch results are ignored, so only the single-component callback above can lead to a
            // download.
            @Override
            public void onComponentsReady(UpgradeParam upgradeParam, Map<String, ComponentInfo> map) {
                // 批量升级的接口
            }

            @Override
            public void onFailure(UpgradeParam upgradeParam, int errorCode, String msg) {
                // A failed check only builds strings, so the flow ends without any prompt or
                // retry.
                new StringBuilder("upgradeParam:").append(upgradeParam.toString());
                new StringBuilder("errorCode:").append(errorCode).append(", msg:").append(msg);
            }
        };

        upgrader.downloadListener = new DownloadListener() {

            @Override
            public void onProgress(ComponentInfo componentInfo, File saveFile, float percent) {
                new StringBuilder("download file:").append(saveFile.getAbsolutePath()).append(", percent:").append(percent);
            }

            @Override
            public void onSuccess(ComponentInfo componentInfo, File saveFile) {
                new StringBuilder("download success, main thread:").append(Looper.myLooper() == Looper.getMainLooper());
                new StringBuilder("download file:").append(saveFile.getAbsolutePath());
                // Both a non-null component and a file still on disk are required. Otherwise no
                // dialog appears and nothing is installed.
                if (componentInfo != null && saveFile.exists()) {
                    String description = componentInfo.getDescription();
                    // On the main thread the dialog is shown inline. From any other thread the
                    // call is posted through BackgroundExecutor instead.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        showUpgradeDialog(description, saveFile);
                    } else {
                        BackgroundExecutor.post(2, () -> showUpgradePrompt(description, saveFile));
                    }
                }
            }

            @Override
            public void onError(ComponentInfo componentInfo, int errorCode, String info) {
                // Download errors end the flow the same way, with no dialog.
                new StringBuilder("download fail, errorCode:").append(errorCode).append(", info:").append(info);
            }
        };
    }

    /**
     * Delegates unchanged to showUpgradeDialog; the task posted from a non-main thread goes
     * through here.
     */
    private void showUpgradePrompt(String upgradeDesc, File apkFile) {
        showUpgradeDialog(upgradeDesc, apkFile);
    }

    private static void showUpgradeDialog(final String upgradeDesc, final File apkFile) {
        // The dialog needs a live activity. If none is on top, the prompt is dropped, the
        // downloaded file stays where it is, and nothing here shows it later.
        Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        String upgradeTips = upgradeDesc;
        // A null or empty description is replaced by fixed default text, so the dialog never has a
        // blank body.
        if (TextUtils.isEmpty(upgradeDesc)) {
            upgradeTips = "修复若干bug";
        }
        ConfirmDialog upgradeDialog = new ConfirmDialog(activity);
        upgradeDialog.setTitle("升级版本吧");
        upgradeDialog.setContent(upgradeTips);
        upgradeDialog.setPositiveButton("立即安装", false);
        upgradeDialog.setNegativeButton("下次吧", true);
        // The listener receives the clicked button's label, and installApk decides by comparing
        // that text. The positive label here and the string checked there must stay identical, or
        // the install is silently skipped.
        upgradeDialog.setOnButtonClickListener(buttonText -> installApk(apkFile, buttonText));
        upgradeDialog.show();
    }

    private static void installApk(final File apkFile, String buttonText) {
        if (TextUtils.equals("立即安装", buttonText)) {
            // This is the application context, not the activity. That is why
            // FLAG_ACTIVITY_NEW_TASK is added on both branches: starting an activity from a
            // non-activity context requires it.
            Context context = AppContext.getInstance().mContext;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = FileProvider
                        .getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                // Before N a plain file URI is accepted, provided the installer can read the file.
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
