/*
 * Holds one shop's details as mutable nullable properties that all default to null, so any field
 * left unset reads as null; thumbnails nests ThumbnailsItem entries.
 */
package com.uc.platform.home.feeds.data.bean

data class ShopInfosItem(
    var id: String? = null,
    var name: String? = null,
    var range_desc: String? = null,
    var place_desc: String? = null,
    var cost: String? = null,
    var address: String? = null,
    var city: String? = null,
    var thumbnails: List<ThumbnailsItem>? = null,
    var eated_status: Int? = null,
    var wanna_count: Int? = null,
    var wanna_status: Int? = null,
    var distance: Long? = null
)
