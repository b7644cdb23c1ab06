/*
 * Holds a user's profile fields and decides whether a description or tag line should be shown.
 * showDescOrTag relies on two private checks, and it is true only when desc is non-empty and auth
 * is empty, because getterTags returns null and tags never count.
 */
package com.uc.platform.home.feeds.data.bean

import android.text.TextUtils

data class UserInfo(
    /**
     * 用户昵称
     */
    var nickName: String? = null,
    /**
     * 用户头像
     */
    var icon: String? = null,
    /**
     * 粉丝数
     */
    val followerCnt: Int? = null,
    /**
     * 用户id
     */
    var id: String? = null,
    /**
     * 标签
     */
    val tags: List<TagsItem>? = null,
    /**
     * 用户简介
     */
    val desc: String? = null,
    /**
     * 用户是否被关注
     */
    var isFollow: Int? = null,
    /**
     * 认证
     */
    var auth: String? = null,
    /**
     * 用户身份标识
     */
    var markIcon: String? = null
) {
    /**
     * Returns null for every index, since getterTags returns null.
     */
    fun tagName(index: Int): String? {
        return getterTags()?.getOrNull(index)?.name
    }

    /**
     * 是否没有描述，且没有标签
     * （即没有描述，且没有标签时返回true）
     */
    private fun noDescAndTag(): Boolean {
        return TextUtils.isEmpty(desc) && getterTags().isNullOrEmpty()
    }

    /**
     * 是否没有认证信息
     */
    private fun noAuth(): Boolean {
        return TextUtils.isEmpty(auth)
    }

    //需要显示描述或标签
    fun showDescOrTag(): Boolean {
        // For example, desc "abc" with auth null gives true, and any non-empty auth gives false
        // whatever desc holds.
        return !noDescAndTag() && noAuth()
    }

    // 标签数据目前不参与判断，始终返回null
    private fun getterTags(): List<TagsItem>? {
        return null
    }

}
