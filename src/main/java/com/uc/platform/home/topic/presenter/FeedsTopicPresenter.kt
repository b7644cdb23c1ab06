/*
 * Drives the topic screens for a TopicView. TopicDataObserver turns Resource<Article> updates into
 * showTopic calls or an error toast. PublishPermissionCallback opens the publisher with the
 * topic's identifiers once permission is granted. The static shareTopic and onBannerClick send the
 * user to the Flutter share dialog or to the web container. Each user action also reports a
 * tracking event through ArticleUtil. The nested classes keep the presenter they are given and
 * reach the view through it.
 */
package com.uc.platform.home.topic.presenter

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.uc.flutter.router2.FlutterBundleHelper
import com.uc.platform.framework.base.NavigationImpl
import com.uc.platform.framework.mvp.BasePresenter
import com.uc.platform.framework.net.livedata.Resource
import com.uc.platform.framework.net.livedata.Status
import com.uc.platform.home.feeds.FeedsChannelController
import com.uc.platform.home.feeds.data.FeedsRepository
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.data.bean.TopicActivityCMSData
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.home.util.showToast
import com.uc.platform.home.publisher.PublisherHelper
import com.uc.platform.home.topic.TopicContract.TopicView
import com.uc.platform.home.topic.TopicContract.TopicPresenter
import com.uc.platform.service.module.base.IPermissionResultCallBack
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.platform.service.module.webcontainer.IWebContainerService

/**
 * 话题详情页面
 */
class FeedsTopicPresenter : BasePresenter<TopicView, FeedsChannelController>(), TopicPresenter {
    var feedsModel = FeedsRepository.getInstance()

    companion object {
        // Shows the article only when the status is SUCCESS and the data is non-null. ERROR shows
        // a toast, and every other status falls into the empty branch, leaving the screen
        // unchanged.
        class TopicDataObserver<T>(private val presenter: FeedsTopicPresenter) :
            Observer<Resource<Article>> {
            override fun onChanged(resource: Resource<Article>) {
                val article: Article? = resource.data
                when (resource.status) {
                    Status.SUCCESS -> if (article != null) {
                        presenter.view.showTopic(article)
                    }
                    Status.ERROR -> presenter.view.context.showToast("请求失败")
                    else -> {
                    }
                }
            }

        }

        // The article may be null. The three topic entries then hold null values, but the
        // publisher still opens with from set to "topic".
        class PublishPermissionCallback(
            private val presenter: FeedsTopicPresenter,
            private val article: Article?
        ) : IPermissionResultCallBack {

            /**
             * Only this no-argument grant callback acts. The vararg overloads below are empty, so
             * a denial or a rationale prompt leaves the screen as it is.
             */
            override fun onPermissionGranted() {
                val extParams = Bundle()
                val map = HashMap<String, String?>()
                map["topic_topic"] = article?.title
                map["topic_id"] = article?.outId
                map["topic_record_id"] = article?.recoid
                map["from"] = "topic"
                // HashMap is Serializable, so the whole map travels in the Bundle under a single
                // key for the publisher to read.
                extParams.putSerializable("publisher_ext_params", map)
                PublisherHelper.open(
                    presenter.view.context,
                    4,
                    extParams
                )
            }

            override fun onPermissionDenied(vararg permissions: String?) {
            }

            override fun onPermissionGranted(vararg permissions: String?) {
            }

            override fun onRationalShow(vararg permissions: String?) {
            }
        }

        // Asks for the share dialog by sending an event through NavigationImpl. The share stat is
        // recorded right after the event is sent, whatever the dialog does next.
        @JvmStatic
        fun shareTopic(article: Article?) {
            val map = HashMap<String, String?>()
            // 标题
            map["title"] = "args.optString"
            // 内容
            map["content"] = "content"
            // 分享的链接
            map["shareUrl"] = "shareUrl"
            // 缩略图
            map["imageUrl"] = "imageUrl"
            map["UMP_ROUTE_PRESENT"] = "1"
            val bundle = FlutterBundleHelper.createBundle(
                "/flutter/shareDialogPage",
                null, map
            );

            NavigationImpl().sendEvent("/flutter/fullDialogFlutterFragment", bundle)

            // The stat carries only the topic title, which is null when no article is given.
            val data = HashMap<String, String?>()
            data["topic_title"] = article?.title
            ArticleUtil.statShare(data)
        }

        // Does nothing when the web container service is not found or when the banner data or its
        // url is null or empty.
        @JvmStatic
        fun onBannerClick(data: TopicActivityCMSData?) {
            ServiceLocator.getInstance()
                .let { it.getService(IWebContainerService::class.java) }
                ?.let { webContainer ->
                    val url: String? = data?.let { it.url }
                    if (TextUtils.isEmpty(url)) {
                        // Because let is inline, this return exits onBannerClick itself, so an
                        // empty url opens no page and records no click stat.
                        return
                    }
                    webContainer.openUrl(url)

                    ArticleUtil.statClick(
                        "banner_click",
                        "activity",
                        "banner"
                    )
                }
        }
    }

    /**
     * Updates the view first, then reports the switch. A sortType of 0 reports "hot" and any other
     * value reports "new"; for example, 1 gives "new".
     */
    fun onSortSelected(
        article: Article?,
        sortType: Int
    ) {
        // The view receives the raw sortType, while the stat receives only the hot/new label.
        view.setSortType(sortType)

        val data = HashMap<String, String?>()
        data["topic_title"] = article?.title
        ArticleUtil.statSortSwitch(
            if (sortType == 0) "hot" else "new",
            data
        )
    }

    override fun onCreate() {

    }

    override fun onStart() {

    }

    override fun onMessage(what: String, message: Bundle?) {


    }

}
