/*
 * Carries the arguments of one push. createCall hands them unchanged to the RmbPushService held by
 * RmbApi and returns the resulting Retrofit call. RmbApi.push builds one instance per push and
 * returns its getResult LiveData.
 */
package com.uc.platform.toolbox.rmb.api;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

import com.uc.platform.toolbox.net.DirectResource;

public final class RmbApi$1 extends DirectResource<Object> {

    final RmbApi val$rmbApi;
    final String val$sign;
    final long val$timestamp;
    final String val$channelId;
    final String val$bizId;
    final RmbMessage val$message;
    
    public RmbApi$1(RmbApi rmbApi, String sign, long timestamp, String channelId, String bizId, RmbMessage message) {
        super();
        this.val$rmbApi = rmbApi;
        this.val$sign = sign;
        this.val$timestamp = timestamp;
        this.val$channelId = channelId;
        this.val$bizId = bizId;
        this.val$message = message;
    }

    @NotNull
    @Override
    public final Call<Object> createCall() {
        // The service is read from RmbApi when the call is created, not when this object is
        // constructed.
        RmbPushService pushService = this.val$rmbApi.api;
        Call<Object> callPush = pushService.push(this.val$sign,
                this.val$timestamp, this.val$channelId,
                this.val$bizId, this.val$message);
        return callPush;
    }
}
