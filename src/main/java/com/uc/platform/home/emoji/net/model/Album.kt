/*
 * One album from the emoji response; the repository reads only emojiInfos of the first album.
 */
package com.uc.platform.home.emoji.net.model

data class Album(
    val albumType: Int? = null,
    private val albumId: String? = null,
    private val albumIcon: String? = null,
    var emojiInfos: List<EmojiInfo>? = null
)
