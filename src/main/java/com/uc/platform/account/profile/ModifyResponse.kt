/*
 * Gson model of the reply to a profile modification: a message, a numeric status and a data block
 * that wraps the returned user info. Each property takes its JSON key from @SerializedName and
 * defaults to null, so keys absent from the reply stay null.
 */
package com.uc.platform.account.profile

import com.google.gson.annotations.SerializedName

data class ModifyResponse constructor(
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("data")
        val data: Data? = null
) {

    /**
     * 用户信息
     */
    data class Data constructor(
            @SerializedName("user_info")
            val userInfo: ResUserInfo? = null
    )

    /**
     * Only avatar is public; the other properties are private, so outside code sees them only
     * through the generated toString, equals and hashCode.
     */
    data class ResUserInfo constructor(
            @SerializedName("user_id")
            private val userId: String? = null,
            @SerializedName("user_type")
            private val userType: Int? = null,
            @SerializedName("nickname")
            private val nickName: String? = null,
            @SerializedName("avatar")
            val avatar: String? = null,
            @SerializedName("introduction")
            private val introduction: String? = null,
            @SerializedName("birthday")
            private val birthday: String? = null,
            @SerializedName("gender")
            private val gender: String? = null,
            @SerializedName("province")
            private val province: String? = null,
            @SerializedName("city")
            private val city: String? = null,
            @SerializedName("zodiac")
            private val zodiac: String? = null
    )
}
