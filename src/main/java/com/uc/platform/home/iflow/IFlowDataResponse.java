/*
 * Plain result holder that IFlowDataFetcher fills from a JSON reply.
 */
package com.uc.platform.home.iflow;

import org.json.JSONObject;

public final class IFlowDataResponse {

    /**
     * -1 when the reply has no status at either level.
     */
    public int status;
    public String msg;
    public JSONObject data;

    @Override
    public String toString() {
        return "IFlowDataResponse{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
