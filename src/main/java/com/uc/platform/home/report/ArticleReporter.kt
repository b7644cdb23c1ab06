/*
 * Collects article events and uploads them through EventLogRepository, using one shared instance
 * reached via InstanceHolder. Exposure and duration records are buffered in lists. The flush
 * methods send each buffer as a batch, converting every record with its tab scene and timestamp,
 * and then empty it. startExposure and endExposure track cards currently on screen in visibleItems
 * and report an event at each edge; the end event carries the on-screen time. Single events go out
 * immediately through report.
 */
package com.uc.platform.home.report

import com.google.gson.JsonObject
import com.uc.platform.framework.net.RetrofitFactory
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.tracking.CardExposure
import com.uc.platform.service.module.config.IBizConfigService
import com.uc.platform.service.module.locator.ServiceLocator

class ArticleReporter private constructor() {
    /**
     * Built once from the config service's base URL; the !! throws if that service is not
     * registered when the shared instance is created.
     */
    private val reporter: EventLogRepository = EventLogRepository(
        RetrofitFactory.createRetrofit(
            ServiceLocator.getInstance().getService(
                IBizConfigService::class.java
            )!!.baseUrl
        )
            .create(EventLogApi::class.java)
    )
    private var pendingEvents = mutableListOf<UploadRequest>()
    /**
     * Public buffer filled by callers and drained by flushExposures.
     */
    val exposures = mutableListOf<CardExposure>()
    private val durations = mutableListOf<CardExposure>()
    private val visibleItems = mutableListOf<CardExposure>()

    fun report(request: UploadRequest) {
        reporter.reportEvent(request)
    }

    private fun reportBatch(list: List<UploadRequest>) {
        reporter.reportEvents(list)
    }

    /**
     * Each buffered exposure becomes one request with ac 20; the buffer is cleared before sending,
     * and nothing is sent when it was empty.
     */
    fun flushExposures() {
        val list = mutableListOf<UploadRequest>()
        for (exposure in exposures) {
            val article = exposure.article
            val timeStamp = exposure.time
            val tabName = getTabName(exposure.article)
            val request = fromArticle(article)
            request.ac = 20
            request.scene = tabName
            request.tm = timeStamp.toString()
            list.add(request)
        }
        exposures.clear()
        if (list.isNotEmpty()) reportBatch(list)
    }

    /**
     * Same as flushExposures but with ac 22 and the stored duration, for items added through
     * addDurationItem.
     */
    fun flushDurations() {
        val list = mutableListOf<UploadRequest>()
        for (item in durations) {
            val article = item.article
            val duration = item.duration
            val timeStamp = item.time
            val tab = getTabName(item.article)
            val request = fromArticle(article)
            request.ac = 22
            request.duration = duration
            request.scene = tab
            request.tm = timeStamp.toString()
            list.add(request)
        }
        durations.clear()
        if (list.isNotEmpty()) reportBatch(list)
    }

    fun addDurationItem(article: Article?, time: Long?) {
        // Records under 3000 are dropped: 2999 adds nothing, 3000 is kept.
        if (article == null || time!! < 3000) {
            return
        }

        val CardExposure = CardExposure(-1, article)
        CardExposure.duration = time
        durations.add(CardExposure)
    }


    /**
     * 上报帖子事件
     */
    fun reportArticleEvent(article: Article, duration: Long, isExit: Boolean) {
        val tab: String = getTabName(article)
        StringBuilder("article")
            .append(article.title).append(isExit).append(duration)
        val request = fromArticleWithDuration(article, duration, tab, isExit)
        report(request)
    }

    /**
     * 上报帖子自动停留时长事件
     */
    fun reportAutoDuration(article: Article?, duration: Long, isExit: Boolean) {
        // Sent at once rather than buffered, with ac 15 and the auto flag set both in the content
        // JSON and in the auto field; durations under 5000 are ignored.
        if (article == null || duration < 5000) {
            return
        }
        val tab: String = getTabName(article)
        val request = fromArticle(article)
        request.ac = 15
        request.duration = duration
        request.scene = tab
        val json = JsonObject()
        json.addProperty("auto", "1")
        request.content = json.toString()
        request.auto = 1
        report(request)
    }

    private fun getTabName(article: Article): String {
        // Maps article.scene to the reported scene: HOT and NEW both give topic, and any other
        // value falls back to home.
        val tab: String = when (article.scene) {
            "MAIN" -> {
                "home"
            }
            "FOLLOW" -> {
                "follow"
            }
            "HOT" -> {
                "topic"
            }
            "NEW" -> {
                "topic"
            }
            "TOPIC_SQUARE" -> {
                "topiclist"
            }
            else -> {
                "home"
            }
        }
        return tab
    }

    /**
     * 记录曝光
     */
    fun startExposure(CardExposure: CardExposure) {
        // Only the first start for an article is reported; a repeat while it is still in
        // visibleItems does nothing.
        if (findExposure(CardExposure.article) == null) {
            InstanceHolder.getInstance().reportArticleEvent(CardExposure.article, 0, false)
            visibleItems.add(CardExposure)
        }
    }

    /**
     * 结束曝光
     */
    fun endExposure(article: Article) {
        val CardExposure = findExposure(article)
        if (CardExposure != null) {
            // Elapsed milliseconds since the exposure's time; for example, a start at 10000 and an
            // end at 12500 give 2500.
            val duration = System.currentTimeMillis() - CardExposure.time
            InstanceHolder.getInstance().reportArticleEvent(CardExposure.article, duration, true)
            removeExposure(CardExposure)
        }
    }

    fun removeExposure(CardExposure: CardExposure?) {
        CardExposure ?: return
        visibleItems.remove(CardExposure)
    }

    fun findExposure(article: Article): CardExposure? {
        for (item in visibleItems) {
            // Matches by id only, so an article whose id is null is never found, never ended and
            // never de-duplicated.
            if (item.article.id != null && item.article.id == article.id) {
                return item
            }
        }
        return null
    }

    /**
     * Holds the single shared instance, created on first access to this object.
     */
    object InstanceHolder {
        private val sharedInstance = ArticleReporter()

        @JvmStatic
        fun getInstance(): ArticleReporter = sharedInstance
    }
}
