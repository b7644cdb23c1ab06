/*
 * Wraps the debug section in one untyped, nullable value.
 */
package com.uc.platform.home.feeds.data.bean

data class Debug(
    val any: Any? = null
)
