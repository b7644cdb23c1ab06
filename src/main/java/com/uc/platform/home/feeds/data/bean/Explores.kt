package com.uc.platform.home.feeds.data.bean

/**
 * The feed's "explores" block, kept as the generic value Gson reads (like Micronews).
 */
data class Explores(val any: Any? = null)
