/*
 * Declares the Retrofit endpoints the home feeds code calls for channel feeds, single articles,
 * follow and unfollow, interaction and location lists. Each method only builds a Call, and nothing
 * is sent until the caller executes or enqueues it. Every QueryMap, including the ones named
 * headerMap, is added to the URL as query parameters, not as HTTP headers.
 */
package com.uc.platform.home.feeds.data.api

import com.google.gson.JsonElement
import com.uc.platform.framework.net.RequestRetry
import com.uc.platform.framework.net.WSGEncrypt
import com.uc.platform.home.feeds.data.bean.FeedsArticleResponse
import com.uc.platform.home.feeds.data.bean.FeedsFollowResponse
import com.uc.platform.home.feeds.data.bean.FeedsResponse
import com.uc.platform.home.feeds.data.bean.InteractResponse
import com.uc.platform.home.feeds.data.bean.LocationResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface FeedsApi {

    /**
     * The path has no leading slash, so it resolves under the base URL's path. A null
     * aggregationId is left out of the query string.
     */
    @GET("iflow/api/v1/channel/{id}")
    fun getChannelFeeds(
        @Path("id") channelId: String,
        @QueryMap paramMap: Map<String, String>,
        @QueryMap headerMap: Map<String, String>,
        @Query("count") count: Int,
        @Query("auto") auto: Int,
        @Query(
            "method",
        ) action: String,
        @Query("aggregation_id") aggregationId: String?,
        @Query("disable_personalized_reco") disablePersonalizedRec: String,
        @Query("entry_src") entrySrc: String,
    ): Call<FeedsResponse>

    /**
     * The leading slash makes this path start at the host root, dropping any path in the base URL.
     * The JsonElement body is written by the configured converter.
     */
    @POST("/api/v1/user/followship/add")
    @WSGEncrypt(true)
    fun addFollow(
        @QueryMap headerMap: Map<String, String>,
        @Query("scene") scene: String,
        @Query("recoid") recoId: String,
        @Body body: JsonElement,
    ): Call<FeedsFollowResponse>

    @POST("/api/v2/interact")
    fun interact(@QueryMap headerMap: Map<String, String>): Call<InteractResponse>

    @GET("iflow/api/v1/article/{id}")
    fun getArticle(
        @Path("id") groupId: String,
        @QueryMap paramMap: Map<String, String>,
        @Query("disable_personalized_reco") disablePersonalizedRec: String,
    ): Call<FeedsArticleResponse>

    /**
     * Takes the same arguments as addFollow and uses the same root-relative path style.
     */
    @POST("/api/v1/user/followship/remove")
    @WSGEncrypt(true)
    fun removeFollow(
        @QueryMap headerMap: Map<String, String>,
        @Query("scene") scene: String,
        @Query("recoid") recoId: String,
        @Body body: JsonElement,
    ): Call<FeedsFollowResponse>

    @GET("/api/v1/location/list")
    @WSGEncrypt(true)
    @RequestRetry(3)
    fun getLocations(
        @Query("filter_homepage") filterHomepage: Int,
        @QueryMap headerMap: Map<String, String>,
    ): Call<LocationResponse>
}
