/*
 * Holds optional id and map strings, bound by Gson to the JSON keys id and map.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.annotations.SerializedName

data class BannersItem(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("map")
    val map: String? = null
)
