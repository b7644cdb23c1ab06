/*
 * Callbacks for the start, success and failure of creating a worker, each given the biz id and
 * bundle name.
 */
package com.uc.application.plworker.framework;

public interface InstanceListener {
    void onWorkerCreateFail(String bizId, String bundleName, int errorCode, String errorMsg);

    void onWorkerCreate(String bizId, String bundleName);

    void onWorkerCreateSuccess(String bizId, String bundleName);
}
