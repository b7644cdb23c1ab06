package com.uc.platform.account.profile.adapter

/**
 * Every field is nullable and defaults to null, so the class can be built with no arguments and
 * fields absent from the source stay null.
 */
data class UserInfo(
    var examStatus: Int? = null,
    var publishStatus: Int? = null,
    var avatar: String? = null,
    var markIcon : String? = null,
    var auth : String? = null,
    var nickname: String? = null,
    var tagStatus: Int? = null,
    var province: String? = null,
    var city: String? = null,
    var hometownProvince: String? = null,
    var hometownCity: String? = null,
    var bans: List<String>? = null,
)
