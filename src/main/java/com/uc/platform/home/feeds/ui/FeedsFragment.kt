/*
 * Hosts a two-page ViewPager2 feed screen (followChannelFragment at index 0, findChannelFragment
 * at index 1) under a title bar whose two tab labels and indicator line follow the pager.
 * createView inflates the bindings, fills `list` with the two channel pages and wires the pager
 * callbacks. Every page change, whether from a swipe or from selectChannel, goes through
 * updatePageIndex, which stores pageIndex, toggles channel visibility and restyles the tabs. A CMS
 * listener registered in onViewCreated and removed in onDestroyView refreshes the operate entry in
 * the title bar. A location-permission PopupWindow is kept in locationAuthPopup until refreshTabs
 * drops it.
 */
package com.uc.platform.home.feeds.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.uc.platform.framework.util.DimensionUtils
import com.uc.base.usertrack.model.UTStatControl
import com.uc.platform.base.log.PlatformLog
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.framework.glide.GlideRequests
import com.uc.platform.framework.glide.screen.ScreenUtils
import com.uc.platform.home.R
import com.uc.platform.home.databinding.FragmentHomeBinding
import com.uc.platform.home.databinding.HomeNavigatorBinding
import com.uc.platform.home.databinding.FeedsFindChannelEmptyViewBinding
import com.uc.platform.home.feeds.presenter.FeedsPresenter
import com.uc.platform.home.feeds.presenter.TabSwitchContract
import com.uc.platform.home.feeds.ui.tip.TipBubbleView
import com.uc.platform.home.report.ArticleReporter
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.home.ui.HomeFragmentAdapter
import com.uc.platform.home.ui.HomeUiCallback
import com.uc.platform.home.util.DimenUtil
import com.uc.platform.service.module.base.IUTStat
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.platform.service.module.route.IPageRouter
import com.uc.platform.service.module.webcontainer.IWebContainerService
import com.uc.sdk.cms.CMSService
import com.uc.sdk.cms.data.BaseCMSBizData
import com.uc.sdk.cms.data.CMSData
import com.uc.sdk.cms.listener.DataConfigListener
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class FeedsFragment : BaseFragment<FeedsPresenter>(), TabSwitchContract.TabSwitchView, HomeUiCallback {
    private var homeTitleBarBinding: HomeNavigatorBinding? = null
    private var homeBinding: FragmentHomeBinding? = null
    /**
     * Assigned in createView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var operateAnimation: LottieAnimationView
        private set
    private lateinit var operateImage: ImageView
    /**
     * Built lazily by scrollToTop and reused; refreshTabs dismisses it and sets it back to null,
     * so the next show builds a new one.
     */
    private var locationAuthPopup: PopupWindow? = null
    private lateinit var leftTabText: TextView
    private lateinit var rightTabText: TextView
    private lateinit var lineView: View
    /**
     * The same LayoutParams object held by lineView, also handed to heartGoldVariate;
     * updateTabStyles changes its leftMargin in place and sets it again.
     */
    private lateinit var titleLineParams: ConstraintLayout.LayoutParams
    private lateinit var heartGoldVariate: TitleColorAnimator<ConstraintLayout.LayoutParams>

    override fun onDestroyView() {
        // Only this fragment registers the top operate listener; a recreated view adds it again.
        CMSService.getInstance().removeConfigListener("chihuo_home_top_operate")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CMSService.getInstance()
            .addDataConfigListener("chihuo_home_top_operate", object : DataConfigListener<BaseCMSBizData> {
                override fun onDataChanged(configKey: String?, data: CMSData<BaseCMSBizData>?, changed: Boolean) {
                    // Reacts only to this exact key and ignores the changed flag, so a callback
                    // for this key reloads the entry even when the data did not change.
                    if (TextUtils.equals(configKey, "chihuo_home_top_operate")) {
                        loadTopOperate()
                    }
                }
            })
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        homeBinding = DataBindingUtil.inflate<FragmentHomeBinding>(
            inflater,
            R.layout.fragment_home,
            container,
            false
        )
        // Both the root binding and the navigator binding get the presenter, so handlers declared
        // in either layout reach it.
        homeBinding!!.setPresenter(getPresenter())
        homeTitleBarBinding = homeBinding!!.navigator
        homeTitleBarBinding!!.setPresenter(getPresenter())
        operateImage = homeTitleBarBinding!!.operateImage
        operateAnimation = homeTitleBarBinding!!.operateLottie
        // Inflated with attachToRoot false; the follow channel receives it wrapped in the
        // Serializable ViewBindingHolder.
        val viewEmpty: FeedsFindChannelEmptyViewBinding = DataBindingUtil.inflate<FeedsFindChannelEmptyViewBinding>(
            inflater,
            R.layout.feeds_find_channel_empty_view,
            container,
            false
        )
        viewEmpty.setPresenter(getPresenter())
        val bindingHoldery = ViewBindingHolder(viewEmpty)
        val findChannelFragment: FeedsChannelFragment = FeedsChannelFragment.newInstance(
            "100",
            null,
            null,
            "MAIN",
            "STAGGER"
        )
        // Both channels forward scrolls to onHomeScroll, which sends at most one web event per
        // onPageReady.
        findChannelFragment.scrollCallback = object : FeedsScrollListener {
            override fun onFeedsScrolled() {
                onHomeScroll("homeFeedsFindContainer")
            }
        }
        val followChannelFragment: FeedsChannelFragment = FeedsChannelFragment.newInstance(
            "101",
            null,
            bindingHoldery,
            "FOLLOW",
            "LIST"
        )
        followChannelFragment.scrollCallback = object : FeedsScrollListener {
            override fun onFeedsScrolled() {
                onHomeScroll("homeFeedsFollowContainer")
            }
        }
        // Clearing first keeps a recreated view from appending duplicates; insertion order fixes
        // the indices (0 follow, 1 find) that pageIndex, getChannel and updateTabStyles rely on.
        list.clear()
        list.add(followChannelFragment)
        list.add(findChannelFragment)
        leftTabText = homeBinding!!.navigator.captionText
        rightTabText = homeBinding!!.navigator.subtitleText
        lineView = homeBinding!!.navigator.constraintIndicator
        titleLineParams = lineView.getLayoutParams() as ConstraintLayout.LayoutParams
        // Takes the two tab labels and the indicator line; the pager's onPageScrolled drives it
        // through setProgress.
        heartGoldVariate = TitleColorAnimator<ConstraintLayout.LayoutParams>(
            this.context,
            this.leftTabText,
            this.rightTabText,
            this.lineView
        )
        heartGoldVariate.layoutParams = titleLineParams
        val adapter: HomeFragmentAdapter = HomeFragmentAdapter(requireActivity())
        adapter.fragments = list
        homeBinding!!.pager.setAdapter(adapter)
        // onPageSelected commits the index and asks the new page to load; onPageScrolled animates
        // the title; reaching the idle state reapplies the final tab styles.
        homeBinding!!.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePageIndex(position)
                list.get(position).loadOnSlide()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // positionOffset is the fraction (0 to 1) scrolled past `position`; halfway from
                // page 0 to page 1 gives 0.5.
                heartGoldVariate.setProgress(positionOffset)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // 0 is ViewPager2.SCROLL_STATE_IDLE, so the colors and margin snap to the settled
                // page once the scroll animation ends.
                if (state == 0) {
                    updateTabStyles()
                }
            }
        })
        // Opens on page 1 without animation; pageIndex already starts at 1, so updatePageIndex
        // sends no visibility change for this first call.
        selectChannel(1, false)
        val frameLayout: FrameLayout = FrameLayout(requireContext())
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // getIdentifier returns 0 when the system dimen is missing, and the top margin then falls
        // back to 24dp so the content sits below the status bar.
        val statusBarHeightId: Int = getResources().getIdentifier("status_bar_height", "dimen", "android")
        params.setMargins(
            0,
            (if (statusBarHeightId > 0) getResources().getDimensionPixelSize(statusBarHeightId) else DimensionUtils.dpToPx(
                24.0f
            )),
            0,
            0
        )
        frameLayout.addView(homeBinding!!.getRoot(), params)
        return frameLayout
    }

    private fun getColor(colorId: Int): Int {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return requireContext().getResources().getColor(colorId)
    }

    override fun selectTab(index: Int) {
        // Tab switches through the contract are animated, unlike the initial selection in
        // createView.
        selectChannel(index, true)
    }

    private var pageIndex: Int = 1

    /**
     * 跳去指定 tab page
     *
     * @param index  页码
     * @param smooth 是否平滑的
     */
    fun selectChannel(index: Int, smooth: Boolean) {
        // A local copy lets the null check smart-cast; before createView the call only logs.
        val homeBinding = this.homeBinding
        if (homeBinding == null) {
            PlatformLog.i("FeedsFragment", "selectHomeChannel homeBinding is null")
            return
        }
        homeBinding.pager.setCurrentItem(index, smooth)
        // The pager's onPageSelected may call updatePageIndex again with the same index; that
        // second call finds no change and only restyles, so channels are notified once.
        updatePageIndex(index)
    }

    /**
     * Example: moving from 1 to 0 sets the navigator index to 0, hides channel 1, shows channel 0
     * and flushes exposures; the tabs are restyled even when the index is unchanged.
     */
    private fun updatePageIndex(pageIndex: Int) {
        val homeTitleBarBinding = this.homeTitleBarBinding
        if (homeTitleBarBinding == null) {
            PlatformLog.i("FeedsFragment", "updatePageIndex homeTitleBarBinding is null")
            return
        }
        homeTitleBarBinding.setIndex(pageIndex)
        val oldPageIndex: Int = this.pageIndex
        this.pageIndex = pageIndex
        if (oldPageIndex != this.pageIndex) {
            notifyChannelChanged(this.pageIndex, oldPageIndex)
        }
        updateTabStyles()
    }

    private fun updateTabStyles() {
        // On page 1 the right label is white and the left one black, and the line sits 64dp from
        // the left; any other index reverses the colors and uses 4dp.
        rightTabText.setTextColor(
            if (pageIndex == 1) getColor(R.color.default_white) else getColor(R.color.default_black)
        )
        leftTabText.setTextColor(
            if (pageIndex == 1) getColor(R.color.default_black) else getColor(R.color.default_white)
        )
        titleLineParams.leftMargin = DimenUtil.dpToPx((if (pageIndex == 1) 64 else 4).toFloat())
        lineView.setLayoutParams(titleLineParams)
    }

    /**
     * getChannel returns null for an out-of-range index, so that side is skipped; the hide call
     * comes before the show call.
     */
    private fun notifyChannelChanged(newPageIndex: Int, oldPageIndex: Int) {
        getChannel(oldPageIndex)?.onUserVisibleChanged(false)
        getChannel(newPageIndex)?.onUserVisibleChanged(true)
        ArticleReporter.InstanceHolder.getInstance().flushExposures()
    }

    override fun showRetry() {
        // Acts only when pageIndex is below the list size, so an empty list does nothing.
        if (list.size > pageIndex) {
            list.get(pageIndex).showEmptyState()
        }
    }

    /**
     * Shows the location-permission bubble under R.id.eight_constraint_layout_1, and only while
     * the binding exists and a hosting Activity is neither destroyed nor finishing.
     */
    override fun scrollToTop() {
        if (homeBinding == null) {
            PlatformLog.i("FeedsFragment", "showLocationAuthorization homeBinding is null")
            return
        }
        if (context is Activity) {
            val activity: Activity? = context as Activity?
            if (activity!!.isDestroyed() || activity.isFinishing()) {
                return
            }
        }
        // The !! throws NullPointerException if the layout has no view with this id.
        val anchorView: View = homeBinding!!.getRoot().findViewById<View>(R.id.eight_constraint_layout_1)!!
        if (locationAuthPopup == null) {
            val contentView: View = TipBubbleView(
                requireContext(),
                getString(R.string.tip_location_no_auth),
                getString(R.string.location_request_btn_text), object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onLocationAllowClick(v)
                    }
                }, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onLocationDenyClick(v)
                    }
                })
            locationAuthPopup = PopupWindow(requireContext())
            // -2 is WRAP_CONTENT, so the popup takes the size of the bubble view.
            locationAuthPopup!!.setWidth(-2)
            locationAuthPopup!!.setHeight(-2)
            locationAuthPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            locationAuthPopup!!.setContentView(contentView)
        }

        // 使用 PopupWindow 显示弹窗
        locationAuthPopup!!.showAsDropDown(
            anchorView,
            ScreenUtils.dp2px(requireContext(), 16.0f),
            ScreenUtils.dp2px(requireContext(), 5.0f),
            Gravity.CENTER
        )
    }

    private fun onLocationAllowClick(v: View?) {
        // The allow action leaves the popup showing; only the deny action dismisses it.
        getPresenter()!!.openPermissionSettings()
    }

    private fun onLocationDenyClick(v: View?) {
        getPresenter()!!.showRationale = true
        // The click comes from the popup's own content view, so locationAuthPopup is set while it
        // is showing.
        locationAuthPopup!!.dismiss()
    }

    override fun refreshTabs() {
        // Dismisses the popup if it is showing and drops it, so the next scrollToTop creates a new
        // PopupWindow.
        val locationAuthPopup = this.locationAuthPopup
        if (locationAuthPopup != null && locationAuthPopup.isShowing()) {
            locationAuthPopup.dismiss()
        }
        this.locationAuthPopup = null
    }

    override fun getCurrentIndex(): Int {
        return pageIndex
    }

    fun getCurrentChannel(): FeedsChannelFragment? {
        return getChannel(pageIndex)
    }

    private fun getChannel(index: Int): FeedsChannelFragment? {
        // The bounds check makes negative or too-large indices return null instead of throwing.
        if (index >= 0 && index < list.size) {
            return list.get(index)
        }
        return null
    }

    fun onChannelResume() {
        // Resume and pause reach only the channel at pageIndex; the other page is not told.
        val current: FeedsChannelFragment? = getCurrentChannel()
        if (current != null) {
            current.onUserVisibleChanged(true)
        }
    }

    fun onChannelPause() {
        val current: FeedsChannelFragment? = getCurrentChannel()
        if (current != null) {
            current.onUserVisibleChanged(false)
        }
    }

    override fun onResume() {
        // Dark status-bar icons are applied on every resume, before super.onResume runs.
        com.uc.platform.framework.util.ScreenUtils.setDarkStatusBarIcon(getActivity(), true)
        super.onResume()
    }

    fun setChannelVisible(visible: Boolean) {
        val current: FeedsChannelFragment? = getCurrentChannel()
        if (current != null) {
            // Showing asks the channel to re-check video autoplay; hiding resets its video player
            // helper when it has one.
            if (visible) {
                current.checkVideoAutoPlay(false)
            } else if (current.videoPlayHelper != null) {
                current.videoPlayHelper!!.reset()
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Exactly one branch runs: false dismisses and drops the popup; true calls showRetry on
        // the current page and tracks a refresh tagged "tabclick".
        if (!refreshing) {
            refreshTabs()
        }
        if (refreshing) {
            showRetry()
            ArticleUtil.trackRefresh("tabclick")
        }
    }

    override fun onPageReady() {
        // Arms a single web scroll event; onHomeScroll sends it on the next feed scroll from
        // either channel, then disarms.
        pendingScroll = true
    }

    private fun loadTopOperate() {
        val data = CMSService.getInstance()
            .getDataConfig("chihuo_home_top_operate", FeedsResourceData::class.java)
        // Does nothing when there is no config or its list is empty; only the first entry is used.
        if (data == null || data.getBizDataList() == null || data.getBizDataList().size <= 0) {
            return
        }
        val resData: FeedsResourceData = data.getBizDataList().get(0) as FeedsResourceData
        val recource_image: String? = resData.resImg
        val recource_lottie_url: String? = resData.resPack
        val link_url: String? = resData.url
        // Both views are hidden first, so an entry with neither a Lottie URL nor an image URL
        // leaves the slot empty and reports no exposure.
        operateImage.setVisibility(View.GONE)
        operateAnimation.setVisibility(View.GONE)
        // A Lottie URL wins over an image URL. Example: an empty resPack with a set resImg shows
        // the image through Glide.
        if (!TextUtils.isEmpty(recource_lottie_url)) {
            operateAnimation.setVisibility(View.VISIBLE)
            operateAnimation.setOnClickListener(View.OnClickListener { openLink(link_url) })
            operateAnimation.setAnimationFromUrl(recource_lottie_url)
            // A failed load hides the animation, but the exposure below has already been reported
            // for this load.
            operateAnimation.setFailureListener(object : LottieListener<Throwable> {
                public override fun onResult(error: Throwable) {
                    PlatformLog.i("FeedsFragment", error.toString())
                    operateAnimation.setVisibility(View.GONE)
                }
            })
            operateAnimation.playAnimation()
            operateAnimation.setRepeatCount(LottieDrawable.INFINITE)
            reportExposure(link_url)
        } else if (!TextUtils.isEmpty(recource_image)) {
            operateImage.setVisibility(View.VISIBLE)
            operateImage.setOnClickListener(View.OnClickListener { openLink(link_url) })
            (Glide.with(requireContext()) as GlideRequests).load(recource_image)
                .withDiskCacheStrategy(DiskCacheStrategy.ALL).into(operateImage)
            reportExposure(link_url)
        }
    }

    private var pendingScroll: Boolean = false
    /**
     * eventName is not read; each channel passes its own name, and the same event is sent either
     * way.
     */
    private fun onHomeScroll(eventName: String?) {
        // Cleared before dispatch, so one onPageReady sends at most one event even when both
        // channels scroll.
        if (pendingScroll) {
            pendingScroll = false
            val webContainerService: IWebContainerService? =
                ServiceLocator.getInstance().getService(IWebContainerService::class.java)
            if (webContainerService != null) {
                // Nothing is sent when no IWebContainerService is registered.
                webContainerService.dispatchEvent("CH_ACT_EVT_onHomeScroll", JSONObject())
            }
        }
    }

    private fun openLink(linkUrl: String?) {
        // A null or empty link does nothing and reports no click.
        if (TextUtils.isEmpty(linkUrl)) {
            return
        }
        val pageRouter: IPageRouter? = ServiceLocator.getInstance().getService(IPageRouter::class.java)
        if (pageRouter != null) {
            // The click is reported only after routing, and only when both IPageRouter and IUTStat
            // are registered.
            pageRouter.openPageByUcLink(linkUrl!!, null, HashMap())
            val utStat: IUTStat? = ServiceLocator.getInstance().getService(IUTStat::class.java)
            if (utStat != null) {
                utStat.updateGlobalEntryProperty("")
                val controlPoint: UTStatControl = UTStatControl()
                controlPoint.setPageName("page_foodie_home")
                controlPoint.setSpmA("foodie")
                controlPoint.setSpmB("home")
                controlPoint.setSpmC("nav")
                controlPoint.setSpmD("act")
                controlPoint.setControlName("act_click")
                // The same ev_ct and act_url values as reportExposure, under the same page name
                // and spm segments.
                val properties: MutableMap<String?, String?> = HashMap<String?, String?>()
                properties.put("ev_ct", "home")
                properties.put("act_url", linkUrl ?: "")
                utStat.statControl(controlPoint, properties)
            }
        }
    }

    /**
     * Holds the channel pages by pager index; it is filled in createView, and every index lookup
     * is checked against its size.
     */
    private val list: MutableList<FeedsChannelFragment> = ArrayList<FeedsChannelFragment>()

    companion object {
        // Uses no instance state, so it lives in the companion object and each loadTopOperate call
        // that shows an entry reports once.
        private fun reportExposure(linkUrl: String?) {
            val utStat: IUTStat? = ServiceLocator.getInstance().getService(IUTStat::class.java)
            if (utStat != null) {
                val properties: MutableMap<String?, String?> = HashMap<String?, String?>()
                properties.put("ev_ct", "home")
                properties.put("act_url", linkUrl ?: "")
                utStat.exposure(
                    "page_foodie_home",
                    "foodie",
                    "home",
                    "nav",
                    "act",
                    "act_expo",
                    properties
                )
            }
        }
    }
}
