/*
 * Wraps one untyped value, null by default, and compares it by data-class equality.
 */
package com.uc.platform.home.feeds.data.bean

data class Kols(
    val any: Any? = null
)
