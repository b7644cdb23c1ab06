/*
 * Top-level emoji response body: albums carries the emoji, and imgUrl is a template whose ${ID} is
 * replaced with each emoji id.
 */
package com.uc.platform.home.emoji.net.model

internal data class EmojiResponse(
    var albums: List<Album>? = null,
    private val timestamp: Long? = null,
    private val message: String? = null,
    private val hash: String? = null,
    val imgUrl: String? = null,
    private val resCode: Int? = null
)
