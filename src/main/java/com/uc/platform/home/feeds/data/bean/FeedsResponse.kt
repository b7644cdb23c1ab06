package com.uc.platform.home.feeds.data.bean

/**
 * The channel feed's answer: status 0 on success; data.items name the entries in order, each
 * pointing ("map") into data.articles or data.specials by id.
 */
data class FeedsResponse(
    val status: Int? = null,
    val message: String? = null,
    val data: Data? = null
)
