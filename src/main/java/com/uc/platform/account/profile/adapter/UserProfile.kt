/*
 * Holds a user's profile fields in a mutable data class whose properties all start as null.
 */
package com.uc.platform.account.profile.adapter

data class UserInfo(
    @JvmField var examStatus: Int? = null,
    @JvmField var publishStatus: Int? = null,
    @JvmField var avatar: String? = null,
    @JvmField var markIcon : String? = null,
    @JvmField var auth : String? = null,
    @JvmField var nickname: String? = null,
    @JvmField var tagStatus: Int? = null,
    @JvmField var province: String? = null,
    @JvmField var city: String? = null,
    @JvmField var hometownProvince: String? = null,
    @JvmField var hometownCity: String? = null,
    @JvmField var bans: List<String>? = null,
)
