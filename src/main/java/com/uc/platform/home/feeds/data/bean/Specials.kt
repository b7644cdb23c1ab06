/*
 * Wraps a mutable string-keyed map of Special values, empty by default.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson uses SpecialsTypeAdapter for this type.
 */
@JsonAdapter(SpecialsTypeAdapter::class)
data class Specials(@SerializedName("specialMap") val specialMap: MutableMap<String, Special> = HashMap())
