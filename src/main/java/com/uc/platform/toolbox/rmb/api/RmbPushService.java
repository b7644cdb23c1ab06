/*
 * Retrofit interface for the push endpoint: a POST to api/v2/push relative to the base URL, with
 * sign, timestamp, channel_id and biz_id as query parameters and the message as the body.
 */
package com.uc.platform.toolbox.rmb.api;

import retrofit2.Call;
import retrofit2.http.POST;

public interface RmbPushService {
    @POST("api/v2/push")
    Call<Object> push(@retrofit2.http.Query("sign") String sign,
                      @retrofit2.http.Query("timestamp") long timestamp,
                      @retrofit2.http.Query("channel_id") String channelId,
                      @retrofit2.http.Query("biz_id") String bizId,
                      @retrofit2.http.Body RmbMessage message);
}
