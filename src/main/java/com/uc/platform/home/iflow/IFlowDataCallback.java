/*
 * Receives the outcome of an IFlowDataFetcher request; response is null when ok is false.
 */
package com.uc.platform.home.iflow;

public interface IFlowDataCallback {
    void onResult(boolean ok, IFlowDataResponse response);
}
