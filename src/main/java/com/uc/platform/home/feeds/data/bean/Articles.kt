/*
 * Wraps a string-keyed map of Article. Gson handles it through ArticlesTypeAdapter, not
 * reflection.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.util.HashMap

@JsonAdapter(ArticlesTypeAdapter::class)
data class Articles(
    @SerializedName("articleMap")
    val articleMap: Map<String, Article> = HashMap(),
)
