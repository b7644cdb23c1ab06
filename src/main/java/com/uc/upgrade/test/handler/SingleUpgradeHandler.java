/*
 * Wires an UpgradeManager for a one-component upgrade flow in which downloads are not silent and
 * are started explicitly. When the manager reports a component, the handler logs it and, only if a
 * newer version exists, calls startDownload on the same manager. The progress, success and error
 * events of that download then reach the DownloadListener below. Each event is relayed to the
 * caller's UpgradeCallback through info() and onResultHandled(). The batch callback
 * onComponentsReady is empty, so multi-component results are not reported here.
 */
package com.uc.upgrade.test.handler;

import com.uc.upgrade.model.ComponentInfo;
import com.uc.upgrade.model.DownloadListener;
import com.uc.upgrade.model.UpgradeListener;
import com.uc.upgrade.model.UpgradeManager;
import com.uc.upgrade.model.UpgradeParam;

import java.io.File;
import java.util.Map;

public class SingleUpgradeHandler {

    public SingleUpgradeHandler(UpgradeCallback listener) {
        this.mListener = listener;
        this.upgradeTask = new UpgradeManager();

        upgradeTask.silentDownload = false;

        upgradeTask.upgradeListener = new UpgradeListener() {
            @Override
            public void onComponentReady(UpgradeParam param, ComponentInfo response) {

                UpgradeLogFormatter.formatResponseSuccess(param, response);
                // onResultHandled fires before the version check, so the caller is notified of the
                // response even when no download follows.
                mListener.onResultHandled();

                if (response.hasNewVersion()) {
                    mListener.info("upgrade response success, has new Version");
                    // The download is requested from inside the listener callback, on the same
                    // manager instance that upgradeTask holds.
                    upgradeTask.startDownload(response);

                } else {
                    mListener.info("upgrade response success, no Version to upgrade");
                }
            }

            @Override
            public void onComponentsReady(UpgradeParam param, Map<String, ComponentInfo> responses) {
            }

            @Override
            public void onFailure(UpgradeParam param, int errCode, String msg) {

                mListener.info("upgrade response fail, errorCode=" +errCode + ", msg=" + msg);
                UpgradeLogFormatter.formatResponseFail(param, errCode, msg);
                mListener.onResultHandled();
            }
        };
        upgradeTask.downloadListener = new DownloadListener() {
            @Override
            public void onSuccess(ComponentInfo component, File file) {
                // Unlike the batch handler, these messages do not include the component name.
                mListener.info("download success");
                UpgradeLogFormatter.formatDownloadSuccess(component, file);
                mListener.onResultHandled();
            }

            @Override
            public void onProgress(ComponentInfo component, File file, float progress) {
                mListener.info("download progress=" + progress);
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
    }

    private static final String TAG = "upgrade." + SingleUpgradeHandler.class.getSimpleName();
    public UpgradeManager upgradeTask;
    private UpgradeCallback mListener;
}
