package com.uc.platform.home.feeds.data.bean

/**
 * The article page's answer: status 0 on success and the article as data.
 */
data class FeedsArticleResponse(
    val status: Int? = null,
    val message: String? = null,
    val data: Article? = null
)
