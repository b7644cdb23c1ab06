/*
 * Shows the topic square routed at /newsflow/TopicCenter. createView reads the channel,
 * aggregation, title and act_param arguments, then sets up the system bars and inflates the
 * binding. It embeds a FeedsChannelFragment for the channel, shows the title and lets the cover
 * image act as the back button. The TopicView callbacks are empty, so the screen's content comes
 * from the child feed. getUtStatPageInfo reports the aggregation id and the act_id parsed from
 * act_param.
 */
package com.uc.platform.home.topic.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo
import com.uc.platform.account.ui.SystemBarHelper
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.framework.util.ScreenUtils
import com.uc.platform.home.R
import com.uc.platform.home.databinding.FragmentFeedTopicSuqareBinding
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.data.bean.TopicActivityCMSData
import com.uc.platform.home.feeds.ui.FeedsChannelFragment
import com.uc.platform.home.topic.FeedTopicSquareActivity
import com.uc.platform.home.topic.TopicContract.TopicView
import com.uc.platform.home.topic.presenter.FeedsTopicPresenter
import org.json.JSONObject

/**
 * 更多话题大广场页面
 */
@Route(path = "/newsflow/TopicCenter")
class FeedTopicSquareFragment : BaseFragment<FeedsTopicPresenter>(), TopicView {
    /**
     * These are the argument keys read in createView.
     */
    private val channelIdKey="channel_id"
    private val aggregationIdKey="aggregation_id"
    private val titleKey="title"
    private val actParamKey="act_param"
    var mAggregtionId: String = ""
    var mActParamString: String = ""

    override fun getHostClass(): Class<*>? = FeedTopicSquareActivity::class.java

    private var binding: FragmentFeedTopicSuqareBinding? = null
    override fun showTopic(article: Article?) {

    }

    override fun setSortType(sortType: Int) {

    }

    override fun showBanner(data: TopicActivityCMSData?) {
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {

        SystemBarHelper.setupWindow(activity)
        SystemBarHelper.setupStatusBar(activity)
        // "102" is used both when there are no arguments and when the channel_id key is absent.
        var channelId= "102"
        var title= ""
        fragmentArgs?.let {
            channelId = it.getString(channelIdKey, "102")
            // Both fields are set only here, so without fragment arguments mAggregtionId and
            // mActParamString stay empty.
            mAggregtionId = it.getString(aggregationIdKey, "")
            title = it.getString(titleKey, "")
            mActParamString = it.getString(actParamKey, "")
        }


        // Inflated with attachToRoot false, and the root is returned at the end so the caller
        // attaches it.
        this.binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_feed_topic_suqare, container, false)
        // Only the framework action bar is configured, and only when the activity has one.
        val actionBar = (activity as AppCompatActivity).actionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
// 添加 FeedsChannelFragment
        var feedsChannelFragment = FeedsChannelFragment.newInstance(
            channelId,
            mAggregtionId,
            scene = "TOPIC_SQUARE"
        )
        // actParamString reaches the child only through this property, not through newInstance.
        feedsChannelFragment.aggregationId = mAggregtionId
        feedsChannelFragment.actParamString = mActParamString
        // If a child with this tag already exists, for example after the view is recreated, no
        // second feed is stacked, and the new instance goes unused.
        if (childFragmentManager.findFragmentByTag("topicSquare") == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, feedsChannelFragment, "topicSquare")
                .commit()
        }


        ////    添加 FeedsChannelFragment 结束
        if (!TextUtils.isEmpty(title.toString())) {
            // The title is set only when non-empty; otherwise the layout's own text stays.
            binding?.mTitleText?.text = title.toString()
        }
        // The cover image acts as the back button.
        binding?.mCoverImage?.setOnClickListener {
            goBack()
        }

        // 兼容全面屏改造
        val layoutParams: ViewGroup.LayoutParams? = binding?.mCoverImage?.layoutParams
        // The cover image's parent must be a ConstraintLayout, or this cast throws. The top margin
        // equal to the status bar height keeps the image below the bar.
        val mlp = layoutParams as ConstraintLayout.LayoutParams
        mlp?.topMargin = ScreenUtils.getStatusBarHeight(activity)
        binding?.mCoverImage?.layoutParams = mlp
        // 兼容全面屏改造结束

        binding?.setPresenter(presenter)
        // binding was assigned above, so it is non-null here.
        return binding!!.root
    }
    /**
     * Returns "" for an empty act_param, for malformed JSON or for a missing key. For example,
     * {"act_id":"a1"} gives "a1".
     */
    private val actId: String
        private get() {
            if (TextUtils.isEmpty(mActParamString)) {
                return ""
            }
            try {
                var json = JSONObject(mActParamString).optString("act_id", "")
                return json
            } catch (e: Exception) {
                return ""
            }

        }

    /**
     * Values are read when this is called, so without fragment arguments aggregation_id and act_id
     * are reported as empty strings.
     */
    override fun getUtStatPageInfo(): UtStatPageInfo {
        val info = super.getUtStatPageInfo()
        info.pageProperties.put("ev_ct", "home")
        info.pageProperties.put("aggregation_id", mAggregtionId)
        info.pageProperties.put("act_id", actId)
        info.pageName = "page_foodie_topiclist"
        info.spmA = "foodie"
        info.spmB = "topiclist"
        return info

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
