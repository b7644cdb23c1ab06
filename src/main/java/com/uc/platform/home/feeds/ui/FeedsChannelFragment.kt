/*
 * Shows one feed channel as a vertical list or a two-column staggered grid, with card factories,
 * layout manager and dividers chosen from the channelId, topicId, scene and layoutType arguments
 * that newInstance puts in the Bundle. onCreate reads those arguments and picks a
 * CardFactoryDispatcher. createView then builds the binding, gives the presenter the feed model
 * from FeedDataCache, and wires up the adapter, footer, data observer and scroll listeners. The
 * presenter pushes each list back through setChannelListener, which submits it, starts video
 * auto-play and reports exposure. Scroll, resume and visibility events re-run checkVideoAutoPlay
 * and reportExposure, each of which scans the views in a task posted to BackgroundExecutor with a
 * 500 delay.
 */
package com.uc.platform.home.feeds.ui

import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo
import com.uc.platform.base.log.PlatformLog
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.framework.base.PageDelegate
import com.uc.platform.framework.glide.GlideRequests
import com.uc.platform.home.R
import com.uc.platform.home.databinding.FeedsChannelBinding
import com.uc.platform.home.databinding.FeedsCommonLoadingViewBinding
import com.uc.platform.home.feeds.FeedDataCache
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.data.bean.FeedsItem
import com.uc.platform.home.feeds.data.bean.Special
import com.uc.platform.home.feeds.presenter.FeedsChannelContract
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter
import com.uc.platform.home.feeds.ui.adapter.FeedsListAdapter
import com.uc.platform.home.feeds.ui.adapter.ImageSizeProvider
import com.uc.platform.home.feeds.ui.adapter.RecyclerPreloadListener
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher
import com.uc.platform.home.feeds.ui.card.FeedsStaggerCardFactoryDispatcher
import com.uc.platform.home.feeds.ui.card.base.CardFactoryDispatcher
import com.uc.platform.home.feeds.ui.card.hot.HotDividerItemDecoration
import com.uc.platform.home.feeds.ui.card.staggerfactory.CardSpacingDecoration
import com.uc.platform.home.feeds.ui.footer.FooterState
import com.uc.platform.home.feeds.ui.footer.FooterView
import com.uc.platform.home.player.FeedPlayerData
import com.uc.platform.home.player.FeedPlayerManager
import com.uc.platform.home.report.ArticleReporter
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.home.tracking.CardExposure
import com.uc.platform.home.tracking.CardVisibilityTracker
import com.uc.platform.home.util.DimenUtil
import com.uc.platform.home.topic.ui.StickTitleView
import com.uc.platform.home.topic.ui.TopicSquareCardFactoryDispatcher
import com.uc.sdk.cms.CMSService
import com.uc.util.base.thread.BackgroundExecutor
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/**
 * feeds分页片段
 */
class FeedsChannelFragment : BaseFragment<FeedsChannelPresenter>(), FeedsChannelContract.FeedsChannelView, FeedsListAdapter.OnItemClickListener, StickTitleView.BottomViewScrollable {

    /**
     * Assigned in createView from the binding and null before that, so every use goes through a
     * safe call or a null check.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Set only by newInstance. When non-null, setRefreshing shows its view in place of the loading
     * view, and createView does not inflate loadingBinding.
     */
    private var viewBindingHolder: ViewBindingHolder? = null
    /**
     * Inflated only when no viewBindingHolder was supplied, and shown by setRefreshing with a
     * Lottie animation.
     */
    private var loadingBinding: FeedsCommonLoadingViewBinding? = null
    private var adapter: FeedsListAdapter? = null
    /**
     * Chosen only for the LIST layout and only for the scenes MAIN, FOLLOW, NEW and HOT; any other
     * scene gets no divider decoration.
     */
    private var divider: DividerItemDecoration? = null
    /**
     * Assigned in onCreate, so onCreate must run before createView for the adapter to receive a
     * dispatcher.
     */
    private var cardDispatcher: CardFactoryDispatcher<FeedsItem>? = null
    /**
     * Created in onCreate from the host activity. It is reset on destroy, when the user hides the
     * page, and when checkVideoAutoPlay is called with clear set.
     */
    var videoPlayHelper: FeedPlayerManager? = null
    @JvmField
    var binding: FeedsChannelBinding? = null
    /**
     * Built only for the STAGGER layout and added to the RecyclerView as a second scroll listener.
     */
    private var loadMoreScrollListener: RecyclerPreloadListener<FeedsItem>? = null
    var scrollCallback: FeedsScrollListener? = null
    /**
     * Returned unchanged by actParam(); nothing in this class assigns it.
     */
    var actParamString: String? = null
    private var topicId: String? = null
    /**
     * Used when the arguments carry no "channelId"; it is also part of the FeedDataCache lookup
     * key.
     */
    private var channelId = "100"
    /**
     * Set from feedList.isNew in setChannelListener. While it is true, ScrollToTopObserver jumps
     * to position 0 on inserts and changes, and the player is reset before auto-play selection.
     */
    private var hasMore = true
    /**
     * Receives scheduleReport calls with the page name and a shown flag from page show/hide,
     * scrolling and list updates.
     */
    private val exposeTracker = CardVisibilityTracker()
    /**
     * Empty unless passed in. It selects the dispatcher, the divider, the page name and the
     * tracking call that exposures go to.
     */
    private var scene = ""
    @JvmField
    var aggregationId = ""
    @JvmField
    var sourceId = ""
    /**
     * Compared as a raw string everywhere. A value other than "LIST" or "STAGGER" gets a linear
     * layout, but the idle-scroll load-more check then matches neither branch.
     */
    private var layoutType = "LIST"

    override fun getAggregationId(): String? {
        return aggregationId
    }

    /**
     * Each Bundle value replaces its default only when the key is present and non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoPlayHelper = FeedPlayerManager(activity)
        val arguments = arguments
        if (arguments != null) {
            arguments.getString("channelId")?.let { channelId = it }
        }
        val arguments1 = arguments
        if (arguments1 != null) {
            arguments1.getString("topicId")?.let { topicId = it }
        }
        val arguments2 = arguments
        if (arguments2 != null) {
            arguments2.getString("scene")?.let { scene = it }
        }
        val bundle = arguments
        if (bundle != null) {
            bundle.getString("layoutType")?.let { layoutType = it }
        }
        // STAGGER is checked before scene, so a STAGGER fragment in TOPIC_SQUARE still gets the
        // stagger factories.
        cardDispatcher = when {
            layoutType == "STAGGER" -> FeedsStaggerCardFactoryDispatcher()
            scene == "TOPIC_SQUARE" -> TopicSquareCardFactoryDispatcher()
            else -> FeedsCardFactoryDispatcher()
        }
    }

    /**
     * The posted auto-play task does nothing unless the fragment is resumed, so it is re-run here
     * without clearing the current player.
     */
    override fun onResume() {
        super.onResume()
        checkVideoAutoPlay(false)
        reportExposure()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayHelper?.reset()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // binding must be set before the setRefreshing call below, because setRefreshing does
        // nothing while binding is null.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.feeds_channel, container, false)
        binding?.setPresenter(presenter)
        // The model is looked up by the channelId, topicId and scene triple and attached to the
        // presenter before any loading state is shown.
        val data = FeedDataCache.getInstance()
                .getFeedData(channelId, topicId, scene)
        presenter.viewModel = data
        if (viewBindingHolder == null) {
            loadingBinding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.feeds_common_loading_view,
                    container,
                    false
            )
            loadingBinding?.lottieView?.setAnimation("lottie/loadingUniversalLottie/data.json")
            loadingBinding?.lottieView?.setImageAssetsFolder("lottie/loadingUniversalLottie/images/")
            loadingBinding?.setPresenter(presenter)
            // Puts the loading view into channelLayout with the empty state enabled and starts its
            // animation until data arrives.
            setRefreshing(refreshing = true, showEmpty = true)
        }
        binding?.refreshLayout?.setHeaderView(PullRefreshHeaderLayout(context))
        recyclerView = binding?.recyclerView
        if (layoutType == "STAGGER") {
            // Two vertical spans, with item spacing coming from CardSpacingDecoration instead of a
            // divider.
            recyclerView?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView?.addItemDecoration(CardSpacingDecoration())
        } else {
            recyclerView?.layoutManager = SafeLinearLayoutManager(context)
            when {
                scene == "MAIN" -> {
                    divider = HotDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                }
                scene == "FOLLOW" || scene == "NEW" || scene == "HOT" -> {
                    divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                }
            }
            // The divider drawable is inset by 20dp left and right and 8.5dp top and bottom, so
            // the visible line is narrower than the row and padded vertically.
            val spacingHorizontal = DimenUtil.dpToPx(20f)
            val spacingVertical = DimenUtil.dpToPx(8.5f)
            val drawable = context?.resources?.getDrawable(R.drawable.divider_background)!!
            val inset = InsetDrawable(drawable, spacingHorizontal, spacingVertical, spacingHorizontal, spacingVertical)
            divider?.setDrawable(inset)
            divider?.let { recyclerView?.addItemDecoration(it) }
        }
        recyclerView?.setHasFixedSize(true)
        // With no item animator, diffs from submitList are applied without change or move
        // animations.
        recyclerView?.itemAnimator = null
        adapter = FeedsListAdapter(FeedsListAdapter.ItemDiffCallback(), this, presenter, cardDispatcher, layoutType, context)
        adapter?.loadMoreOffset = 2
        adapter?.loadMoreListener = LoadMoreCallback()
        val footerView = FooterView(context)
        // A tap on the footer triggers a reload only when the footer is in the Error state.
        footerView.setOnClickListener(RetryClickListener(footerView))
        adapter?.footer = footerView
        adapter?.setHasStableIds(true)
        recyclerView?.adapter = adapter
        // Registered after the adapter is attached, so the first submitted list can already
        // trigger the scroll-to-top behaviour.
        adapter?.registerAdapterDataObserver(ScrollToTopObserver())
        recyclerView?.addOnScrollListener(ScrollListener())
        if (layoutType == "STAGGER" && adapter != null) {
            val imageSizeProvider = ImageSizeProvider<FeedsItem>()
            loadMoreScrollListener = RecyclerPreloadListener(
                    Glide.with(this) as GlideRequests, adapter!!, imageSizeProvider, 6)
            recyclerView?.addOnScrollListener(loadMoreScrollListener!!)
        }
        return binding?.root
    }

    /**
     * Hands the player every video card whose video_container is fully on screen. A container
     * counts only when its global visible rect is at least its full width and height. For example,
     * a 360x202 container showing 360x150 is skipped. The STAGGER layout never auto-plays. With
     * clear set, the player is reset before the delayed scan.
     */
    fun checkVideoAutoPlay(clear: Boolean) {
        if (layoutType == "STAGGER") {
            return
        }
        if (clear) {
            videoPlayHelper?.reset()
        }
        BackgroundExecutor.postDelayed(2, Runnable {
            // The task runs later on BackgroundExecutor, so it checks again that the fragment is
            // still resumed and reads its fields through the companion accessors.
            if (!isResumed) {
                return@Runnable
            }
            val playerManager = getVideoPlayHelper(this@FeedsChannelFragment) ?: return@Runnable
            val recyclerView = getRecyclerView(this@FeedsChannelFragment)
            val videoId = R.id.video_container
            var isAuto = false

            // Any value other than "1" for this CMS parameter skips the scan entirely and leaves
            // the current player state as it is.
            val auto = CMSService.getInstance().getParamConfig("feeds_video_auto_play", "1")
            if ("1" == auto) {
                isAuto = true
            }
            if (isAuto && recyclerView != null && recyclerView.adapter is ListAdapter<*, *>) {
                val data = (recyclerView.adapter as ListAdapter<*, *>).currentList
                if (data != null) {
                    val playDataList = ArrayList<FeedPlayerData>()
                    for (position in 0 until recyclerView.childCount) {
                        val childView = recyclerView.getChildAt(position)
                        val holder = recyclerView.getChildViewHolder(childView)
                        if (holder != null) {
                            val videoContainer = holder.itemView.findViewById<View>(videoId)
                            if (videoContainer is ViewGroup) {
                                val rect = Rect()
                                val visible = videoContainer.getGlobalVisibleRect(rect)
                                if (visible && rect.width() >= videoContainer.width && rect.height() >= videoContainer.height) {
                                    // getChildAdapterPosition can return RecyclerView.NO_POSITION
                                    // (-1) for a view being removed, so the range check guards the
                                    // list lookup.
                                    val pos = recyclerView.getChildAdapterPosition(childView)
                                    if (pos in 0 until data.size && data[pos] is Article) {
                                        val article = data[pos] as Article
                                        if (article.itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_VIDEO) {
                                            playDataList.add(FeedPlayerData(pos, article, videoContainer))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // If no fully visible video card is found, playback is reset rather than left
                    // on a card that may have scrolled away.
                    if (playDataList.isEmpty()) {
                        playerManager.reset()
                    } else {
                        playerManager.setPlayData(playDataList)
                    }
                }
            }
        }, 500)
    }

    /**
     * Collects articles whose row is at least half visible in both directions. For example, a
     * 1080x600 row counts once its visible rect reaches 540x300. Setting hasExpo marks the article
     * so a later scan skips it, which means each Article object is reported at most once.
     */
    private fun reportExposure() {
        BackgroundExecutor.postDelayed(2, Runnable {
            val recyclerView = getRecyclerView(this@FeedsChannelFragment)
            val exposes: MutableList<CardExposure> = ArrayList()
            if (recyclerView != null && recyclerView.adapter is ListAdapter<*, *>) {
                val data = (recyclerView.adapter as ListAdapter<*, *>).currentList
                if (data != null) {
                    for (i in 0 until recyclerView.childCount) {
                        val childView = recyclerView.getChildAt(i)
                        val rect = Rect()
                        val visible = childView.getGlobalVisibleRect(rect)
                        // 面积过半算作曝光
                        if (visible && rect.width() >= childView.width * 0.5f && rect.height() >= childView.height * 0.5f) {
                            val position = recyclerView.getChildAdapterPosition(childView)
                            if (position in 0 until data.size) {
                                if (data[position] is Article) {
                                    val article = data[position] as Article
                                    if (!article.hasExpo) {
                                        exposes.add(CardExposure(position, article))
                                        article.hasExpo = true
                                    }
                                } else if (position == 0 && data[position] is Special) {
                                    val container = childView as ViewGroup
                                    for (j in 0 until container.childCount) {
                                        container.getChildAt(j)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // New exposures are always appended to the ArticleReporter list, but tracking calls
            // are made only for the TOPIC_SQUARE, MAIN and FOLLOW scenes.
            ArticleReporter.InstanceHolder.getInstance().exposures.addAll(exposes)
            when {
                getScene(this@FeedsChannelFragment) == "TOPIC_SQUARE" -> ArticleUtil.trackTopicExposures(exposes)
                getScene(this@FeedsChannelFragment) == "MAIN" -> ArticleUtil.trackCardExposures(exposes)
                getScene(this@FeedsChannelFragment) == "FOLLOW" -> ArticleUtil.trackCardExposures(exposes)
            }
        }, 500)
    }

    override fun onItemClick(item: FeedsItem, position: Int) {
        presenter.onItemClick(item, position)
    }

    /**
     * Clearing loadingMore lets the idle-scroll check request another page. hasMore both clears
     * the player before auto-play selection and controls ScrollToTopObserver.
     */
    override fun setChannelListener(feedList: FeedsChannelPresenter.FeedList) {
        adapter?.submitList(feedList.list)
        adapter?.loadingMore = false
        hasMore = feedList.isNew
        checkVideoAutoPlay(hasMore)
        reportExposure()
        exposeTracker.scheduleReport(getPageName(), true, recyclerView)
        val blankProperties = HashMap<String, String>()
        // The page is marked blank ("1") when the adapter reports zero items, otherwise "0".
        blankProperties["is_blank"] = if (adapter?.itemCount == 0) "1" else "0"
        PageDelegate.updatePageProperties(blankProperties)
    }

    override fun showLoading() {
        adapter?.notifyDataSetChanged()
    }

    override fun hideLoading() {
        // Ends the pull-to-refresh header animation; showLoading above only rebinds the rows.
        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * When refreshing, channelLayout holds only the state view from currentStateView. showEmpty
     * and the animation apply only when that view is the loading view. Otherwise the layout is
     * emptied, and nothing happens before createView sets binding.
     */
    override fun setRefreshing(refreshing: Boolean, showEmpty: Boolean) {
        val binding = this.binding
        if (binding != null) {
            if (refreshing) {
                val view = currentStateView()
                binding.channelLayout.removeAllViews()
                binding.channelLayout.addView(view)
                if (view == loadingBinding?.root) {
                    loadingBinding?.setShowEmpty(showEmpty)
                    loadingBinding?.lottieView?.playAnimation()
                }
            } else {
                binding.channelLayout.removeAllViews()
            }
        }
    }

    /**
     * A holder view takes priority over the loading view; the result is null when neither exists.
     */
    private fun currentStateView(): View? {
        if (viewBindingHolder != null && viewBindingHolder!!.view != null) {
            return viewBindingHolder!!.view
        }
        return if (loadingBinding != null) loadingBinding!!.root else null
    }

    /**
     * Reports false until the RecyclerView exists, so StickTitleView treats an unbuilt page as not
     * scrollable.
     */
    override fun canScrollVertically(i: Int): Boolean {
        return if (recyclerView != null) recyclerView!!.canScrollVertically(i) else false
    }

    /**
     * Refreshes only when the cached model has expired or is empty, so a slide onto a page with
     * fresh data keeps its content; each refresh is tracked as "slide".
     */
    fun loadOnSlide() {
        val presenter = presenter ?: return
        val model = presenter.viewModel ?: return
        if (model.isCacheExpired || model.isEmpty) {
            presenter.refreshFeeds(showLoading = true, isSlide = true)
            ArticleUtil.trackRefresh("slide")
        }
    }

    override fun setFooterState(state: FooterState?) {
        adapter?.footer?.setState(state)
    }

    override fun actParam(): String? {
        return actParamString
    }

    override fun canShowVideoTransition(article: Article?): Boolean {
        // The shared-element transition runs only from the card whose video is playing.
        return isArticleRead(article)
    }

    override fun getChannelName(): String? {
        return sourceId
    }

    /**
     * True only when the player's current data holds this exact Article instance (a reference
     * check, not equality) and the player is playing. A missing player, player data or article
     * gives false.
     */
    override fun isArticleRead(article: Article?): Boolean {
        val playerManager = videoPlayHelper
        return if (playerManager == null || article == null || playerManager.player == null || playerManager.player.data == null || playerManager.player.data.article !== article) {
            false
        } else {
            playerManager.player.isPlaying
        }
    }

    override fun showEmptyState() {
        // The list returns to the top before the refresh header is shown.
        binding?.recyclerView?.scrollToPosition(0)
        val refreshLayout = binding?.refreshLayout
        // 触发下拉刷新动画并通知刷新
        if (refreshLayout != null && refreshLayout.state == 0
                && refreshLayout.refreshListener != null) {
            refreshLayout.animateOffsetTo(refreshLayout.currentOffsetTop - refreshLayout.refreshHeight, refreshLayout.refreshHeight, refreshLayout.animDuration.toLong())
            refreshLayout.currentOffsetTop = refreshLayout.mTargetView.top
            refreshLayout.state = 3
            refreshLayout.refreshListener.onRefresh(true)
        }

    }

    /**
     * ev_ct and is_blank are always set. Scenes other than MAIN, FOLLOW and TOPIC_SQUARE keep the
     * page name and spm values from the base class.
     */
    override fun getUtStatPageInfo(): UtStatPageInfo {
        return super.getUtStatPageInfo().apply {
            pageProperties["ev_ct"] = "home"
            pageProperties["is_blank"] = if (adapter?.itemCount == 0) "1" else "0"
            when (scene) {
                "MAIN" -> {
                    pageName = "page_foodie_home"
                    spmA = "foodie"
                    spmB = "home"
                }
                "FOLLOW" -> {
                    pageName = "page_foodie_follow"
                    spmA = "foodie"
                    spmB = "follow"
                }
                "TOPIC_SQUARE" -> {
                    pageName = "page_foodie_topiclist"
                    spmA = "foodie"
                    spmB = "topiclist"
                }
            }
        }
    }

    /**
     * Must stay in step with the page names in getUtStatPageInfo. Other scenes give an empty name
     * to the visibility tracker.
     */
    private fun getPageName(): String {
        return when (scene) {
            "MAIN" -> "page_foodie_home"
            "TOPIC_SQUARE" -> "page_foodie_topiclist"
            "FOLLOW" -> "page_foodie_follow"
            else -> ""
        }
    }

    override fun onPageShown() {
        super.onPageShown()
        exposeTracker.scheduleReport(getPageName(), true, recyclerView)
    }

    override fun onPageHidden() {
        super.onPageHidden()
        exposeTracker.scheduleReport(getPageName(), false, recyclerView)
    }

    /**
     * Hiding stops playback at once, while showing waits for the delayed scan to choose cards.
     */
    fun onUserVisibleChanged(visible: Boolean) {
        if (visible) {
            checkVideoAutoPlay(false)
        } else {
            videoPlayHelper?.reset()
        }
    }

    /**
     * Holds the footer it was created with and reads that footer's current state on each tap.
     */
    inner class RetryClickListener(footerView: FooterView) : View.OnClickListener {
        private val footerView: FooterView

        init {
            this.footerView = footerView
        }

        override fun onClick(view: View) {
            if (footerView.state == FooterState.Error) {
                presenter?.refreshFeeds(showLoading = true, isSlide = false)
            }
        }
    }

    /**
     * Called by the adapter for load-more; it makes the same refreshFeeds call as the footer
     * retry.
     */
    inner class LoadMoreCallback : FeedsListAdapter.OnLoadMoreListener {
        override fun onLoadMore() {
            presenter.refreshFeeds(showLoading = true, isSlide = false)
        }
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Exposure is re-checked on every scroll callback, and the outer scroll callback is
         * notified after that.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            reportItemExpo(this@FeedsChannelFragment)
            scrollCallback?.onFeedsScrolled()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // These three are the only scroll states RecyclerView defines, so exposure is reported
            // on every state change.
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                reportItemExpo(this@FeedsChannelFragment)
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (getLayoutType(this@FeedsChannelFragment) == "LIST") {
                    val llm = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItem = llm.findLastVisibleItemPosition()
                    // A page is requested once the last visible index reaches the final adapter
                    // item and is at least 5. With 20 items and the last visible index at 19, it
                    // fires; with 4 items, index 3 is below 5 and it does not. The loadingMore
                    // flag prevents duplicate requests.
                    if (lastVisibleItem >= llm.itemCount - 1 && lastVisibleItem >= 5) {
                        val adapter = getAdapter(this@FeedsChannelFragment)
                        if (adapter != null && !adapter.loadingMore) {
                            presenter.refreshFeeds(showLoading = true, isSlide = false)
                        }
                    }
                } else if (getLayoutType(this@FeedsChannelFragment) == "STAGGER") {
                    val swllm = recyclerView.layoutManager as StaggeredGridLayoutManager
                    val lastPositions = IntArray(swllm.spanCount)
                    // Takes the largest of the per-span last positions; for spans at 18 and 19
                    // that gives 19, and an empty array gives 0.
                    val lastVisibleItem = Arrays.stream(swllm.findLastVisibleItemPositions(lastPositions)).max().orElse(0)
                    if (lastVisibleItem >= swllm.itemCount - 1 && lastVisibleItem >= 5) {
                        val adapter = getAdapter(this@FeedsChannelFragment)
                        if (adapter != null && !adapter.loadingMore) {
                            presenter.refreshFeeds(showLoading = true, isSlide = false)
                        }
                    }
                }
                // On idle, auto-play selection is re-run for the settled viewport; the flag
                // argument is not used.
                setBindingHolderVisibility(this@FeedsChannelFragment, false)
            }
        }
    }

    /**
     * While hasMore is true, each change or insertion jumps to position 0; when it is false,
     * appended items keep the current scroll position.
     */
    inner class ScrollToTopObserver : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            if (isHasMore(this@FeedsChannelFragment)) {
                val recyclerView = getRecyclerView(this@FeedsChannelFragment)
                if (recyclerView != null) {
                    val manager = recyclerView.layoutManager
                    if (manager != null) {
                        manager.scrollToPosition(0)
                    }
                }
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            if (isHasMore(this@FeedsChannelFragment)) {
                val recyclerView = getRecyclerView(this@FeedsChannelFragment)
                if (recyclerView != null) {
                    val manager = recyclerView.layoutManager
                    if (manager != null) {
                        manager.scrollToPosition(0)
                    }
                }
            }
        }
    }

    companion object Factory {
        /**
         * topicId may be null and is stored as such. The holder is set directly on the instance,
         * not put into the Bundle.
         */
        fun newInstance(channelId: String, topicId: String?, viewBindingHolder: ViewBindingHolder? = null, scene: String, layoutType: String = "LIST"): FeedsChannelFragment {
            val fragment = FeedsChannelFragment()
            val bundle = Bundle()
            bundle.putString("channelId", channelId)
            bundle.putString("topicId", topicId)
            bundle.putString("scene", scene)
            bundle.putString("layoutType", layoutType)
            setBindingHolder(fragment, viewBindingHolder)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These private helpers give the inner classes and posted runnables access to the
         * fragment's private fields through an explicit fragment reference.
         */
        private fun setBindingHolder(fragment: FeedsChannelFragment, viewBindingHolder: ViewBindingHolder?) {
            fragment.viewBindingHolder = viewBindingHolder
        }

        private fun getVideoPlayHelper(fragment: FeedsChannelFragment): FeedPlayerManager? {
            return fragment.videoPlayHelper
        }

        private fun setBindingHolderVisibility(fragment: FeedsChannelFragment, b: Boolean) {
            fragment.checkVideoAutoPlay(false)
        }

        private fun isHasMore(fragment: FeedsChannelFragment): Boolean {
            return fragment.hasMore
        }

        private fun getRecyclerView(fragment: FeedsChannelFragment): RecyclerView? {
            return fragment.recyclerView
        }

        private fun getScene(fragment: FeedsChannelFragment): String {
            return fragment.scene
        }

        private fun getLayoutType(fragment: FeedsChannelFragment): String {
            return fragment.layoutType
        }

        private fun getAdapter(fragment: FeedsChannelFragment): FeedsListAdapter? {
            return fragment.adapter
        }

        /**
         * Any exception from the exposure scan or tracker is logged and swallowed, so it does not
         * propagate out of the scroll callbacks that call this.
         */
        private fun reportItemExpo(fragment: FeedsChannelFragment) {
            try {
                fragment.reportExposure()
                fragment.exposeTracker.scheduleReport(fragment.getPageName(), true, fragment.recyclerView)
            } catch (e: Exception) {
                PlatformLog.printErrStackTrace("FeedsChannelFragment", e, "handleItemExpo exception")
            }
        }
    }
}
