/*
 * Keeps the cached follow feed in step with article events from the message bus. A delete event
 * removes the article named by the content_id in its key_data map, and a publish message hands the
 * published model to the same cache entry. Each handler looks up that entry through FeedDataCache
 * with "101", null and "FOLLOW", so both reach the same feed.
 */
package com.uc.platform.home.feeds

import android.os.Bundle
import com.uc.platform.base.log.PlatformLog
import com.uc.platform.framework.controller.BaseController
import com.uc.platform.home.publisher.publish.ugc.cache.PublishFeedModel

class FeedsChannelController : BaseController() {
    companion object {}

    override fun onCreate() {
        PlatformLog.d("FeedsChannelController", "onCreate")

    }

    override fun onMessage(what: String, message: Bundle?) {
        when (what) {
            "EVENT_ARTICLE_DELETE" -> {
                if (message != null) {
                    // The unchecked cast accepts a missing or null key_data as null, and then the
                    // event is ignored.
                    val map = message.get("key_data") as Map<String, Any?>?
                    if (map != null) {
                        // The value must be a String for the cast in removeArticle's argument to
                        // pass.
                        val articleId = map.get("content_id")
                        FeedDataCache.getInstance()
                            .getFeedData("101", null,
                                "FOLLOW")
                            .removeArticle(articleId as String)
                    }

                }
            }
            "publish_article_msg" -> {
                if (message != null) {
                    // The bundle is expected to hold a PublishFeedModel under publish_article,
                    // because the cast allows no null.
                    val articleModel = message.getSerializable("publish_article") as PublishFeedModel
                    FeedDataCache.getInstance()
                        .getFeedData("101", null,
                            "FOLLOW").updatePublishFeed(articleModel)
                }
            }
        }
    }


}
