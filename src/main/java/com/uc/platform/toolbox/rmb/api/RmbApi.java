package com.uc.platform.toolbox.rmb.api;

/**
 * Holds the Retrofit service. RmbApi$1 reads its api field to build each push call.
 */
public final class RmbApi {

    RmbPushService api;

    public RmbApi(RmbPushService api) {
        this.api = api;
    }


}
