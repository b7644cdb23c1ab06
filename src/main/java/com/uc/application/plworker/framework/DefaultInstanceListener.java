/*
 * Logs each worker lifecycle callback and reports it through AppLayerStats.reportAppWorker.
 * Creation is reported as "appworker_create" with "-1", while success and failure share
 * "appworker_bundle_result" with "1" and "0". The biz id, error code and message reach only the
 * log.
 */
package com.uc.application.plworker.framework;

import com.uc.application.plworker.Log;
import com.uc.application.plworker.stats.AppLayerStats;

public final class DefaultInstanceListener implements InstanceListener {
    @Override
    public final void onWorkerCreate(String bizId, String bundleName) {
        Log.debug("DefaultInstanceListener", "onWorkerCreate() called with: bizId = [" + bizId + "], bundleName = [" + bundleName + "]");
        AppLayerStats.reportAppWorker("appworker_create", bundleName, "-1");
    }

    @Override
    public final void onWorkerCreateSuccess(String bizId, String bundleName) {
        Log.debug("DefaultInstanceListener", "onWorkerCreateSuccess() called with: bizId = [" + bizId + "], bundleName = [" + bundleName + "]");
        AppLayerStats.reportAppWorker("appworker_bundle_result", bundleName, "1");
    }

    @Override
    public final void onWorkerCreateFail(String bizId, String bundleName, int errorCode, String errorMsg) {
        Log.debug("DefaultInstanceListener", "onWorkerCreateFail() called with: bizId = [" + bizId + "], bundleName = [" + bundleName + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        AppLayerStats.reportAppWorker("appworker_bundle_result", bundleName, "0");
    }
}
