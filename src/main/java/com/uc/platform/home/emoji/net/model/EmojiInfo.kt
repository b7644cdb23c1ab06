/*
 * One emoji entry; id fills the image URL template and alias names the emoji.
 */
package com.uc.platform.home.emoji.net.model

data class EmojiInfo(var id: String? = null,
    private val format: String? = null,
    private val whsize: String? = null,
    var alias: String? = null
)
