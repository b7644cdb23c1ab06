/*
 * Holds a feed item's interaction counters and recent likers, keeping the bindable isLike flag and
 * the likers list in step whenever likeStatus is set. The list is read through a getter that
 * creates it on demand.
 */
package com.uc.platform.home.feeds.data.bean

import androidx.annotation.RequiresApi
import androidx.databinding.ObservableBoolean
import com.uc.account.sdk.AccountSDKAPI
import com.uc.platform.account.AccountManager

data class InteractionInfo constructor(
    val followStatus: Int? = null,
    var likeCnt: Int = 0,
    val commentCnt: Int? = null,
    var lastLikeUser: List<LastLikeUserItem>? = null,
    val watchCnt: Int = 0,
    val isLike: ObservableBoolean = ObservableBoolean(false)
)
{
    /**
     * A value of 1 marks the current account as a liker. Any other value, null included, removes
     * it. removeIf needs API level 24.
     */
    var likeStatus: Int? = null
        @RequiresApi(24)
        set(value) {
            field = value
            isLike.set(value == 1)

            if (value == 1) {
                // Removing the current user first stops them appearing twice, so [A, me, B]
                // becomes [me, A, B].
                lastLikeUser_proxy.removeIf {
                    it.id == AccountSDKAPI.getAccountInfo()?.uid
                }

                lastLikeUser_proxy.add(
                    0,
                    LastLikeUserItem(
                        id = AccountSDKAPI.getAccountInfo()?.uid,
                        icon = AccountManager.getUserProfile()?.avatar,
                        auth = AccountManager.getUserProfile()?.auth,
                        markIcon = AccountManager.getUserProfile()?.markIcon
                    )

                )
            } else {
                lastLikeUser_proxy.removeIf {
                    it.id == AccountSDKAPI.getAccountInfo()?.uid
                }
            }
        }

    val lastLikeUser_proxy: ArrayList<LastLikeUserItem>
        get() {
            // Stores an empty list on first access so callers can change it. A non-null
            // lastLikeUser must already be an ArrayList, or the cast fails.
            if (lastLikeUser == null) {
                lastLikeUser = ArrayList()
            }
            return lastLikeUser as ArrayList<LastLikeUserItem>
        }

    // Equality is decided by the liked-user list only.
    override fun equals(other: Any?): Boolean {
        if (other is InteractionInfo) {

            // Two null lists, or lists equal item by item, count as equal.
            if (lastLikeUser == other.lastLikeUser) {
                return true
            }
            if (lastLikeUser?.size != other.lastLikeUser?.size) {
                return false
            }
            lastLikeUser?.forEachIndexed { index, item ->
                item == other.lastLikeUser?.get(index)
            }
        }

        return false
    }
}
