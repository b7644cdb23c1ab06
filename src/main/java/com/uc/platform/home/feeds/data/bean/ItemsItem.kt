/*
 * Holds an id and a map string, read by Gson from JSON keys with the same names.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.annotations.SerializedName

data class ItemsItem constructor(
    @SerializedName(value ="id")
    val id: String? = null,
    @SerializedName(value ="map")
    val map: String? = null
)
