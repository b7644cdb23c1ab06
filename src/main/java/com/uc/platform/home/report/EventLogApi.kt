/*
 * Declares the client-event upload endpoint: query parameters from a map, a JSON body and a
 * response left untyped as Any.
 */
package com.uc.platform.home.report

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface EventLogApi {

    @POST("/logflow/api/v1/client_event")
    fun postClientEvent(
        @QueryMap uiParams: Map<String, String>,
        @Body param: JsonObject
    ): Call<Any>
}
