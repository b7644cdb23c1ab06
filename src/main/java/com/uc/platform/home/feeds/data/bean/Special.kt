package com.uc.platform.home.feeds.data.bean

/**
 * A special of the feed (data.specials, keyed by id): a titled group whose items are articles,
 * shown as the banner card; attachInfo and enterDesc describe its entry; outId is its id at its source. Gson fills the fields by
 * reflection; absent keys stay null.
 */
data class Special(
    var id: String? = null,
    var outId: String? = null,
    var title: String? = null,
    var items: List<Article>? = null,
    var articles: List<Any>? = null,
    var images: List<Any>? = null,
    var tags: List<Any>? = null,
    var attachInfo: AttachInfo? = null,
    var enterDesc: String? = null
) : FeedsItem()
