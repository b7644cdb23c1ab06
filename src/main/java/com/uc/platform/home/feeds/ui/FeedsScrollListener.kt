/*
 * Callback that FeedsFragment assigns to each channel's scrollCallback to hear of feed scrolls.
 */
package com.uc.platform.home.feeds.ui

interface FeedsScrollListener {
    fun onFeedsScrolled()
}
