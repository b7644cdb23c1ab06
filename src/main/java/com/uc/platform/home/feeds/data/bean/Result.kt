/*
 * Maps the JSON message and status keys; absent keys stay null, not zero.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Int? = null
)
