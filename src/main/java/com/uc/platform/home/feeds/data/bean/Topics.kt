/*
 * Holds one untyped value, any, which defaults to null and cannot be reassigned.
 */
package com.uc.platform.home.feeds.data.bean

data class Topics (
    val any: Any? = null
)
