/*
 * Holds a single untyped value, null by default.
 */
package com.uc.platform.home.feeds.data.bean

data class Stocks(
    val any: Any? = null
)
