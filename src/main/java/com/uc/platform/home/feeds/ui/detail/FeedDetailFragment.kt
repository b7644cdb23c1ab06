/*
 * Inflates the feed detail layout through data binding and makes its toolbar the host activity's
 * action bar, with the home and up buttons enabled and a white title. A click on the toolbar's
 * navigation icon calls goBack. getHostClass returns FeedDetailActivity, the activity class this
 * fragment is tied to.
 */
package com.uc.platform.home.feeds.ui.detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.framework.mvp.DefaultPresenter
import com.uc.platform.home.R
import com.uc.platform.home.databinding.FragmentFeedDetailBinding

@Route(path = "/home_native/detail")
class FeedDetailFragment : BaseFragment<DefaultPresenter>() {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<FragmentFeedDetailBinding>(inflater,
                R.layout.fragment_feed_detail, container, false)

        (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        binding.toolbar.also {
            it.setTitleTextColor(Color.WHITE)
            // This listener is set after setSupportActionBar, so the up arrow leads to goBack.
            it.setNavigationOnClickListener {
                goBack()
            }
        }

        return binding.root
    }

    override fun getHostClass(): Class<*>? {
        return FeedDetailActivity::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
