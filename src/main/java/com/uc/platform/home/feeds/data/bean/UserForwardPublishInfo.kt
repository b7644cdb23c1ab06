/*
 * Plain data holder for a forward's title and the h5 page address it publishes to.
 */
package com.uc.platform.home.feeds.data.bean

data class UserForwardPublishInfo(
    /**
     * 转发标题
     */
    val desc: String? = null,
    /**
     * 转发发布信息的h5地址
     */
    val url: String? = null
)
