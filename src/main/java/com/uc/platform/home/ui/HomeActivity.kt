/*
 * Runs the home screen: a ViewPager2 of tab fragments switched only through a custom bottom
 * navigation bar, with the presenter supplying fragments, tab items, CMS icon and bubble JSON, and
 * storage-permission requests. A user tap on a tab flows from the navigation listener to a
 * tab_click analytics event, then to the pager, then to presenter.notifyTabSelected. The pager's
 * page-change callback then selects the navigation item and posts "home_tab_changed". The publish
 * entry can show a popup image, counted in prefs so it appears at most popShowTime times per image
 * URL, and hidden again after hideTime seconds. onCreate always postpones the enter transition,
 * and showHomeReady releases it.
 */
package com.uc.platform.home.ui

import android.app.Activity
import android.app.SharedElementCallback
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.transition.ChangeBounds
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.uc.application.plworker.WebViewManager
import com.uc.application.plworker.applayer.ActivityTracker
import com.uc.application.plworker.applayer.AppLayer
import com.uc.base.usertrack.UTStatHelper
import com.uc.base.usertrack.model.UTStatControl
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo
import com.uc.platform.framework.base.BaseActivity
import com.uc.platform.framework.base.app.AppContext
import com.uc.platform.framework.glide.GlideRequests
import com.uc.platform.framework.toast.ToastHelper
import com.uc.platform.framework.util.Analytics
import com.uc.platform.framework.util.PrefsUtil
import com.uc.platform.home.R
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.framework.base.StatFragment
import com.uc.platform.home.databinding.ActivityHomeBindingImpl
import com.uc.platform.home.feeds.data.bean.HomeBubbleCMSData
import com.uc.platform.home.feeds.data.bean.HomeTabCMSData
import com.uc.platform.home.feeds.data.bean.PublishCMSData
import com.uc.platform.home.feeds.ui.FeedsFragment
import com.uc.platform.home.feeds.ui.pop.PostPopView
import com.uc.platform.home.foodie.FoodieListPage
import com.uc.platform.home.foodie.FoodieMessageTabPage
import com.uc.platform.home.foodie.FoodieRestaurantPage
import com.uc.platform.home.foodie.FoodieUserCenterPage
import com.uc.platform.home.publisher.PublisherHelper
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog
import com.uc.platform.app.base.route.PageRouter
import com.uc.platform.service.module.base.IPermissionService
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.platform.webcontainer2.AppLayerBridge
import com.uc.platform.widget.navigation.bottom.BottomNavListener
import com.uc.platform.widget.navigation.bottom.BottomNavigationView
import com.uc.platform.widget.navigation.bottom.BottomTabIndex
import com.uc.platform.widget.navigation.bottom.BottomTabItem
import com.uc.sdk.cms.CMSService
import java.util.HashMap

/**
 * The view side of HomeContract. mPresenter and presenter are not declared here, so they come from
 * BaseActivity, and the presenter reaches this class through the show, set, select and update
 * overrides below.
 */
class HomeActivity : BaseActivity<HomePresenter>(), HomeContract.HomeView {
    /**
     * Kept so that dismissPermissionDialog removes the same instance. It is replaced on every
     * showPermissionDenied call.
     */
    private var permissionDialog: StoragePermissionDialog? = null
    /**
     * Stays true until the first onPageSelected call. It is sent as "__is_first_time__", and while
     * it is true the FeedsFragment channel-visibility toggle is skipped.
     */
    private var isFirstTabSelect = true
    /**
     * Makes the CMS publish-bubble logic in onPageReset run at most once per activity instance.
     */
    private var publishBubbleShown = false
    /**
     * Assigned in initViews. setTabBubble, setTabIcons and changePublishIcon check isInitialized
     * and return silently until then.
     */
    lateinit var binding: ActivityHomeBindingImpl
    private var pagerAdapter: HomeFragmentAdapter? = null
    /**
     * -1 means no back press has been recorded yet. Otherwise it holds the uptimeMillis of the
     * last press that showed the exit toast.
     */
    private var lastBackPressTime = -1L
    /**
     * Created lazily on the first showPostPop call and reused afterwards. dismissPostPop is a
     * no-op while it is null.
     */
    private var postPopWindow: PopupWindow? = null

    /**
     * 是否启用共享元素转场，由 intent extra 中的 'open_share_transition' 决定。
     */
    private val isShareTransitionEnabled: Boolean
        private get() = intent.getBooleanExtra("open_share_transition", false)

    /**
     * Window features must be requested before any content view is set, so the transition setup
     * comes before super.onCreate and before initViews calls setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (isShareTransitionEnabled) {
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            val sharedEnter =
                ChangeBounds()
            // An 800 ms ChangeBounds with a linear interpolator, so shared elements move at
            // constant speed.
            sharedEnter.setDuration(800L)
            sharedEnter.setInterpolator(LinearInterpolator())
            window.sharedElementEnterTransition = sharedEnter
        }
        super.onCreate(savedInstanceState)
        // Gives the web worker manager the application context before any worker needs it.
        val plWorker = WebViewManager.getInstance()
        val application = AppContext.getInstance().mApplication
        plWorker.mAppContext = application.applicationContext
        val activityTracker = ActivityTracker.getInstance()
        // mInit is process-wide state on the tracker singleton. Later HomeActivity instances see
        // it set and do not register the lifecycle callbacks a second time.
        if (application != null && !activityTracker.mInit) {
            activityTracker.mInit = true
            application.registerActivityLifecycleCallbacks(activityTracker)
            // the app layers' host: workers' layers show over the top activity
            AppLayer(AppLayerBridge())
        }
        // This runs even when the share transition is disabled. The enter transition stays held
        // until showHomeReady calls startPostponedEnterTransition.
        postponeEnterTransition()
    }

    override fun initViews() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val w = window
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // LAYOUT_STABLE and LAYOUT_FULLSCREEN let content draw under the transparent status
            // bar. The light flags request dark icons on the white navigation bar (API 26+) and on
            // the status bar (API 23+).
            var flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                w.navigationBarColor = Color.WHITE
                flag = flag or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            w.statusBarColor = Color.TRANSPARENT
            w.decorView.systemUiVisibility = flag
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        pagerAdapter = HomeFragmentAdapter(this)
        // Keeps up to four pages on each side of the current page attached, so switching between
        // them does not recreate their fragments.
        binding.pager.offscreenPageLimit = 4
        binding.pager.adapter = pagerAdapter
        // Swiping is disabled. Pages change only through the navigation listener or selectTab.
        binding.pager.isUserInputEnabled = false
        binding.navigation.enableAnimation = true
        binding.navigation.enableShiftingMode = false
        binding.navigation.setTextActiveSize(resources.getDimension(R.dimen.text_active))
        binding.navigation.setTextInactiveSize(resources.getDimension(R.dimen.text_inactive))
        binding.navigation.setItemActiveColorWithoutColoredBackground(
            ContextCompat.getColor(this, R.color.firstColor)
        )
        binding.navigation.setOnBottomNavigationItemListener(object : BottomNavListener {
            // When isReset is true, the analytics and paging steps are skipped, but the popup is
            // still dismissed and the presenter is still notified.
            override fun onTabSelected(index: Int, isReset: Boolean, fromUser: Boolean) {
                if (!isReset) {
                    if (fromUser) {
                        val newFragment = mPresenter.getFragment(index)
                        // The icon id is looked up by tab title in tabIcons and parsed as
                        // HomeTabCMSData. It stays "0" when the index is out of range, the map is
                        // null, the JSON is empty or iconId is empty.
                        var tabPos: String? = "0"
                        if (index >= 0 && index < mPresenter.tabItems.size && mPresenter.tabIcons != null) {
                            val tabJson = mPresenter.tabIcons[mPresenter.tabItems[index].title]
                            if (!TextUtils.isEmpty(tabJson)) {
                                val tabData = Gson().fromJson(tabJson, HomeTabCMSData::class.java)
                                if (tabData != null) {
                                    tabPos = tabData.iconId
                                    if (TextUtils.isEmpty(tabPos)) {
                                        tabPos = "0"
                                    }
                                }
                            }
                        }
                        // The pop id follows the same lookup in tabTexts, using
                        // HomeBubbleCMSData.bubbleId. It falls back to "0" in the same cases.
                        var postGoodsId: String? = "0"
                        if (index >= 0 && index < mPresenter.tabItems.size && mPresenter.tabTexts != null) {
                            val bubbleJson = mPresenter.tabTexts[mPresenter.tabItems[index].title]
                            if (!TextUtils.isEmpty(bubbleJson)) {
                                val bubbleData = Gson().fromJson(bubbleJson, HomeBubbleCMSData::class.java)
                                if (bubbleData != null) {
                                    val bubbleId = bubbleData.bubbleId
                                    if (!TextUtils.isEmpty(bubbleId)) {
                                        postGoodsId = bubbleId
                                    }
                                }
                            }
                        }
                        // Properties are chosen by fragment type. Only the restaurant page sets
                        // pageSpm, spmA and spmB; every other branch passes nulls, and an
                        // unmatched type sends empty props.
                        val props = HashMap<String, String?>()
                        var pageSpm: String? = null
                        var spmA: String? = null
                        var spmB: String? = null
                        if (newFragment is FeedsFragment) {
                            props["ev_ct"] = "home"
                            props["tab_id"] = "home"
                            props["tab_title"] = "首页"
                            props["icon_id"] = tabPos
                            props["pop_id"] = postGoodsId
                        } else if (newFragment is FoodieRestaurantPage) {
                            pageSpm = "page_foodie_reslist"
                            spmA = "foodie"
                            spmB = "reslist"
                            props["ev_ct"] = "restaurant"
                            props["tab_id"] = "restaurant"
                            props["tab_title"] = "找餐厅"
                            props["icon_id"] = tabPos
                            props["pop_id"] = postGoodsId
                        } else if (newFragment is FoodieMessageTabPage) {
                            props["ev_ct"] = "message"
                            props["tab_id"] = "message"
                            props["tab_title"] = "消息"
                            props["icon_id"] = tabPos
                            props["pop_id"] = postGoodsId
                        } else if (newFragment is FoodieListPage) {
                            props["ev_ct"] = "list"
                            props["tab_id"] = "list"
                            props["tab_title"] = "想吃"
                            props["icon_id"] = tabPos
                            props["pop_id"] = postGoodsId
                        } else if (newFragment is FoodieUserCenterPage) {
                            props["ev_ct"] = "usercenter"
                            props["tab_id"] = "usercenter"
                            props["tab_title"] = "我的"
                            props["icon_id"] = tabPos
                            props["pop_id"] = postGoodsId
                        }
                        // The last label is 1-based: index 0 sends "tab1" and index 3 sends
                        // "tab4".
                        Analytics.statControl(
                            pageSpm,
                            "tab_click",
                            spmA,
                            spmB,
                            "tab",
                            "tab" + (index + 1),
                            props
                        )
                    }
                    // Jumps without animation. The resulting onPageSelected call syncs the
                    // navigation bar and posts the tab-change event.
                    binding.pager.setCurrentItem(index, false)
                }
                // Every tab selection, including a reset, hides the publish popup if it is
                // showing.
                dismissPostPop()
                mPresenter.notifyTabSelected(index, isReset, fromUser)
            }

            override fun onNavigate(url: String?, customParams: String?) {
                // When the rewritten URL is empty, nothing is opened.
                val rewriteUrl = PageRouter.getTargetUrl(url) //替换url
                if (!TextUtils.isEmpty(rewriteUrl)) {
                    PageRouter.openPageWithParams(rewriteUrl, customParams, null)
                }
            }

            override fun onPageShown() {
                // Asks the presenter for storage permission. If it is denied, the presenter can
                // call showPermissionDenied.
                mPresenter.requestStoragePermission()
            }

            override fun onPageHidden() {
                // Opens the publisher in pure-text mode, passing the fixed values 7 and 4 as they
                // stand, and marks pure-text publishing on ArticleUtil.
                val bundle = Bundle()
                bundle.putBoolean("publisher_pure_text", true)
                bundle.putSerializable("publisher_from_out", 7)
                PublisherHelper.open(mPresenter.view.context, 4, bundle)
                ArticleUtil.setPureTextPublish(true)
            }

            override fun onPageReset() {
                if (!publishBubbleShown) {
                    publishBubbleShown = true
                    val cmsData = CMSService.getInstance()
                        .getDataConfig("publish_topic_bubble", PublishCMSData::class.java)
                    var publishCMSData: PublishCMSData? = null
                    // Only the first entry of the "publish_topic_bubble" config list is used. An
                    // empty or missing list skips everything below.
                    if (cmsData != null && cmsData.bizDataList != null && cmsData.bizDataList.size > 0) {
                        publishCMSData = cmsData.bizDataList[0] as PublishCMSData
                    }
                    if (publishCMSData != null) {
                        val publishIconUrl = publishCMSData.publishIconUrl
                        val newPopPublishPicUrl = publishCMSData.popImageUrl
                        if (!TextUtils.isEmpty(publishIconUrl)) {
                            mPresenter.view.changePublishIcon(publishIconUrl)
                        }
                        if (!TextUtils.isEmpty(newPopPublishPicUrl)) {
                            // The stored value has the form "<count>url_split<imageUrl>". The
                            // count restarts at 0 when the stored URL differs from the current one
                            // or when parsing fails.
                            val tip = PrefsUtil.getString(
                                "3F456909739EFF70DE8B2D238C110F88",
                                "key_pop_publish_show_time",
                                ""
                            )
                            var showTime = 0
                            try {
                                // Splitting on the literal "url_split" must give exactly two
                                // parts. A non-numeric count throws NumberFormatException, which
                                // is swallowed, leaving showTime at 0.
                                val tipString = tip.split("url_split").toTypedArray()
                                if (tipString.size == 2 && TextUtils.equals(
                                        newPopPublishPicUrl,
                                        tipString[1]
                                    )
                                ) {
                                    showTime = tipString[0].toInt()
                                }
                            } catch (ignored: Exception) {
                            }
                            // Example: the stored value is "2url_split<U>", the CMS image is U and
                            // popShowTime is 3. Since 2 < 3, "3url_split<U>" is written and the
                            // popup shows; next time 3 < 3 fails and nothing shows. A new image
                            // URL restarts the count.
                            if (showTime < publishCMSData.popShowTime) {
                                // 控制弹框次数
                                PrefsUtil.putString(
                                    "3F456909739EFF70DE8B2D238C110F88",
                                    "key_pop_publish_show_time",
                                    (showTime + 1).toString() + "url_split" + newPopPublishPicUrl
                                )
                                mPresenter.view.showPostPop(newPopPublishPicUrl)
                                val homePresenter = mPresenter
                                // Auto-hide runs on the main looper after hideTime seconds, for
                                // example 5 gives 5000 ms. It goes through the presenter's view,
                                // which is captured in a local.
                                Handler(Looper.getMainLooper())
                                    .postDelayed(
                                        { homePresenter.view.dismissPostPop() },
                                        publishCMSData.getHideTime() * 1000L
                                    )
                            }
                        }
                    }
                }
            }
        })
        if (isShareTransitionEnabled) {
            // Registered only when the share transition is on. The navigation bar slides in as the
            // shared elements start their move.
            setEnterSharedElementCallback(object : SharedElementCallback() {
                override fun onSharedElementStart(
                    sharedElementNames: MutableList<String>?,
                    sharedElements: MutableList<View>?,
                    sharedElementSnapshots: MutableList<View>?
                ) {
                    super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots)
                    val bottomAnimation =
                        AnimationUtils.loadAnimation(context, R.anim.home_navi_bar_slide_in)
                    bottomAnimation.setInterpolator(LinearInterpolator())
                    binding.navigation.startAnimation(bottomAnimation)
                }
            })
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Selects the navigation item without a listener round trip, so selectTab and tab
                // taps both leave the bar in sync. The static index is shared with
                // BottomNavigationView.
                binding.navigation.setSelectedItem(position, false)
                BottomNavigationView.sCurrentItemIndex = position
                //通知首页 tab 切换
                val bundle = Bundle()
                bundle.putInt("__home_tab_index__", position)
                bundle.putBoolean("__is_first_time__", isFirstTabSelect)
                // Posted on every selection, including the first one, with the page position and
                // the first-time flag.
                mPresenter.getEnvironment().post("home_tab_changed", bundle)
                if (isFirstTabSelect) {
                    isFirstTabSelect = false
                } else {
                    // After the first selection, the FeedsFragment at position 0 shows its
                    // channels only while page 0 is current.
                    if (mPresenter.fragments[0] is FeedsFragment) {
                        (mPresenter.fragments[0] as FeedsFragment).setChannelVisible(position == 0)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Builds a new dialog on every call. commitAllowingStateLoss avoids the exception a normal
     * commit throws after the state has been saved.
     */
    override fun showPermissionDenied() {
        permissionDialog = StoragePermissionDialog()
        permissionDialog!!.title = resources.getString(R.string.storage_permission_dialog_title)
        permissionDialog!!.cancelText = resources.getString(R.string.storage_permission_dialog_cancel)
        permissionDialog!!.confirmText = resources.getString(R.string.storage_permission_dialog_ok)
        permissionDialog!!.listener = object : StoragePermissionDialog.Listener {
            override fun onCancel() {
                dismissPermissionDialog()
            }

            override fun onConfirm() {
                dismissPermissionDialog()
                // If no IPermissionService is registered, confirming only closes the dialog.
                val service: IPermissionService? =
                    ServiceLocator.getInstance().getService(IPermissionService::class.java)
                service?.jumpToAppDetailsSetting(AppContext.getInstance().mContext)
            }
        }
        val transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
        transaction.add(permissionDialog!!, permissionDialog!!.tag).commitAllowingStateLoss()
    }

    /**
     * Removes the dialog only if it was added. Calling it with no dialog does nothing.
     */
    fun dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog!!.isAdded) {
            (context as AppCompatActivity).supportFragmentManager.beginTransaction()
                .remove(permissionDialog!!).commitAllowingStateLoss()
        }
    }

    /**
     * Must run after initViews, because pagerAdapter is null until then and the !! would throw.
     */
    override fun setFragments(fragments: List<Fragment>?) {
        pagerAdapter!!.fragments = fragments
    }


    /**
     * 获取当前页的埋点数据
     *
     * @return 当前页的埋点数据，无法获取时返回 null
     */
    val currentPageInfo: UtStatPageInfo?
        get() {
            // FeedsFragment is checked first, so its current channel's page info is returned even
            // if it is also a StatFragment. Any other fragment type gives null, and so does any
            // exception.
            try {
                val currentFragment = presenter.getFragment(
                    binding.pager.currentItem
                )
                if (currentFragment is FeedsFragment) {
                    return currentFragment.getCurrentChannel()?.getUtStatPageInfo()
                } else if (currentFragment is StatFragment) {
                    return currentFragment.getUtStatPageInfo()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Appends to the navigation bar's existing items without clearing them, so a second call would
     * add the items again.
     */
    override fun setTabItems(tabItems: List<BottomTabItem>, initialIcon: BottomTabIndex?) {
        for (item in tabItems) {
            binding.navigation.tabItems.add(item)
        }
        binding.navigation.publishItem = initialIcon
    }

    /**
     * fromUser is ignored. The page-change callback then updates the navigation bar.
     */
    override fun selectTab(index: Int, fromUser: Boolean) {
        binding.pager.setCurrentItem(index, false)
    }

    /**
     * Always targets the item view at index 2, and does nothing when there are three or fewer item
     * views. A null or empty text hides the bubble.
     */
    override fun setTabBubble(index: Int, text: String?) {
        if (!::binding.isInitialized || binding.navigation == null) {
            return
        }
        val barView = binding.navigation
        if (2 < barView.itemViews.size) {
            val itemView = barView.itemViews[2]
            val tabBubble: TextView? =
                itemView.findViewById(com.uc.platform.res.R.id.bottom_navigation_item_bubble)
            if (tabBubble != null) {
                // The typeface is loaded from assets on every call and applied only if it is
                // non-null.
                val dinBold =
                    Typeface.createFromAsset(barView.context.assets, "fonts/HatchBoldTTF.ttf")
                if (dinBold != null) {
                    tabBubble.typeface = dinBold
                }
                tabBubble.text = text
                tabBubble.visibility = if (!TextUtils.isEmpty(text)) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Silently ignored until binding is assigned.
     */
    override fun setTabIcons(lottieUrlMap: MutableMap<String, String>?) {
        if (::binding.isInitialized && binding.navigation != null) {
            binding.navigation.setLottieUrlMap(lottieUrlMap)
        }
    }

    /**
     * Example: a press at 10000 ms shows the toast. A press at 11500 ms (difference 1500 < 2000)
     * finishes the activity; a press at 12500 ms instead shows the toast again and records 12500.
     * uptimeMillis is not affected by wall-clock changes.
     */
    public override fun onBackPressed() {
        val currentTime = SystemClock.uptimeMillis()
        if (lastBackPressTime == -1L || currentTime - lastBackPressTime >= 2000L) {
            ToastHelper.create(this, "再按一次退出", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    override fun showPostPop(newPopPublishPicUrl: String?) {
        // The window and its content view are built only on the first call. A missing context
        // skips creation, which would leave postPopWindow null at the !! calls below.
        if (postPopWindow == null && context != null) {
            val postPopView =
                PostPopView(context, newPopPublishPicUrl) { view ->
                    val props: MutableMap<String, String?> =
                        HashMap()
                    props["pic_url"] = newPopPublishPicUrl
                    props["ev_ct"] = "home"
                    val statControl =
                        UTStatControl()
                    statControl.setPageName("page_foodie_home")
                    statControl.setSpmA("foodie")
                    statControl.setSpmB("home")
                    statControl.setSpmC("nav")
                    statControl.setSpmD("post_pop")
                    statControl.setControlName("post_pop_ck")
                    UTStatHelper.getInstance().statControl(statControl, props)
                    ArticleUtil.setPureTextPublish(false)
                    postPopWindow!!.dismiss()
                    presenter.requestStoragePermission()
                }
            postPopWindow = PopupWindow(context)
            postPopWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            postPopWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A transparent background, so only PostPopView's own drawing is visible.
            postPopWindow!!.setBackgroundDrawable(ColorDrawable(0))
            postPopWindow!!.contentView = postPopView
        }
        val props: MutableMap<String, String?> = HashMap()
        props["pic_url"] = newPopPublishPicUrl
        props["ev_ct"] = "home"
        // The exposure event is sent on every call, whether the window was just created or reused.
        UTStatHelper.getInstance().exposure(
            "page_foodie_home",
            "foodie",
            "home",
            "nav",
            "post_pop",
            "post_pop_expo",
            props
        )
        val bottomNavigationViewHeight =
            resources.getDimension(com.uc.platform.res.R.dimen.bottom_navigation_height).toInt()

        // check if is in full screen gesture navigation mode
        val gestureNavigationHeight = run {
            val context = context
            val cr = context.contentResolver
            val brand = Build.BRAND
            val abc =
                if (!TextUtils.isEmpty(brand) && !brand.equals(
                        "HUAWEI",
                        ignoreCase = true
                    )
                ) {
                    if (brand.equals("XIAOMI", ignoreCase = true)) {
                        // MIUI判断方法
                        "force_fsg_nav_bar"
                    } else if (brand.equals("VIVO", ignoreCase = true) || brand.equals(
                            "OPPO",
                            ignoreCase = true
                        )
                    ) {
                        // VIVO、OPPO
                        "navigation_gesture_on"
                    } else {
                        "navigationbar_is_min"
                    }
                } else {
                    // 华为
                    "navigationbar_is_min"
                }
            val isFullScreenGestureNavigation = Settings.Global.getInt(cr, abc, 0)
            if (isFullScreenGestureNavigation == 0) {
                // Without gesture mode, the system navigation_bar_height is used only while
                // navigationBarBackground exists and is visible. A missing resource id gives 0.
                val hasNavigationBar = (context as Activity).findViewById<View>(
                    android.R.id.navigationBarBackground
                )
                if (hasNavigationBar != null && (hasNavigationBar.visibility != View.GONE && hasNavigationBar.visibility != View.INVISIBLE)) {
                    val rid = context.resources.getIdentifier(
                        "navigation_bar_height",
                        "dimen",
                        "android"
                    )
                    if (rid > 0) {
                        context.resources.getDimensionPixelSize(rid)
                    } else {
                        0
                    }
                } else {
                    0
                }
            } else {
                0
            }
        }
        // Anchors to the bottom-right, raised above both bars. For example, a 126 px system bar
        // and a 150 px bottom navigation give a y offset of 276 px.
        postPopWindow!!.showAtLocation(
            binding.pager, Gravity.BOTTOM or Gravity.RIGHT, 0,
            gestureNavigationHeight + bottomNavigationViewHeight
        )
    }

    override fun updateTitle(title: String?) {
        setTitle(title)
    }

    override fun updateSubtitle(subtitle: String?) {
        // With FEATURE_NO_TITLE there may be no action bar, in which case this does nothing.
        supportActionBar?.subtitle = subtitle
    }

    /**
     * The home page is drawn: the enter transition postponed in onCreate may run.
     */
    override fun showHomeReady() {
        // Releases the transition postponed in onCreate. Until this runs, the postponed enter
        // transition stays held.
        startPostponedEnterTransition()
    }

    /**
     * Does nothing when the window was never created or is already hidden, so repeated calls do no
     * harm.
     */
    override fun dismissPostPop() {
        if (postPopWindow != null && postPopWindow!!.isShowing) {
            postPopWindow!!.dismiss()
        }
    }

    override fun changePublishIcon(publishIconUrl: String?) {
        if (!::binding.isInitialized || binding.navigation == null) {
            return
        }
        val bottomNavView = binding.navigation
        // Both the icon view and the publish item must exist. Glide then loads the URL into the
        // icon, caching every variant on disk.
        if (bottomNavView.publishIconView != null && bottomNavView.publishItem != null) {
            "changePublishIcon: " + publishIconUrl
            (Glide.with(bottomNavView) as GlideRequests).load(publishIconUrl)
                .placeholderResource(bottomNavView.publishItem.index)
                .errorResource(bottomNavView.publishItem.index).withDiskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bottomNavView.publishIconView)
        }
    }
}
