/*
 * Holds a reassignable, nullable list of Article items, null until set.
 */
package com.uc.platform.home.feeds.data.bean

data class RecomItemsInfo(
    var items: List<Article>? = null
)
