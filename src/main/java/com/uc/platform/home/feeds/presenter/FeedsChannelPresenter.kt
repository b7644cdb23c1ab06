/*
 * Presents a feeds channel screen: it reacts to user actions on feed cards, routes them to
 * article, topic, profile, web or banner pages, and records click tracking for each. onStart ties
 * the view to the view model's LiveData so that data, load status, footer and refresh changes
 * reach the view. Like and follow results are not written to the view model directly. They are
 * broadcast as EVENT_ARTICLE_LIKE or EVENT_USER_FOLLOW maps, and onMessage turns those same maps
 * back into view model updates. viewModel must be assigned before onStart runs, because it is
 * dereferenced with !!.
 */
package com.uc.platform.home.feeds.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo
import com.uc.flutter.broadcast.BroadcastEvents
import com.uc.flutter.router2.FlutterBundleHelper
import com.uc.platform.framework.base.NavigationImpl
import com.uc.platform.framework.mvp.BasePresenter
import com.uc.platform.framework.net.livedata.Resource
import com.uc.platform.framework.net.livedata.Status
import com.uc.platform.home.R
import com.uc.platform.home.event.bus.EventCenter
import com.uc.platform.home.feeds.FeedsChannelController
import com.uc.platform.home.feeds.data.FeedsRepository
import com.uc.platform.home.feeds.data.FeedsChannelViewModel
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.data.bean.BannerItem
import com.uc.platform.home.feeds.data.bean.FeedsFollowResponse
import com.uc.platform.home.feeds.data.bean.FeedsItem
import com.uc.platform.home.feeds.data.bean.InteractResponse
import com.uc.platform.home.feeds.data.bean.Special
import com.uc.platform.home.feeds.data.bean.TopicMoreItem
import com.uc.platform.home.feeds.ui.FeedsChannelFragment
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher
import com.uc.platform.home.publisher.publish.ugc.cache.PublishFeedModel
import com.uc.platform.home.stat.ArticleEvent
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.home.util.showToast
import com.uc.platform.service.module.base.IAppConfig
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.platform.service.module.route.IPageRouter
import com.uc.platform.service.module.webcontainer.IWebContainerService
import com.uc.sdk.cms.CMSService
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * The logic holder for FeedsChannelFragment.
 * 处理 FeedsChannelFragment 相关的逻辑
 */
class FeedsChannelPresenter : BasePresenter<FeedsChannelContract.FeedsChannelView, FeedsChannelController>(),
    FeedsChannelContract.TitleExpandCallback {

    /**
     * Supplied from outside. onStart throws if this is still null, while the other methods skip
     * their view model work when it is null.
     */
    var viewModel: FeedsChannelViewModel? = null
    /**
     * Taken from the fragment at the end of onStart. Tracking calls made before then pass null.
     */
    var utStatPageInfo: UtStatPageInfo? = null
    /**
     * Shared repository singleton. onLike uses its interact call.
     */
    var feedsModel: FeedsRepository =
        FeedsRepository.getInstance()

    override fun onCreate() {
    }

    override fun onStart() {
        // Refreshes on start only when there is no cached data or the cache has expired. The
        // refresh is tracked as "auto".
        viewModel!!.takeIf { it.isEmpty || it.isCacheExpired }?.run {
            refreshFeeds(true, true)
            ArticleUtil.trackRefresh("auto")
        }

        // Each data change refreshes the listener and the refreshing state. The second flag is
        // true when the list is empty or missing, so the view can tell a first load from a
        // refresh.
        viewModel!!.dataLiveData.observe(view, Observer {
            view.setChannelListener(it)
            view.setRefreshing(
                this@FeedsChannelPresenter.viewModel!!.loadStatus.value == Status.LOADING,
                this@FeedsChannelPresenter.viewModel!!.dataLiveData.value?.list?.isEmpty() ?: true
            )
        })
        viewModel!!.loadStatus.observe(view, Observer {
            handleStatus(it)
        })
        viewModel!!.footerState.observe(view, Observer {
            view.setFooterState(it)
        })

        viewModel!!.refreshVersion.observe(view, Observer {
            view.showLoading()
        })
        // Requires the view to be a FeedsChannelFragment. Any other implementation makes this cast
        // throw.
        utStatPageInfo = (view as FeedsChannelFragment).utStatPageInfo
    }

    /**
     * Each event carries a map under "key_data", in the shape built by likeArticle and followUser.
     * Flags travel as strings, so "1" maps to 1 and every other value, including null, maps to 0.
     */
    override fun onMessage(what: String, message: Bundle?) {
        when (what) {
            "EVENT_ARTICLE_LIKE" -> {
                val o = message?.run {
                    return@run get("key_data")
                } ?: return
                viewModel?.apply {
                    o as Map<String, Any?>
                    updateLike(
                        o["authorId"] as String?,
                        o["itemID"] as String?,
                        if (o["like"] == "1") 1
                        else 0
                    )
                }
            }

            "EVENT_USER_FOLLOW" -> {
                val o = message?.run {
                    return@run get("key_data")
                } ?: return
                viewModel?.apply {
                    o as Map<String, Any?>
                    updateFollow(
                        o["authorId"] as String?,
                        if (o["isFollow"] == "1") 1
                        else 0
                    )
                }
            }

            "EVENT_ARTICLE_DELETE" -> {
                val o = message?.run {
                    return@run get("key_data")
                } ?: return
                viewModel?.removeArticle((o as Map<String, Any?>)["content_id"] as String?)
            }

            "publish_article_msg" -> {
                // The bundle must hold a PublishFeedModel under "publish_article". A missing or
                // different value makes the cast throw.
                if (message != null) {
                    val publishArticle = message.getSerializable("publish_article") as PublishFeedModel
                    viewModel?.updatePublishFeed(publishArticle)
                }
            }

            else -> {
            }
        }
    }

    fun onLike(
        item: Article,
        position: Int
    ) {
        // isPublished already shows the toast, so the method just stops here.
        if (!isPublished(item)) return

        if (item.isAnswerItem()) { // 问答类点赞直接打开详情页
            openArticleDetail(
                item.id, item.recoid, item, 0,
                null, null, null, "home", null, null
            )
            return
        }
        // This is the current state, not the target. It is sent as is to interact. On success the
        // opposite state is broadcast; for example, like = true leads to likeArticle(item, 0).
        val like = item.interactionInfo?.likeStatus == 1

        // The result is observed on the view's lifecycle. A successful response without a body is
        // ignored, and any non-zero or null code counts as a failure.
        feedsModel.interact(item, "up", like).observe(view, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data as InteractResponse?
                    if (data == null) return@Observer
                    if (data.code != null && data.code == 0) {
                        likeArticle(item, if (like) 0 else 1)
                    } else {
                        view.context.showToast("点赞失败")
                    }
                }

                Status.ERROR -> view.context.showToast("点赞失败")
                else -> {
                }
            }
        })
        // Tracking fires at tap time, whatever the server later replies.
        ArticleUtil.trackClick(utStatPageInfo, position, "interact_like", "like", item, null)
    }

    fun refreshFeeds(showLoading: Boolean, isSlide: Boolean) {
        viewModel?.loadData(showLoading, isSlide)
    }

    // 内容是否被审核通过
    fun isPublished(item: FeedsItem?): Boolean {
        var isPublished = item?.publishStatus == PublishFeedModel.STATUS_PUBLISH_PASS

        if (!isPublished) {
            view.context.showToast("内容通过审核后才能互动哦")
        }

        return isPublished
    }

    /**
     * Items that are not Articles fall into the first branch and do nothing. A plain Article opens
     * its detail page. An Article of type ITEM_TYPE_TOPIC2, or one in channel "102" or scene
     * "TOPIC_SQUARE", opens the topic list instead.
     */
    fun onItemClick(item: FeedsItem?, position: Int) {
        val isArticle = item is Article

        // A match here always implies isAnswerTopicArticle too, because both require
        // ITEM_TYPE_TOPIC2.
        val isTopic = item is Article && item.itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_TOPIC2 &&
                item.subItemType == FeedsCardFactoryDispatcher.SUB_ITEM_TYPE_YANG_MAO

        val isComposeListScenes =
            (item?.channelId == "102" || item?.scene == "TOPIC_SQUARE") && isArticle

        val isAnswerTopicArticle = item is Article && item.itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_TOPIC2

        if (!isTopic && !isComposeListScenes && !isAnswerTopicArticle || !isArticle) {
            when {
                item is Article -> {
                    openArticleDetail(
                        item.id, item.recoid, item, 0, null, null, null,
                        "home", null, null
                    )
                    ArticleUtil.trackClick(utStatPageInfo, position, "card_click", "default", item, null)
                }
            }
            return
        }
        openTopicPage(item as Article, position, FROM_ITEM)
    }

    /**
     * The Flutter topic list is opened first, and only published items get there. The from value
     * then selects the tracking event; unknown values are not tracked.
     */
    fun openTopicPage(item: Article?, position: Int, from: String) {
        if (!isPublished(item)) return
        val bundle = FlutterBundleHelper.createBundle(
            "/flutter/topicListPage", null, mapOf(
                "topic_id" to item?.topicId(),
                "aggregation_id" to view.aggregationId,
                "act_param" to view.actParam()
            )
        )
        NavigationImpl().sendEvent(
            "/flutter/multiFlutterFragment",
            bundle
        )

        // This local value from the view shadows the field for the first two branches. The
        // FROM_ITEM_TEXT branch reads the field explicitly.
        val utStatPageInfo = view.utStatPageInfo
        when {
            TextUtils.equals(from, FROM_BANNER_ITEM) -> {
                val eventVarMap = HashMap<String, String?>()
                eventVarMap["topic_title"] = item?.title
                eventVarMap["topic_mark"] = item?.opMarkText()
                ArticleUtil.trackTopicCardClick(
                    utStatPageInfo?.pageName,
                    utStatPageInfo?.spmB, position - 1,
                    eventVarMap
                )
            }

            TextUtils.equals(from, FROM_ITEM) -> {
                val eventVarMap = HashMap<String, String?>()
                eventVarMap["topic_title"] = item?.title
                eventVarMap["topic_mark"] = item?.opMarkText()
                eventVarMap["topic_id"] = item?.id
                eventVarMap["aggregation_id"] = item?.aggregationId ?: ""
                ArticleUtil.trackTopicCardClick(utStatPageInfo?.pageName, utStatPageInfo?.spmB, position, eventVarMap)
            }

            TextUtils.equals(from, FROM_ITEM_TEXT) -> {
                val eventVarMap = HashMap<String, String?>()
                eventVarMap["topic_title"] = item?.topicInfoName(0)
                eventVarMap["topic_type"] =
                    if (item?.topicMarkId(0) == null) "0" else item?.topicMarkId(0).toString()
                ArticleUtil.trackClick(
                    this.utStatPageInfo,
                    position,
                    "topic_click",
                    "topic",
                    item,
                    eventVarMap
                )
            }

            else -> {
            }
        }
    }

    fun openUserProfile(userId: String?, item: Article?, position: Int) {
        // Falls back to "release" when the config service or its bizEnv is missing.
        val env = ServiceLocator.getInstance().getService(IAppConfig::class.java)?.bizEnv.let {
            it ?: "release"
        }
        val maps = mapOf("ump_appid" to "UMP_APP_ID", "biz_env" to env)
        // The profile page is sent the forced login and privacy flags along with the config map.
        // Unlike openUserInfo, this method opens it through openPageWithOptions.
        val paramsBundle =
            mapOf(
                "user_id" to userId,
                "ump_app_config" to maps,
                "user_force_login" to true,
                "user_force_privacy" to true
            )
        val bundle = FlutterBundleHelper.createBundle("/flutter/userInfoPage", null, paramsBundle)

        NavigationImpl.openPageWithOptions("/flutter/multiFlutterFragment", bundle, false, 2)
        ArticleUtil.trackClick(
            utStatPageInfo, position, "card_click", "user", item, null
        )
    }

    /**
     * Type 1 is passed where the other callers use 0, so the detail page receives "1" as its type
     * parameter.
     */
    fun onCommentClick(item: Article, position: Int) {
        openArticleDetail(
            item.id, item.recoid, item, 1,
            null, null, null, "home", null, null
        )
        ArticleUtil.trackClick(utStatPageInfo, position, "comment_click", "cmts", item, null)
    }

    override fun onArticleClick(item: Article?, position: Int) {
        // Only posts the event and tracks it; no navigation happens here.
        EventCenter.getInstance().post(ArticleEvent(position, item))
        ArticleUtil.trackClick(utStatPageInfo, position, "card_click", "more", item, null)
    }

    /**
     * Opens the forward URL in the web fragment with titleBar "1". A null item makes isPublished
     * return false first, so the URL read never sees null.
     */
    fun onForwardClick(item: Article?, position: Int) {
        if (!isPublished(item)) return
        val bundle = Bundle()
        bundle.putCharSequence("url", item?.forwardUrl())
        bundle.putCharSequence("titleBar", "1")
        NavigationImpl().sendEvent("/fragment/web", bundle)

        val eventVarMap = HashMap<String, String?>()
        eventVarMap["forward_desc"] = item?.forwardContentTitle()

        ArticleUtil.trackClick(utStatPageInfo, position, "card_click", "forwardurl", item, eventVarMap)
    }

    fun onImageClick(
        imgView: View,
        item: Article,
        position: Int,
        index: Int
    ) {
        val eventVarMap = HashMap<String, String?>()
        eventVarMap["pic_num"] = index.toString()

        // A shared element transition needs an Activity. For any other context, options stays null
        // and the detail page opens without a transition.
        var options: Bundle? = view?.context.let { context ->
            if (context is Activity) {
                return@let ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    androidx.core.util.Pair(imgView, context.getString(R.string.shared_image_element_name))
                ).toBundle()
            }
            null
        }

        // The remote switch defaults to "1", so the transition is on unless the config sets
        // another value.
        if ("1" != CMSService.getInstance().getParamConfig("cd_enable_image_article_transition", "1")) {
            options = null
        }

        // "image" is passed as the transition type only when options survived both checks. index
        // tells the detail page which picture was tapped.
        openArticleDetail(
            item.id, item.recoid, item, 0, index,
            null, null, "home", if (options != null) "image" else null, options
        )
        ArticleUtil.trackClick(utStatPageInfo, position, "card_click", "default", item, eventVarMap)
    }

    fun onVideoClick(
        imgView: View,
        item: Article,
        position: Int
    ) {
        // Built the same way as onImageClick, but a third check applies: the view must confirm the
        // item can show a video transition.
        var options: Bundle? = view?.context.let { context ->
            if (context is Activity) {
                return@let ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    androidx.core.util.Pair(imgView, context.getString(R.string.shared_video_element_name))
                ).toBundle()
            }
            null
        }
        if ("1" != CMSService.getInstance().getParamConfig("cd_enable_video_article_transition", "1")) {
            options = null
        }
        if (view?.canShowVideoTransition(item) != true) {
            options = null
        }
        openArticleDetail(
            item.id, item.recoid, item, 0, null, null,
            null, "home", if (options != null) "video" else null, options
        )
        ArticleUtil.trackClick(utStatPageInfo, position, "card_click", "default", item, null)
    }

    /**
     * The checks run in a fixed order and the first match wins. An item that shows both a strategy
     * desc and a topic desc opens its detail page, not the topic page.
     */
    fun onDescClick(item: Article?, position: Int) {
        item ?: return
        if (item.showStrategyDesc()) {
            openArticleDetail(
                item.id, item.recoid, item, 0, null, null,
                null, "home", null, null
            )
            ArticleUtil.trackClick(utStatPageInfo, position, "card_click", "default", item, null)
            return
        }
        if (item.showHotTopicDesc()) {
            openTopicPage(item, position, FROM_ITEM_TEXT)
            return
        }
        if (item.showActivityDesc()) {
            // Without the web container service, the method returns before tracking. An empty or
            // null actUrl still gets tracked.
            val webContainerService =
                ServiceLocator.getInstance().getService(IWebContainerService::class.java)
                    ?: return
            val info = item.actInfo
            val url = info?.actUrl
            if (!TextUtils.isEmpty(url)) {
                url?.let { webContainerService.openUrl(it) }
            }
            ArticleUtil.track(position, item, null)
            return
        }
        if (item.showTopicDesc()) {
            openTopicPage(item, position, FROM_ITEM_TEXT)
            return
        }
    }

    private fun openArticleDetail(
        articleId: String?,
        recoId: String?,
        article: Article?,
        type: Int,
        index: Int?,
        commentId: String?,
        replyId: String?,
        entry: String?,
        sharedTransitionType: String?,
        options: Bundle?
    ) {
        // An item counts as viewable when its status is PASS or SUCCESS, and a null article is
        // never viewable. The toast and the return below check the same condition.
        if (article?.publishStatus != PublishFeedModel.STATUS_PUBLISH_PASS && article?.publishStatus != PublishFeedModel.STATUS_PUBLISH_SUCCESS) {
            view.context.showToast("内容通过审核后才能互动哦")
        }
        if (article?.publishStatus != PublishFeedModel.STATUS_PUBLISH_PASS && article?.publishStatus != PublishFeedModel.STATUS_PUBLISH_SUCCESS) return
        // At least one id must be present. articleId takes precedence, and outId is used when
        // articleId is null.
        if (TextUtils.isEmpty(articleId) && TextUtils.isEmpty(article?.outId)) {
            return
        }
        val params = Bundle()
        // When articleId is an empty string rather than null, the empty value is passed on and
        // outId is not used.
        params.putString("articleId", articleId ?: article?.outId)
        // "0" is sent only for PASS, so a SUCCESS item opens with unapprove "1".
        params.putString(
            "unapprove",
            if (article?.publishStatus == PublishFeedModel.STATUS_PUBLISH_PASS) "0" else "1"
        )
        if (recoId != null) {
            params.putString("recoId", recoId)
        }
        // The whole article is serialized with Gson and passed as a string. The detail page
        // receives a JSON copy, not the object itself.
        params.putString("item", Gson().toJson(article))
        params.putString("type", type.toString())
        if (index != null) {
            params.putString("index", index.toString())
        }
        if (commentId != null) {
            params.putString("commentId", commentId)
        }
        if (replyId != null) {
            params.putString("replyId", replyId)
        }
        params.putString("entry", entry)
        if (sharedTransitionType != null) {
            params.putString("sharedTransitionType", sharedTransitionType)
        }

        // Route by item type. Any type not listed, including null, opens the image article page.
        val entryFragment = when (article?.itemType) {
            FeedsCardFactoryDispatcher.ITEM_TYPE_VIDEO -> "/newsflow/VideoArticle"
            FeedsCardFactoryDispatcher.ITEM_TYPE_ANSWER -> "/newsflow/FaqArticle"
            FeedsCardFactoryDispatcher.ITEM_TYPE_CHECKLIST -> "/newsflow/ListArticle"
            else -> {
                "/newsflow/ImageArticle"
            }
        }
        // Position -1 marks an event that comes from opening a detail page rather than from a card
        // position.
        EventCenter.getInstance().post(ArticleEvent(-1, article))
        environment.navigate(entryFragment, params, options)
    }

    /**
     * Sends only user_id, without the app config and forced flags that openUserProfile adds.
     */
    fun openUserInfo(uid: String) {
        val paramsBundle = HashMap<String, String>()
        paramsBundle["user_id"] = uid
        val bundle = FlutterBundleHelper.createBundle("/flutter/userInfoPage", null, paramsBundle)

        environment.sendEvent("/flutter/multiFlutterFragment", bundle)
    }

    override fun onResume() {
        super.onResume()
        // The shared EventCenter is flushed on resume and on pause. This class posts its
        // ArticleEvents through the same instance.
        EventCenter.getInstance().flush()
    }

    override fun onPause() {
        super.onPause()
        EventCenter.getInstance().flush()
    }

    /**
     * 判断是否是team Ilk活动
     */
    fun isTeamIlkAct(): Boolean {
        // Any empty actParam, JSON parse failure or non-string act_id gives false. Only act_id
        // equal to "act_teamilk" gives true.
        var isIlkAct = false
        if (!TextUtils.isEmpty(view.actParam())) {
            try {
                val jsons = view.actParam()
                val obj = BroadcastEvents.toMap(JSONObject(jsons))
                if (obj["act_id"] is String) {
                    val actType = obj["act_id"]
                    isIlkAct = TextUtils.equals("act_teamilk", actType as String)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return isIlkAct
    }

    /**
     * Handles the result of a follow request. A response with a null Resource throws at the !!
     * below.
     */
    class FollowObserver(
        private val presenter: FeedsChannelPresenter,
        private val article: Article
    ) : Observer<Resource<FeedsFollowResponse?>?> {
        override fun onChanged(response: Resource<FeedsFollowResponse?>?) {
            when (response!!.status) {
                Status.SUCCESS -> {
                    val data = response.data
                    if (data == null) {
                        return
                    }
                    val followData = data.data
                    // 1 and 2 are both broadcast as followed. 0 is reported as a failure but still
                    // broadcast as not followed, and null or any other value only shows the toast.
                    when (followData?.interactInfo?.isFollowType) {
                        0 -> {
                            presenter.view.context.showToast("关注失败")
                            presenter.followUser(article, 0)
                        }
                        1 -> presenter.followUser(article, 1)
                        2 -> presenter.followUser(article, 1)
                        else -> presenter.view.context.showToast("关注失败")
                    }
                }

                Status.ERROR -> presenter.view.context.showToast("关注失败")
                else -> {
                }
            }
        }
    }

    class UnfollowObserver(
        private val presenter: FeedsChannelPresenter,
        private val article: Article
    ) : Observer<Resource<FeedsFollowResponse?>?> {
        /**
         * Success is broadcast as not followed without inspecting the response body.
         */
        override fun onChanged(response: Resource<FeedsFollowResponse?>?) {
            when (response!!.status) {
                Status.SUCCESS -> presenter.followUser(article, 0)
                Status.ERROR -> presenter.view.context.showToast("取消关注失败")
                else -> {
                }
            }
        }
    }

    /**
     * Posts the same map to both BroadcastEvents channels. isFollow is converted to a string so
     * that onMessage's comparison with "1" matches, e.g. 1 → "1" → updateFollow(..., 1).
     */
    private fun followUser(item: Article, isFollow: Int) {
        val paramMap: HashMap<String, Any?> = HashMap<String, Any?>()
        paramMap["authorId"] = item.userId()
        paramMap["isFollow"] = isFollow.toString()
        BroadcastEvents.postEvent(
            "EVENT_USER_FOLLOW",
            paramMap
        )
        BroadcastEvents.broadcastFromNative("EVENT_USER_FOLLOW", paramMap)
    }

    /**
     * Same double broadcast as followUser. The like flag becomes "0" or "1" and returns through
     * onMessage as updateLike.
     */
    private fun likeArticle(item: Article, isLike: Int) {
        val paramMap: HashMap<String, Any?> = HashMap<String, Any?>()
        paramMap["authorId"] = item.userId()
        paramMap["itemID"] = item.id
        paramMap["like"] = isLike.toString()
        BroadcastEvents.postEvent(
            "EVENT_ARTICLE_LIKE",
            paramMap
        )
        BroadcastEvents.broadcastFromNative(
            "EVENT_ARTICLE_LIKE",
            paramMap
        )
    }

    /**
     * Only ERROR produces a message. The other statuses map to "", which the empty check below
     * suppresses.
     */
    private fun handleStatus(status: Status) {
        val msg = when (status) {
            Status.ERROR -> "网络差请稍后重试"
            Status.SUCCESS, Status.EMPTY, Status.LOADING -> ""
        }
        if (!TextUtils.isEmpty(msg)) {
            view.context.showToast(msg)
        }
        viewModel?.let {
            view.setRefreshing(status == Status.LOADING, it.isEmpty)
            // The empty state is shown only once loading has finished while a reload is still
            // pending.
            if (it.pendingReload && it.loadStatus.value != Status.LOADING) {
                view.showEmptyState()
            }
        }
    }

    companion object {
        const val FROM_BANNER_ITEM = "home_banner_item"
        const val FROM_ITEM = "item"
        const val FROM_ITEM_TEXT = "item_text"

        /**
         * Exposed as a static method, so callers need no presenter instance.
         */
        @JvmStatic
        fun onBannerClick(item: BannerItem) {
            if (item.path != null) {
                // params is parsed as a JSON object into a HashMap. If parsing gives null, for
                // example when params is null, an empty map is used instead. Banners without a
                // path are ignored, including for tracking.
                val params = Gson().fromJson<HashMap<String, Any?>>(item.params, HashMap::class.java as Type)
                    ?: HashMap<String, Any?>()
                ServiceLocator.getInstance().getService(IPageRouter::class.java)
                    ?.openPageByUcLink(item.path!!, null, params)
                ArticleUtil.trackBannerClick(item)
            }
        }
    }

    /**
     * Splits a mixed feed into typed lists and later merges them back in their original order.
     */
    data class FeedsItemList(
        private var articleList: List<Article>? = null,
        private var specialList: List<Special>? = null,
        private var topicMoreList: List<TopicMoreItem>? = null
    ) {
        /**
         * Mutates the passed items by stamping each with its input position, then keeps only three
         * types; items of any other FeedsItem type are dropped. Example: [Article a, Special s,
         * Article b] gives indices 0, 1, 2, articleList [a, b] and specialList [s].
         */
        fun distribute(list: List<FeedsItem>): FeedsItemList {
            list.forEachIndexed { index, feedsItem ->
                feedsItem.sortedIndex = index
            }
            articleList = list.filterIsInstance<Article>()
            specialList = list.filterIsInstance<Special>()
            topicMoreList = list.filterIsInstance<TopicMoreItem>()
            return this
        }

        /**
         * Concatenates the three lists and sorts them by the stamped index, which restores the
         * input order. In the example above the result is a, s, b. Before distribute is called,
         * all three lists are null and the result is empty.
         */
        fun getSortedItems(): List<FeedsItem> {
            val itemList = ArrayList<FeedsItem>()
            articleList?.let {
                itemList.addAll(it)
            }
            specialList?.let {
                itemList.addAll(it)
            }
            topicMoreList?.let {
                itemList.addAll(it)
            }
            return itemList.sortedBy { it.sortedIndex }
        }
    }

    /**
     * Pairs a feed list with an isNew flag.
     */
    data class FeedList(var list: List<FeedsItem>, var isNew: Boolean)
}
