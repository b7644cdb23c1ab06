/*
 * Holds one untyped nullable value, which Gson matches by the field name any.
 */
package com.uc.platform.home.feeds.data.bean

data class EggOp(
    val any: Any? = null,
)
