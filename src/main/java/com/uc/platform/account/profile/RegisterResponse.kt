/*
 * Gson model for the register reply, with message and status around a nested data object that
 * holds the user info and a new-user flag. Every field is nullable with a null default, so keys
 * missing from the JSON stay null.
 */
package com.uc.platform.account.profile

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @field:SerializedName("message")
    val message: String? = null,
    @field:SerializedName("status")
    val status: Int? = null,
    @field:SerializedName("data")
    val data: Data? = null
) {

    data class Data(
        @field:SerializedName("user_info")
        val userInfo: ResUserInfo? = null,
        @field:SerializedName("is_new_user")
        val isNewUser: Int? = null
    )

    /**
     * userId and userType are private, so outside code can read only nickName and avatar.
     */
    data class ResUserInfo(
        @field:SerializedName("user_id")
        private val userId: String? = null,
        @field:SerializedName("user_type")
        private val userType: Int? = null,
        @field:SerializedName("nickname")
        val nickName: String? = null,
        @field:SerializedName("avatar")
        val avatar: String? = null
    )
}
