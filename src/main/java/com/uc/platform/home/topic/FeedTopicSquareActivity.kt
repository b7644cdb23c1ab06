/*
 * Hosts the topic square screen by inflating the same activity_feed_topic layout that
 * FeedTopicActivity uses.
 */
package com.uc.platform.home.topic

import com.uc.platform.framework.base.BaseActivity
import com.uc.platform.framework.mvp.DefaultPresenter
import com.uc.platform.home.R

/**
 * 话题流页面
 */
class FeedTopicSquareActivity : BaseActivity<DefaultPresenter>() {

    override fun initViews() {
        setContentView(R.layout.activity_feed_topic)
    }

}
