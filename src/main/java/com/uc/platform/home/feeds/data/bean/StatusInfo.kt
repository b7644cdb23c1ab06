/*
 * Holds one nullable integer reprint flag, null when not set.
 */
package com.uc.platform.home.feeds.data.bean

data class StatusInfo(
    var isReprint: Int? = null
)
