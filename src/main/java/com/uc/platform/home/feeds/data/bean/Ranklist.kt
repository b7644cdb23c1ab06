/*
 * Holds one untyped, nullable value in the field any, null by default.
 */
package com.uc.platform.home.feeds.data.bean

data class Ranklist(
    val any: Any? = null
)
