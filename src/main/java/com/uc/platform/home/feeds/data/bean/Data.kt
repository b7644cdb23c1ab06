/*
 * Maps the feed response's data object through Gson, one nullable property per JSON key, so absent
 * sections simply stay null.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("wemedias")
    val wemedias: Wemedias? = null,
    @SerializedName("remove_ids")
    val removeIds: List<Any?>? = null,
    @SerializedName("cards")
    val cards: Cards? = null,
    @SerializedName("debug")
    val debug: Debug? = null,
    @SerializedName("specials")
    val specials: Specials? = null,
    @SerializedName("ranklist")
    val ranklist: Ranklist? = null,
    @SerializedName("topics")
    val topics: Topics? = null,
    @SerializedName("constellations")
    val constellations: Constellations? = null,
    @SerializedName("explores")
    val explores: Explores? = null,
    @SerializedName("micronews")
    val micronews: Micronews? = null,
    @SerializedName("banners")
    val banners: List<BannersItem?>? = null,
    @SerializedName("stocks")
    val stocks: Stocks? = null,
    @SerializedName("empty_result_reason")
    val emptyResultReason: Any? = null,
    @SerializedName("relatetags")
    val relatetags: Relatetags? = null,
    @SerializedName("webviews")
    val webviews: Webviews? = null,
    @SerializedName("pull_down_hint")
    val pullDownHint: PullDownHint? = null,
    @SerializedName("kols")
    val kols: Kols? = null,
    @SerializedName("items")
    val items: List<ItemsItem?>? = null,
    @SerializedName("articles")
    val articles: Articles? = null,
    @SerializedName("is_clean_cache")
    val isCleanCache: Int? = null,
    @SerializedName("sportlives")
    val sportlives: Sportlives? = null,
)
