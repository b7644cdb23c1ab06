/*
 * Wraps a single untyped value that may be null and is null by default.
 */
package com.uc.platform.home.feeds.data.bean

data class Cards(
    val any: Any? = null
)
