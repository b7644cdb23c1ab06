package com.uc.platform.account.profile.adapter

import com.google.gson.annotations.SerializedName

/**
 * Not RegisterResponse.Data. This one holds user_info as a UserInfo.
 */
data class Data(
    @SerializedName("user_info")
    val userInfo: UserInfo? = null
)
