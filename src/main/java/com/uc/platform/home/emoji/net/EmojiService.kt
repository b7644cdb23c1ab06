/*
 * Declares the Retrofit GET endpoint for emoji album data. The caller's map is sent as extra query
 * parameters next to appcode, timestamp, SecureKey and sign, and the body is parsed into an
 * EmojiResponse.
 */
package com.uc.platform.home.emoji.net

import com.uc.platform.framework.net.RequestRetry
import com.uc.platform.home.emoji.net.model.EmojiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

internal interface EmojiService {
    @GET("/api/v2.1/client/datas")
    @RequestRetry(3)
    fun fetchEmojiData(
        @QueryMap params: Map<String, String?>,
        @Query("appcode") appCode: String,
        @Query("timestamp") timestamp: Long,
        @Query("SecureKey") secureKey: String,
        @Query("sign") sign: String
    ): Call<EmojiResponse>

    companion object
}
