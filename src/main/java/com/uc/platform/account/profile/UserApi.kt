/*
 * Retrofit interface for the user account endpoints: register, fetch profile info, modify profile
 * info and fetch tags. Each method takes a shared query-parameter map plus its own arguments, and
 * returns a Call that the caller must execute or enqueue. All four carry WSGEncrypt(true), and all
 * but modifyUserInfo carry RequestRetry(3).
 */
package com.uc.platform.account.profile

import com.google.gson.JsonElement
import com.uc.platform.account.profile.adapter.AccountProfileResponse
import com.uc.platform.account.profile.adapter.AccountTagsResponse
import com.uc.platform.framework.net.RequestRetry
import com.uc.platform.framework.net.WSGEncrypt
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserApi {

    @WSGEncrypt(true)
    @POST("/api/v1/user/register")
    @RequestRetry(3)
    fun register(@QueryMap params: Map<String, String?>): Call<RegisterResponse>

    /**
     * targetUserId and fetchInteract are sent as the user_id and fetch_interact query parameters,
     * next to the map entries.
     */
    @WSGEncrypt(true)
    @GET("/api/v1/user/info")
    @RequestRetry(3)
    fun fetchUserInfo(
        @QueryMap params: Map<String, String?>,
        @Query("user_id") targetUserId: String,
        @Query("fetch_interact") fetchInteract: Int,
    ): Call<AccountProfileResponse>

    /**
     * The JsonElement is sent as the request body through the configured converter, and the shared
     * map still goes in the query.
     */
    @WSGEncrypt(true)
    @POST("/api/v1/user/info/modify")
    fun modifyUserInfo(
        @QueryMap params: Map<String, String?>,
        @Body params2: JsonElement
    ): Call<ModifyResponse>

    /**
     * The Call is typed with a nullable AccountTagsResponse, so a successful response may carry a
     * null body.
     */
    @WSGEncrypt(true)
    @GET("/api/v1/user/tags")
    @RequestRetry(3)
    fun getTags(
        @QueryMap params: Map<String, String?>,
        @Query("scene") scene: String
    ): Call<AccountTagsResponse?>

    companion object

}
