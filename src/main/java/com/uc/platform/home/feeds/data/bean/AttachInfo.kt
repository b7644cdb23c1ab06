/*
 * Holds nullable title, thumbnail, url and watchCnt values, all null by default.
 */
package com.uc.platform.home.feeds.data.bean

data class AttachInfo(
    var title: String? = null,
    var thumbnail: String? = null,
    var url: String? = null,
    var watchCnt: Int? = null,
)
