/*
 * Gson maps code, data and message through their @SerializedName keys, and the nested Data holds
 * one untyped value.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.annotations.SerializedName

data class InteractResponse(
    @SerializedName("code")
    val code : Int? = null,
    @SerializedName("data")
    val data : Data? = null,
    @SerializedName("message")
    val message : String? = null
) {
    data class Data(
        val any: Any? = null
    )
}
