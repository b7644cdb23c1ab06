/*
 * Holds three nullable string fields that all default to null.
 */
package com.uc.platform.home.feeds.data.bean

data class ActInfo(
    var act_id: String? = null,
    var actUrl: String? = null,
    var actDesc: String? = null,
)
