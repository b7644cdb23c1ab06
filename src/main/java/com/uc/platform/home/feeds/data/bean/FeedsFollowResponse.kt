package com.uc.platform.home.feeds.data.bean

/**
 * The follow/unfollow answer: data.interactInfo.isFollowType is the follow state afterwards.
 */
data class FeedsFollowResponse(
    val status: Int? = null,
    val message: String? = null,
    val data: Data? = null
) {
    /**
     * Any level may be null when the server leaves it out. In that case the follow state is
     * unknown.
     */
    data class Data(
        val interactInfo: InteractInfo? = null
    )

    data class InteractInfo(
        val isFollowType: Int? = null
    )
}
