/*
 * Shows a topic detail screen. createView inflates the data-bound layout, reads the "topicId"
 * argument, picks the matching CMS banner entry and requests the topic's article, handing the
 * result to an observer built around the presenter. showTopic then fills the title, creates two
 * channel pages in a ViewPager and wires the sticky header's scroll callbacks. Shared binding
 * fields drive the page callbacks and pull-to-refresh: index holds the selected page and enabled
 * marks the header as scrolled near its end. An exposure tracker created in showTopic follows
 * onResume, onPause and onDestroy.
 */
package com.uc.platform.home.topic.ui

import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.framework.base.PageDelegate
import com.uc.platform.framework.base.app.AppContext as ContextManager
import com.uc.platform.framework.glide.GlideRequests
import com.uc.platform.home.R
import com.uc.platform.home.databinding.FragmentFeedTopicBinding
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.data.bean.TopicActivityCMSData
import com.uc.platform.home.feeds.data.source.FeedsDataSource
import com.uc.platform.home.feeds.ui.FeedsChannelFragment
import com.uc.platform.home.feeds.ui.TitleColorAnimator
import com.uc.platform.home.publisher.utils.DeviceUtils
import com.uc.platform.home.publisher.utils.DrawableUtils
import com.uc.platform.home.report.ArticleExpoTracker
import com.uc.platform.home.report.ArticleReporter
import com.uc.platform.home.topic.FeedTopicActivity
import com.uc.platform.home.topic.TopicContract
import com.uc.platform.home.topic.presenter.FeedsTopicPresenter
import com.uc.platform.home.util.DimenUtil
import com.uc.sdk.cms.CMSService

/**
 * ARouter path under which this fragment is registered.
 */
@Route(path = "/newsflow/TopicArticle")
class FeedTopicFragment : BaseFragment<FeedsTopicPresenter>(), TopicContract.TopicView {
    private val TAG = "FeedTopicFragment"

    /**
     * Starts as an empty Article so data binding and getUtStatPageInfo have a value before
     * showTopic replaces it.
     */
    private var article: Article = Article()
    /**
     * Set only through showBanner; stays null when no CMS entry matches the topic.
     */
    private var topicData: TopicActivityCMSData? = null

    private var binding: FragmentFeedTopicBinding? = null

    private var coverImage: ImageView? = null
    private var firstTabText: TextView? = null
    private var secondTabText: TextView? = null
    private var headerView: View? = null
    /**
     * The same LayoutParams instance is handed to TitleColorAnimator and mutated by refreshTabs,
     * so both act on one object.
     */
    private var headerLayoutParams: ConstraintLayout.LayoutParams? = null

    /**
     * ViewPager pages in page order; null until showTopic runs, and the adapter then reports zero
     * pages.
     */
    private var channelFragments: List<BaseFragment<*>>? = null

    /**
     * Page the pager currently shows, set from setPrimaryItem; vertical-scroll and pull-refresh
     * decisions are delegated to it.
     */
    private var currentChannelFragment: FeedsChannelFragment? = null

    private var mTitleBarTipHelper: TitleColorAnimator<ConstraintLayout.LayoutParams>? = null

    /**
     * Created in showTopic, so before an article arrives the lifecycle forwards below do nothing.
     */
    private var statTracker : ArticleExpoTracker? = null

    private var topicId: String? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout
            .fragment_feed_topic, container, false)
        // The cast throws if the host activity is not an AppCompatActivity.
        val supportActionBar = (activity as AppCompatActivity).actionBar
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        val bundle = getFragmentArgs()
        topicId = bundle.getString("topicId")
        // Without a non-empty topicId no banner is chosen and no article is requested.
        if (!TextUtils.isEmpty(topicId)) {
            val topicActivityCMSData = CMSService.getInstance().getDataConfig(
                    "cms_topic_detail_banner", TopicActivityCMSData::class.java)
            // Linear search for the first entry whose topicId equals the argument; with no match
            // showBanner receives null.
            if (topicActivityCMSData?.bizDataList != null && topicActivityCMSData.bizDataList.isNotEmpty()) {
                var activityData: TopicActivityCMSData? = null
                for (data in topicActivityCMSData.bizDataList) {
                    if (TextUtils.equals(topicId, data.topicId)) {
                        activityData = data
                        break
                    }
                }
                presenter.view.showBanner(activityData)
            }

            val dataSource = presenter.feedsModel.mainDataSource
            // The non-empty check above guarantees topicId is non-null here; the result is
            // observed with presenter.view as the owner.
            FeedsDataSource.ArticleDetailRequest(dataSource, topicId!!).getResult().observe(presenter.view, FeedsTopicPresenter.Companion.TopicDataObserver<Article>(presenter))

        }

        firstTabText = binding?.subtitleText
        secondTabText = binding?.summaryText
        headerView = binding?.divider
        // Cast to ConstraintLayout params because refreshTabs sets leftMargin on this instance.
        headerLayoutParams = headerView?.layoutParams as ConstraintLayout.LayoutParams?

        mTitleBarTipHelper = TitleColorAnimator(context, firstTabText, secondTabText, headerView)
        mTitleBarTipHelper?.layoutParams = headerLayoutParams

        binding?.setPresenter(presenter)
        binding?.setArticle(article)
        // Page 0 selected, and header treated as not collapsed, so page-scroll progress is ignored
        // at first.
        binding?.index = 0
        binding?.enabled = false
        binding?.actionLayout?.findViewById<ImageView>(R.id.backBtn)?.setOnClickListener {
            goBack()
        }
        coverImage = binding?.coverImage
        binding?.setActivityData(topicData)
        // Must run after headerLayoutParams and headerView are assigned, since refreshTabs
        // dereferences both with !!.
        refreshTabs()
        (binding?.actionLayout?.layoutParams as ConstraintLayout.LayoutParams).topMargin = DeviceUtils.getStatusBarHeight()
        val context = this@FeedTopicFragment.context
        // The shadow is built only when a context is attached; otherwise the play icon's
        // background is set to null.
        val shadowDrawable = context?.let {
            val black10 = ContextCompat.getColor(it, R.color.black10)
            val shadowBuilder = ShadowDrawable.Builder().apply {
                mShapeRadius = DimenUtil.dpToPx(10f)
                mShadowColor = black10
                mShadowRadius = DimenUtil.dpToPx(12f)
                mOffsetX = DimenUtil.dpToPx(0f)
                mOffsetY = DimenUtil.dpToPx(4f)
            }
            shadowBuilder.build()
        }
        // The play icon draws in a software layer, and the shadow drawable becomes its background.
        binding?.playIcon?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding?.playIcon?.let { ViewCompat.setBackground(it, shadowDrawable) }

        // A new BitmapDrawable over the same bitmap receives the filter, leaving the drawable
        // loaded from resources untouched.
        var drawable = ContextManager.getInstance().mApplication.resources.getDrawable(R.drawable.topic_post_icon)
        if (drawable is BitmapDrawable) {
            val bitmapDrawable = BitmapDrawable(ContextManager.getInstance().mApplication.resources,
                    (drawable as BitmapDrawable).bitmap)
            drawable = bitmapDrawable
            // Multiplying by black zeroes each colour channel and adding white sets it to 255, so
            // a pixel (200, 50, 10) becomes (255, 255, 255); alpha is kept, giving a white
            // silhouette.
            var colorMatrixColorFilter: LightingColorFilter? = LightingColorFilter(Color.BLACK, Color.WHITE)
            bitmapDrawable.colorFilter = colorMatrixColorFilter
        }
        binding?.iconImage?.setBackgroundDrawable(drawable)

        // topicData is assigned only by showBanner; the cover loads only when it is present, with
        // gray shown while loading and on error.
        if (topicData != null && context != null && coverImage != null) {
            (Glide.with(context) as GlideRequests)
                    .load(topicData?.img)
                    .placeholderDrawable(ColorDrawable(this.resources.getColor(R.color.gray20)))
                    .errorDrawable(ColorDrawable(this.resources.getColor(R.color.gray20)))
                    .into(coverImage!!)
        }
        // Throws if inflation left binding null.
        return binding?.root!!
    }

    override fun getHostClass(): Class<*>? {
        return FeedTopicActivity::class.java
    }

    /**
     * Index 1 makes the second tab white, the first black and the divider margin 64dp; any other
     * index gives the reverse colours and 4dp. Runs at setup and whenever paging settles.
     */
    fun refreshTabs() {
        secondTabText?.setTextColor(if (binding?.index == 1) getColor(R.color.default_white) else getColor(R.color.default_black))
        firstTabText?.setTextColor(if (binding?.index == 1) getColor(R.color.default_black) else getColor(R.color.default_white))
        headerLayoutParams!!.apply { leftMargin = DimenUtil.dpToPx(if (binding?.index == 1) 64F else 4F) }
        headerView!!.layoutParams = headerLayoutParams
    }

    private fun getColor(resId: Int): Int {
        return resources.getColor(resId)
    }

    /**
     * Switches the pager page, then flushes exposures already collected by the reporter.
     */
    override fun setSortType(index: Int) {
        binding?.imagePager?.currentItem = index
        ArticleReporter.InstanceHolder.getInstance().flushExposures()
    }

    override fun showBanner(data: TopicActivityCMSData?) {
        topicData = data
    }

    /**
     * A null article is ignored and leaves the screen unchanged.
     */
    override fun showTopic(article: Article?) {
        if (article != null) {
            this.article = article
            binding?.setArticle(article)
            if (!TextUtils.isEmpty(article.title)) {
                // The leading space is a placeholder: the span over index 0 to 1 draws the
                // description icon in its place.
                val spanTitle = SpannableString(" " + article.title)

                val drawable = DrawableUtils.getDrawable(resources, R.drawable.topic_detail_desc_icon_svg)!!.apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }
                val span = TitleIconSpan(drawable)
                spanTitle.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding?.timeText?.text = spanTitle
            }
            // Posted so the header sizes and y positions are read after layout has measured them.
            binding?.root?.post(HeaderHeightUpdater(this))
            // Both pages use the topic id at index 0 with empty channel and scene strings;
            // fragment2 becomes page 0 and fragment1 page 1.
            val fragment2 = FeedsChannelFragment.newInstance("", article.topicInfoId(0), scene = "")
            val fragment1 = FeedsChannelFragment.newInstance("", article.topicInfoId(0), scene = "")
            channelFragments = listOf(fragment2, fragment1)
            // The child fragment manager ties the pages' lifecycle to this fragment.
            binding?.imagePager?.adapter = ChannelPagerAdapter(this, childFragmentManager)
            binding?.imagePager!!.addOnPageChangeListener(TabPageChangeListener(this))
            binding?.stickTitle?.setBottomViewScrollable(ChannelScrollListener(this))
            binding?.stickTitle?.setNestedScrollListener(NestedScrollListener(this))
            PageDelegate.updatePageProperties(mutableMapOf<String, String?>().apply { put("topic_title", article.title) })
            statTracker = ArticleExpoTracker(article)
            statTracker?.onStart()
        }
    }

    /**
     * Adds the topic title and fixed page name and spm values to the base page statistics.
     */
    override fun getUtStatPageInfo(): UtStatPageInfo {
        val pageInfo = super.getUtStatPageInfo()
        pageInfo.pageProperties[""] = "home"
        pageInfo.pageProperties["topic_title"] = article.title
        pageInfo.pageName = "page_foodie_topic"
        pageInfo.spmA = "foodie"
        pageInfo.spmB = "topic"
        return pageInfo
    }

    override fun onResume() {
        super.onResume()
        statTracker?.onResume()
    }

    override fun onPause() {
        super.onPause()
        statTracker?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        statTracker?.onEnd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class HeaderHeightUpdater(private val fragment: FeedTopicFragment) : Runnable {
        override fun run() {
            val layoutParams = fragment.binding?.avatarImage?.layoutParams
            if (layoutParams != null) {
                // Height is the sum of authorText's bottom edge and actionLayout's bottom edge;
                // with authorText y 100, height 40, and actionLayout y 24, height 48, it becomes
                // 212 px.
                var h = fragment.binding?.authorText!!.height + fragment.binding!!.authorText!!.y
                h = h + fragment.binding!!.actionLayout!!.height + fragment.binding!!.actionLayout!!.y
                layoutParams.height = h.toInt()
            }
        }
    }

    private class ChannelPagerAdapter(private val fragment: FeedTopicFragment,fm:
    FragmentManager ) : FragmentStatePagerAdapter(fm) {
        /**
         * Throws if channelFragments is null or position is out of range; each page inherits this
         * fragment's environment.
         */
        override fun getItem(position: Int): Fragment {
            val item = fragment.channelFragments?.get(position)
            item?.environment = fragment.environment
            return item!!
        }

        override fun getCount(): Int {
            fragment.channelFragments?.let {
                return it.size
            }
            return 0
        }

        /**
         * The cast requires every page to be a FeedsChannelFragment; updating pull-refresh here
         * keeps it in step with the visible page.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            fragment.currentChannelFragment = obj as FeedsChannelFragment
            fragment.updatePullRefresh()
        }
    }

    private class TabPageChangeListener(private val fragment: FeedTopicFragment) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The !! throws if binding is null while the pager scrolls.
            if (fragment.binding?.enabled!!) {
                fragment.mTitleBarTipHelper?.setProgress(positionOffset)
            }
        }

        override fun onPageSelected(position: Int) {
            fragment.binding?.index = position
            fragment.updatePullRefresh()
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Tab colours and divider margin take their final state once the pager comes to rest.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                fragment.refreshTabs()
            }
        }
    }

    private class ChannelScrollListener(private val fragment: FeedTopicFragment) : StickTitleView.BottomViewScrollable {
        /**
         * StickTitleView asks the visible page whether it can still scroll; with no page yet it
         * gets false.
         */
        override fun canScrollVertically(direction: Int): Boolean {
            fragment.currentChannelFragment?.let {
                return it.canScrollVertically(direction)
            }
            return false
        }
    }

    private class NestedScrollListener(private val fragment: FeedTopicFragment) : StickTitleView.NestedScrollCallback {
        override fun onScrollChanged(scrollY: Int, maxScrollY: Int) {
            Log.d(fragment.TAG, "initViewPager: scrollY is $scrollY")
            // With maxScrollY 1000, scrollY 956 sets enabled to true and 955 sets it to false.
            fragment.binding?.enabled = scrollY >= maxScrollY - 44
            fragment.updatePullRefresh()
        }
    }

    // Pull-to-refresh is only allowed while the header is fully expanded and the tag bar is hidden
    private fun updatePullRefresh() {
        // Does nothing until the adapter has reported a primary page; both conditions are checked
        // on every call.
        currentChannelFragment?.let {
            val canPullRefresh = binding?.stickTitle?.scrollY == 0 && binding?.tagLayout?.visibility == View.GONE
            it.binding?.refreshLayout?.setPullRefreshEnable(canPullRefresh)
        }
    }
}
