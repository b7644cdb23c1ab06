/*
 * Gson model for the user-info reply, where only data is readable because message and status are
 * private.
 */
package com.uc.platform.account.profile.adapter

import com.google.gson.annotations.SerializedName

data class AccountProfileResponse(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("status")
    private val status: Int? = null
)
