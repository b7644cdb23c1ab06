/*
 * Hosts the topic feed screen. initViews inflates activity_feed_topic, and onCreate makes the
 * status bar transparent with dark text and icons.
 */
package com.uc.platform.home.topic

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.uc.platform.framework.base.BaseActivity
import com.uc.platform.framework.mvp.DefaultPresenter
import com.uc.platform.home.R

/**
 * 话题流页面
 */
class FeedTopicActivity : BaseActivity<DefaultPresenter>() {

    override fun initViews() {
        setContentView(R.layout.activity_feed_topic)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //电量状态栏上的文字是白色的，需要把文字改为深色
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // A transparent bar, together with the layout-fullscreen flag, lets the layout show
        // through behind the status bar.
        window.statusBarColor = Color.TRANSPARENT
    }

}
