/*
 * Shows the feed detail screen by setting activity_feed_detail as this activity's content view in
 * initViews.
 */
package com.uc.platform.home.feeds.ui.detail

import com.uc.platform.framework.base.BaseActivity
import com.uc.platform.framework.mvp.DefaultPresenter
import com.uc.platform.home.R

class FeedDetailActivity : BaseActivity<DefaultPresenter>() {
    override fun initViews() {
        setContentView(R.layout.activity_feed_detail)
    }
}
