/*
 * Wires an UpgradeManager for batch upgrade checks with silent downloading, and relays each
 * upgrade and download event to a caller-supplied UpgradeCallback. The constructor creates the
 * manager and installs both listeners, and callers drive checks through the public upgradeTask
 * field. Every handled event follows the same order: a text line goes to info(),
 * UpgradeLogFormatter formats the event, then onResultHandled() fires. Only the batch callback
 * onComponentsReady does work; the single-component callback is empty, and this class never starts
 * a download itself.
 */
package com.uc.upgrade.test.handler;

import com.uc.upgrade.model.ComponentInfo;
import com.uc.upgrade.model.DownloadListener;
import com.uc.upgrade.model.UpgradeListener;
import com.uc.upgrade.model.UpgradeManager;
import com.uc.upgrade.model.UpgradeParam;

import java.io.File;
import java.util.Map;

public class MultiUpgradeHandler {
    
    
    public MultiUpgradeHandler(UpgradeCallback listener) {
        this.mListener = listener;
        this.upgradeTask = new UpgradeManager();

        upgradeTask.upgradeListener = new UpgradeListener() {
            @Override
            public void onComponentsReady(UpgradeParam param, Map<String, ComponentInfo> responses) {
                // One info/onResultHandled pair is sent per component, so a map of three
                // components yields three onResultHandled calls and an empty map yields none.
                for (ComponentInfo responseModel : responses.values()) {
                    mListener.info("upgrade " + responseModel.getName() + " success, has new version ? " + responseModel.hasNewVersion());
                    UpgradeLogFormatter.formatResponseSuccess(param, responseModel);
                    mListener.onResultHandled();
                }
            }

            @Override
            public void onFailure(UpgradeParam param, int errCode, String msg) {
                mListener.info("upgrade response fail, errCode="+ errCode + ", msg=" + msg);
                UpgradeLogFormatter.formatResponseFail(param, errCode, msg);
                mListener.onResultHandled();
            }

            // Per-component results are ignored here; only the batch callback above reports
            // anything.
            @Override
            public void onComponentReady(UpgradeParam param, ComponentInfo response) {
            }
        };
        upgradeTask.downloadListener = new DownloadListener() {
            @Override
            public void onSuccess(ComponentInfo component, File file) {
                mListener.info("download success for " + component.getName());
                UpgradeLogFormatter.formatDownloadSuccess(component, file);
                mListener.onResultHandled();
            }

            @Override
            public void onProgress(ComponentInfo component, File file, float progress) {
                mListener.info("download progress " + component.getName() + " " + progress);
                UpgradeLogFormatter.formatDownloadProgress(file, progress);
                mListener.onResultHandled();
            }

            @Override
            public void onError(ComponentInfo component, int code, String info) {
                mListener.info("download fail, errCode=" + code + ", msg=" + info);
                UpgradeLogFormatter.formatDownloadFail(component.getName(), code, info);
                mListener.onResultHandled();
            }
        };
        // This is set after both listeners and before the constructor returns, so the manager is
        // fully configured before any caller can reach upgradeTask.
        upgradeTask.silentDownload = true;
    }
    
    private static final String TAG = "upgrade." + MultiUpgradeHandler.class.getSimpleName();
    public UpgradeManager upgradeTask;
    private UpgradeCallback mListener;
    
}
