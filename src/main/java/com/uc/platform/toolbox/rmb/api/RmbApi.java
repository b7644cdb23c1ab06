package com.uc.platform.toolbox.rmb.api;

import androidx.lifecycle.LiveData;

import com.uc.platform.framework.net.livedata.Resource;

/**
 * Holds the Retrofit service. RmbApi$1 reads its api field to build each push call.
 */
public final class RmbApi {

    RmbPushService api;

    public RmbApi(RmbPushService api) {
        this.api = api;
    }

    /**
     * Posts one message to the push server; the result arrives on the returned LiveData.
     */
    public LiveData<Resource<Object>> push(String sign, long timestamp, String channelId, String bizId, RmbMessage message) {
        return new RmbApi$1(this, sign, timestamp, channelId, bizId, message).getResult();
    }


}
