/*
 * Holds the server fields of one feed card and derives the values card layouts bind to: visibility
 * flags, formatted counts and times, and accessors for images, videos, shops, topics, comments and
 * checklists. Most accessors read an index of a nullable list through getOrNull, so an absent or
 * short list yields null, 0 or false instead of throwing. Several flags depend on channelId
 * inherited from FeedsItem, or on a CMS parameter read on every call, so their results can change
 * while the article stays the same. interactionInfo is created lazily by its proxy, and updateLike
 * changes that same object in place.
 */
package com.uc.platform.home.feeds.data.bean

import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.uc.platform.framework.base.app.AppContext as ContextManager
import com.uc.platform.home.R
import com.uc.platform.home.emoji.EmojiSpans
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher
import com.uc.platform.home.feeds.ui.card.hot.HotCardConfig
import com.uc.sdk.cms.CMSService
import com.uc.platform.home.util.DurationFormatter
import java.io.Serializable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Every parameter has a default, so an Article can be built from any subset of fields. As a data
 * class, its equals and hashCode use only these constructor properties, not channelId or other
 * state inherited from FeedsItem.
 */
data class Article(
    var shopInfos: List<ShopInfosItem?>? = null,
    var itemType: Int = 0,
    var rich_content: String = "",
    val statusInfo: StatusInfo? = null,
    val videos: List<VideosItem?>? = null,
    var title: String? = null,
    var outId: String? = null,
    var parentOutId: String? = null,
    var content: String? = null,
    var topicInfos: List<TopicInfosItem?>? = null,
    var billboardInfos: List<BillboardInfosItem?>? = null,
    val styleType: Int? = null,
    var userInfo: UserInfo? = null,
    var publishTime: Long? = null,
    val opMarkInfo: OpMarkInfo? = null,
    var id: String? = null, // feed id
    var parentId: String? = null,
    var subItemType: Int? = null,
    val contentLength: Int? = null,
    var userForwardPublishInfo: UserForwardPublishInfo? = null,
    val define: String? = null,
    val summary: String? = null,
    var images: List<Image?>? = null,
    val index: Int? = null,
    var sourceType: String? = null,
    val url: String? = null,
    var interactionInfo: InteractionInfo? = null,
    val hotCmts: List<HotCmtsItem?>? = null,
    val recoid: String? = null,
    val strategy: Int? = null,
    val thumbnails: List<ThumbnailsItem?>? = null,
    var check_list: List<CheckListItem>? = null,
    val strategyDesc_list: List<String>? = null,
    val actInfo: ActInfo? = null,
    var newTitle: String? = null,
    val recomItemsInfo: RecomItemsInfo? = null,
    val simId: String? = null,
    var editAt: String? = null, //CMS 灰度最新版本发布时间
    var verifyStatus: String? = null, //CMS 灰度版本审核状态
    var showFollowState: Boolean = true
) : FeedsItem(), Serializable {


    /**
     * proxy InteractionInfo instance.
     * */
    val interactionInfo_proxy: InteractionInfo?
        get() = interactionInfo ?: run {
            // Reading the proxy has a side effect: when interactionInfo is null a new
            // InteractionInfo is stored. Afterwards likeUserCount, cmtCount and the other plain
            // readers see that object.
            interactionInfo = InteractionInfo()
            interactionInfo
        }

    fun updateLike(like: Int) {
        // Acts only when the status actually changes, so repeating the same status does not
        // double-count. Example: likeStatus 0 and likeCnt 3; updateLike(1) gives status 1 and
        // count 4; a second updateLike(1) changes nothing; updateLike(0) brings the count back to
        // 3.
        if (interactionInfo_proxy?.likeStatus != like) {
            interactionInfo_proxy?.likeStatus = like
            if (like == 1) {
                interactionInfo_proxy?.likeCnt = interactionInfo_proxy!!.likeCnt + 1
            } else {
                // Any status other than 1 counts as an unlike, and the count never drops below
                // zero. The !! calls cannot fail because the proxy above has already created the
                // object.
                if (interactionInfo_proxy!!.likeCnt > 0) {
                    interactionInfo_proxy?.likeCnt = interactionInfo_proxy!!.likeCnt - 1
                }
            }
        }
    }

    fun updateFollow(status: Int) {
        // Does nothing when userInfo is null. isFollowed treats 1 and 2 as followed.
        userInfo?.isFollow = status
    }

    fun showPublishTime(): Boolean {
        // True only when channelId equals "101". showGrayColor also depends on this.
        return channelId == "101"
    }

    // 策略描述，话题描述，活动描述
    fun showDesc(): Boolean {
        // The checks short-circuit in this order. showHotTopicDesc already implies showTopicDesc,
        // so the last term only adds topics whose first markId is not 1, 2 or 3.
        return showStrategyDesc()  //策略
                || showHotTopicDesc() //热门话题
                || showActivityDesc()  //活动信息
                || showTopicDesc() //运营话题
    }

    //  FAQ描述: (策略描述 ，活动描述 ，运营话题) + AnswerItem
    fun showFaqDesc(): Boolean {
        // The hot-topic check is left out, but any hot topic still passes through showTopicDesc.
        // The result is true only for answer items.
        return (showStrategyDesc()
                || showActivityDesc()
                || showTopicDesc()) && isAnswerItem()
    }

    // 策略信息是否展示
    fun showStrategyDesc(): Boolean {
        // Requires channel "100" and a non-empty first entry of strategyDesc_list.
        return channelId == "100" && !TextUtils.isEmpty(strategyDesc())
    }

    // 热门话题描述是否展示
    fun showHotTopicDesc(): Boolean {
        // Requires the topic description to be shown and the first topic's markId to be 1, 2 or 3.
        // Example: markId 2 gives true; markId 4 gives false even though showTopicDesc may be
        // true.
        return showTopicDesc() && (showHotTopicDesc01() || showHotTopicDesc02() || showHotTopicDesc03())
    }

    fun showHotTopicDesc01(): Boolean {
        // The three numbered checks share the same guard, so a missing first topic or a null
        // markId gives false.
        return if (showTopicDesc() && topicMarkId(0) != null) {
            topicMarkId(0) == 1
        } else {
            false
        }
    }

    fun showHotTopicDesc02(): Boolean {
        return if (showTopicDesc() && topicMarkId(0) != null) {
            topicMarkId(0) == 2
        } else {
            false
        }
    }

    fun showHotTopicDesc03(): Boolean {
        return if (showTopicDesc() && topicMarkId(0) != null) {
            topicMarkId(0) == 3
        } else {
            false
        }
    }

    // 活动描述是否展示
    fun showActivityDesc(): Boolean {
        // True only when act_id and actUrl are both non-empty and actDesc is non-empty, because
        // activityDesc returns "" otherwise.
        return !TextUtils.isEmpty(activityDesc())
    }

    fun showTopicDesc(): Boolean {
        // Needs a non-empty name on the first topic, and is false in channels "104" and "103".
        return !TextUtils.isEmpty(topicInfoName(0)) && channelId != "104" && channelId != "103" // 运营话题
    }

    // 策略描述
    fun strategyDesc(): String {
        // Returns "" when the list is null or empty.
        return strategyDesc_list?.getOrNull(0) ?: ""
    }

    // 活动描述
    fun activityDesc(): String? {
        actInfo?.let {
            if (!TextUtils.isEmpty(it.act_id) && (!TextUtils.isEmpty(it.actUrl))) {
                // actDesc may itself be null. It is returned as is, and showActivityDesc treats
                // null like an empty string.
                return it.actDesc
            }
        }
        return ""
    }

    // feed 描述信息
    fun feedDesc(): String? {
        // Follows the same order as showDesc, so the text comes from the check that made showDesc
        // true. Hot and plain topics both show the first topic name.
        return when {
            showStrategyDesc() -> strategyDesc()
            showHotTopicDesc() -> topicInfoName(0)
            showActivityDesc() -> activityDesc()
            showTopicDesc() -> topicInfoName(0)
            else -> ""
        }
    }

    // feed 灰度发布最新时间
    fun articlePublishTime(): Long? {
        // editAt is used only when editAt and verifyStatus are both non-empty and verifyStatus is
        // not the literal text "null"; otherwise publishTime is returned, and it may be null.
        // editAt must be a decimal number, since toLong throws NumberFormatException otherwise.
        return if (TextUtils.isEmpty(editAt) || TextUtils.isEmpty(verifyStatus) || TextUtils.equals(verifyStatus, "null")) {
            publishTime
        } else {
            editAt?.toLong()
        }
    }

    fun isVideo(): Boolean {
        return itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_VIDEO
    }

    fun showNewTitle(): Boolean {
        // For video items, the fallback reads titleContent, which returns title when content is
        // empty.
        return !TextUtils.isEmpty(newTitle) || (isVideo() && !TextUtils.isEmpty(titleContent()))
    }

    /**
     * Content card title
     */
    fun showTitle(): Boolean {
        // Never true for article or video item types, whatever the title holds.
        return !TextUtils.isEmpty(title) && (itemType != FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE) && (itemType != FeedsCardFactoryDispatcher.ITEM_TYPE_VIDEO)
    }

    fun showContent(): Boolean {
        // Article items follow the CMS value: "0" shows the content, "1" hides it, and "2" shows
        // it only when the title is hidden. Because showTitle is false for articles, "2" also
        // gives true. Any other value, and any non-article item, gives true.
        if (itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE)
            run {
                val cmsFeedCard = getCMSFeedCard()
                if (TextUtils.equals(cmsFeedCard, "0")) {
                    return true
                } else if (TextUtils.equals(cmsFeedCard, "1")) {
                    return false
                } else if (TextUtils.equals(cmsFeedCard, "2")) {
                    return !showTitle()
                }
            }
        return true
    }

    fun titleMaxLines(): Int {
        // Article items get 2 lines for every CMS value; all other types get 5.
        if(itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE ) {
            if (TextUtils.equals(getCMSFeedCard(), "0")) {
                return 2;
            }
            return 2;
        }
        return 5;
    }

    fun getCMSFeedCard(): String {
        // Queried from CMSService on each call with "0" as the second argument, so the result
        // follows the current remote configuration.
        return CMSService.getInstance().getParamConfig(
            "cms_feedcard_title", "0"
        )
    }

    //Stagger new title
    fun newTitleStr(): String? {
        // Video items use title here; every other type uses newTitle.
        return if (itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_VIDEO) title else newTitle
    }

    fun showGrayColor(): Boolean{
        return showPublishTime() || isFollowed()
    }

    fun publishTimeFormat(): String {
        // A null publishTime is replaced by the current time, so the difference is about zero and
        // the result is "刚刚". A future time gives a negative difference and the same result.
        val publishTime = publishTime ?: System.currentTimeMillis()
        val currentTime = System.currentTimeMillis()
        val diffTime = currentTime - publishTime
        return if (diffTime < 1 * 60 * 1000) {
            "刚刚"
        } else if (diffTime >= 1 * 60 * 1000 && diffTime < 60 * 60 * 1000) {
            // Minutes are floored by integer division: 150,000 ms gives "2分钟前".
            String.format("%s分钟前", diffTime / 60000)
        } else {
            // Past one hour, days are compared by DAY_OF_YEAR only within the same calendar year.
            // Example: published yesterday at 09:05 gives "昨天 09:05". Published on Dec 31 and
            // viewed on Jan 1, the years differ, so the result is "yyyy年MM月dd日" rather than "昨天".
            val currentDate = Calendar.getInstance()
            val publishDate = Calendar.getInstance().apply {
                timeInMillis = publishTime
            }
            // Declared without a value. Every branch of the label expression assigns it before
            // SimpleDateFormat reads it.
            var timeFormat: String
            val label: String? =
                if (currentDate[Calendar.YEAR] == publishDate[Calendar.YEAR]) {
                    when (currentDate[Calendar.DAY_OF_YEAR] - publishDate[Calendar.DAY_OF_YEAR]) {
                        0 -> {
                            timeFormat = "HH:mm"
                            "今天"
                        }
                        1 -> {
                            timeFormat = "HH:mm"
                            "昨天"
                        }
                        else -> {
                            timeFormat = "M月d日"
                            null
                        }
                    }
                } else {
                    if (currentDate[Calendar.YEAR] > publishDate[Calendar.YEAR]) {
                        timeFormat = "yyyy年MM月dd日"
                        null
                    } else {
                        // Reached only when the publish year is later than the current year.
                        timeFormat = "yyyy-M-d HH:mm:ss"
                        null
                    }
                }
            val dateString =
                SimpleDateFormat(timeFormat, Locale.getDefault()).format(publishDate.time)
            // With no label, only the formatted date is returned.
            if (TextUtils.isEmpty(label)) dateString else "$label $dateString"
        }
    }

    fun thumbnailUrl(index: Int): String? {
        return thumbnails?.getOrNull(index)?.url
    }

    fun imageOrThumbnailUrl(): String? {
        // Prefers the first image and falls back to the first thumbnail; thumbnailOrImageUrl below
        // uses the reverse order.
        return imageUrl(0) ?: thumbnailUrl(0)
    }

    fun thumbnailOrImageUrl(): String? {
        return thumbnailUrl(0) ?: imageUrl(0)
    }

    fun imageUrl(index: Int): String? {
        return images?.getOrNull(index)?.url
    }

    // A missing image reports 0 for height and width. imageHorizontal and imageSquare then both
    // return true, since 0 <= 0 and 0 == 0.
    fun imageHeight(index: Int): Int {
        return images?.getOrNull(index)?.height ?: 0
    }

    fun imageWidth(index: Int): Int {
        return images?.getOrNull(index)?.width ?: 0
    }

    fun imageCount(): Int {
        return images?.size ?: 0
    }

    fun imageFourShow(): Boolean {
        return imageCount() >= 4
    }

    fun imageFiveShow(): Boolean {
        return imageCount() >= 5
    }

    fun imageMoreCountShow(): Boolean {
        return imageCount() > 5
    }

    fun imageMoreCountDisplay(): String {
        // With 8 images this gives "3+". imageMoreCountShow is true only when there are more than
        // 5 images.
        return (imageCount() - 5).toString() + "+"
    }

    fun imageHorizontal(index: Int): Boolean {
        return imageHeight(index) <= imageWidth(index)
    }

    fun imageSquare(index: Int): Boolean {
        return imageHeight(index) == imageWidth(index)
    }

    fun shareElementTransName(index: Int): String? {
        // At most one index gets the shared-element name: index 1 when HotCardConfig.sEnabled is
        // set, otherwise index 0. Every other index gets null.
        return if (HotCardConfig.sEnabled) {
            if (index == 1) ContextManager.getInstance().mContext.resources.getString(
                R.string.splash_feed_content_share_element_image
            ) else null
        } else {
            if (index == 0) ContextManager.getInstance().mContext.resources.getString(
                R.string.splash_feed_content_share_element_image
            ) else null
        }
    }

    fun showAnswerCardImage(): Boolean {
        // Requires a first image URL and content of at least 50 characters. answerCardContent then
        // strips newlines only in this case.
        if (content != null && imageUrl(0) != null) {
            if (content!!.length >= 50) {
                return true
            }
        }
        return false
    }

    fun answerCardContent(): String? {
        if (showAnswerCardImage()) {
            return content?.replace("\n", "")
        } else {
            return content
        }
    }

    fun likeUserCountDesc(): String {
        // Counts above 99999 become "10万+". From 10000 to 99999 the count is divided by 10000 and
        // rounded half-up to one decimal: 12345 gives "1.2万", and 99999 rounds to "10.0万". Smaller
        // counts stay plain digits.
        return if (likeUserCount() > 99999) {
            "10万+"
        } else if (likeUserCount() > 9999) {
            val baseReduce = BigDecimal(likeUserCount() / 10000.0)
            baseReduce.setScale(1, BigDecimal.ROUND_HALF_UP).toFloat().toString() + "万"
        } else {
            "" + likeUserCount()
        }
    }

    fun likeUserCountDisplay(): String {
        // Uses the total likeCnt rather than the number of recent likers. Answer items get the
        // "认可" wording; all other items get "赞过".
        return "等" + likeUserCount() + if (isAnswerItem()) {
            "人认可"
        } else {
            "人赞过"
        }
    }

    fun showLikeUserCountDisplay(): Boolean {
        // Shown only when the first shop has no place_desc and at least one recent liker is
        // present.
        return shopInfoRange() == null && lastLikeUserCount() > 0
    }

    fun isAnswerItem(): Boolean {
        return itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_ANSWER
    }


    fun likeUserIcon(index: Int): String? {
        return interactionInfo?.lastLikeUser?.getOrNull(index)?.icon
    }

    fun likeUserMarkIcon(index: Int): String? {
        return interactionInfo?.lastLikeUser?.getOrNull(index)?.markIcon
    }

    fun showLikeUserMarkIcon(index: Int): Boolean {
        // Requires the list to have an entry at this index and that entry to carry a mark icon.
        return lastLikeUserCount() >= index + 1 && likeUserMarkIcon(index) != null
    }

    fun lastLikeUserCount(): Int {
        return interactionInfo?.lastLikeUser?.size ?: 0
    }

    fun likeUserCount(): Int {
        return interactionInfo?.likeCnt ?: 0
    }

    fun hotCmtContent(index: Int): String? {
        return hotCmts?.getOrNull(index)?.content?.trim()
    }

    fun hotCmtNickName(index: Int): String? {
        return hotCmts?.getOrNull(index)?.nick_name
    }

    fun hotCmt(index: Int, view: TextView): SpannableString? {
        // A missing nick name or content becomes a single space, so both span ranges stay valid.
        // For author "Tom" and comment "hi" the text is "Tom hi": characters 0 to 3 get the dark
        // color, and 3 to 6, including the separating space, get the gray one.
        val author = hotCmtNickName(index) ?: " "
        val comment = hotCmtContent(index) ?: " "
        val content = "$author $comment"
        val hotCmtSpanner =
            SpannableString(content)

        // Black font color
        val blackColorSpan =
            ForegroundColorSpan(Color.parseColor("#FF191A1D"))
        hotCmtSpanner.setSpan(
            blackColorSpan,
            0,
            author.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Gray font color
        val grayColorSpan =
            ForegroundColorSpan(Color.parseColor("#FF9EA3B2"))
        hotCmtSpanner.setSpan(
            grayColorSpan,
            author.length,
            hotCmtSpanner.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        EmojiSpans.applyToTextView(view, hotCmtSpanner, 14) // emoji span apply to TextView
        return hotCmtSpanner
    }

    fun hotCmtCount(): Int {
        return hotCmts?.size ?: 0
    }

    // True only when styleType equals 205; a null styleType gives false.
    fun hideComment() = styleType == 205

    fun cmtCountDesc(): String {
        // Uses the same thresholds and rounding as likeUserCountDesc, applied to commentCnt.
        return if (cmtCount() > 99999) {
            "10万+"
        } else if (cmtCount() > 9999) {
            val baseReduce = BigDecimal(cmtCount() / 10000.0)
            baseReduce.setScale(1, BigDecimal.ROUND_HALF_UP).toFloat().toString() + "万"
        } else "" + cmtCount()
    }

    fun cmtCount(): Int {
        return interactionInfo?.commentCnt ?: 0
    }

    fun videoCount(): Int {
        return videos?.size ?: 0
    }

    fun videoImage(index: Int): String? {
        return videos?.getOrNull(index)?.poster?.url
    }

    fun videoImageWidth(index: Int): Int {
        return videos?.getOrNull(index)?.poster?.width ?: 0
    }

    fun videoImageHeight(index: Int): Int {
        return videos?.getOrNull(index)?.poster?.height ?: 0
    }

    fun videoImageWidthRatio(index: Int): Int {
        // A poster at least as tall as 9:16 is clamped to a 9 by 16 ratio; any wider poster keeps
        // its raw size. Example: 720x1600 gives 14400 >= 11520, so 9:16. 1080x1080 gives 9720 <
        // 17280, so 1080:1080. A missing poster gives 0 >= 0, so 9:16.
        return if ((videoImageHeight(index) * 9) >= (videoImageWidth(index) * 16)) {
            9
        } else {
            videoImageWidth(index)
        }
    }

    fun videoImageHeightRatio(index: Int): Int {
        return if ((videoImageHeight(index) * 9) >= (videoImageWidth(index) * 16)) {
            16
        } else {
            videoImageHeight(index)
        }
    }

    fun isVideoImagePortrait(index: Int): Boolean {
        // A square poster also counts as portrait, because the test uses <=.
        return videoImageWidthRatio(index) <= videoImageHeightRatio(index)
    }

    fun videoViewCount(index: Int): Int {
        return videos?.getOrNull(index)?.viewCnt ?: 0
    }

    fun videoUrl(index: Int): String? {
        return videos?.getOrNull(index)?.url
    }

    fun videoUmsId(index: Int): String? {
        return videos?.getOrNull(index)?.umsId
    }

    fun videoViewCountDesc(index: Int): String {
        return videoViewCount(index).let {
            // Has no "10万+" cap, unlike the like and comment counts: 250000 views give "25.0万".
            if (it < 10_000) it.toString() else {
                val baseReduce = BigDecimal(it / 10000.0)
                "${baseReduce.setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()}万"
            }
        }
    }

    fun videoLength(index: Int): String? {
        // A missing video or length is formatted as 0.
        return DurationFormatter.formatDuration(videos?.getOrNull(index)?.length ?: 0)
    }

    fun videoLengthOrigin(index: Int): Int {
        return videos?.getOrNull(index)?.length ?: 0
    }

    fun showAuthorTopicInfo(): Boolean {
        // Requires channel "100". When this is true, showDescInfo returns false.
        return channelId == "100" && showTopicDesc()
    }

    fun showDescInfo(): Boolean {
        return showDesc() && !showAuthorTopicInfo()
    }

    fun isShop(): Boolean? {
        // Declared nullable, but the comparison always produces true or false.
        return (shopInfos?.getOrNull(0) != null)
    }

    fun shopInfoId(): String? {
        return shopInfos?.getOrNull(0)?.id
    }

    fun shopInfoName(): String? {
        // An empty name becomes null, the same way shopInfoRange treats an empty place_desc.
        return shopInfos?.getOrNull(0)?.name?.let {
            if(it.isNotEmpty()) it else null
        }
    }

    fun shopInfoDistance(): Long? {
        return shopInfos?.getOrNull(0)?.distance
    }

    fun shopInfoCost(): String? {
        return shopInfos?.getOrNull(0)?.cost
    }

    fun shopInfoAddress(): String? {
        return shopInfos?.getOrNull(0)?.address
    }

    fun shopInfoDesc(): String? {
        // Kotlin string concatenation writes a null cost or address as the text "null".
        return "人均" + shopInfoCost() + "，" + shopInfoAddress()
    }

    fun shopInfoRange(): String? {
        return shopInfos?.getOrNull(0)?.place_desc?.let {
            if(it.isNotEmpty()) it else null
        }
    }

    fun showShopInfo(): Boolean {
        // Shown when a range or a name is present, and never for answer items.
        return (showShopRange() || showShopName()) && !isAnswerItem()
    }

    fun showShopRange(): Boolean {
        return !TextUtils.isEmpty(shopInfoRange())
    }

    fun showShopName(): Boolean {
        return !TextUtils.isEmpty(shopInfoName())
    }

    fun isForward(): Boolean {
        // Only isReprint == 1 counts as forwarded. titleContent then switches to the forward
        // description.
        return statusInfo?.isReprint == 1
    }

    fun forwardUrl(): String? {
        return userForwardPublishInfo?.url
    }

    fun forwardDesc(): String? {
        return userForwardPublishInfo?.desc
    }

    fun forwardContentTitle(): String? {
        // Falls back to the forward URL when the title is null or empty; otherwise the title is
        // trimmed.
        return if (TextUtils.isEmpty(title)) {
            forwardUrl()
        } else title?.trim()
    }

    fun isContainTopic(): Boolean {
        return !topicInfos.isNullOrEmpty()
    }

    fun topicInfoId(index: Int): String? {
        return topicInfos?.getOrNull(index)?.id
    }

    fun topicId(): String? {
        // Reads the "biz" query parameter of url, parses its decoded value as a URI and takes its
        // "topicId". Example: a url with "?biz=x%3FtopicId%3D7" yields "7". If any step finds
        // nothing, the first topic's id is used.
        val uri = url?.let { Uri.parse(it) }
        uri?.getQueryParameter("biz")?.let {
            val bizUri = Uri.parse(it)
            bizUri?.getQueryParameter("topicId")?.let { topicId -> return topicId }
        }
        return topicInfoId(0)
    }

    fun topicInfoDesc(index: Int): String? {
        return topicInfos?.getOrNull(index)?.desc
    }

    fun topicInfoName(index: Int): String? {
        return topicInfos?.getOrNull(index)?.name
    }

    fun topicMarkId(index: Int): Int? {
        return topicInfos?.getOrNull(index)?.markId
    }

    fun userId(): String? {
        return userInfo?.id
    }

    fun userNickName(): String? {
        return userInfo?.nickName
    }

    fun userAvatar(): String? {
        return userInfo?.icon
    }

    fun opMarkIcon(): String? {
        return opMarkInfo?.icon
    }

    fun opMarkText(): String? {
        return opMarkInfo?.text //最热标签文案（有才显示最热标签）
    }

    fun authMarkIcon(): String? {
        return userInfo?.markIcon
    }

    fun titleContent(): String? {
        // Order matters: forwarded items use the forward description first, then checklist items
        // use content, then video items with empty content use title. Everything else uses
        // content.
        return if (isForward()) {
            forwardDesc()
        } else if (itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_CHECKLIST) {
            content
        } else if (TextUtils.isEmpty(content) && itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_VIDEO) {
            title
        } else {
            content
        }
    }

    fun prefixTitle(): String? {
        // For article items, the title gets a trailing space; a null title becomes "null " through
        // the string template.
        return if (itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE) "$title " else ""
    }

    //Stagger grid content
    fun staggerTitleContent(): String? {
        return if (!TextUtils.isEmpty(title)) {
            title // 运营标题
        } else {
            content // 内容
        }
    }

    //热话题观看数
    fun staggerTopicWatchingCount(): Int? {
        // Goes through the proxy, so calling it creates interactionInfo when it is absent.
        return interactionInfo_proxy?.watchCnt ?: 0
    }

    fun uniqueId(): String? {
        // Prefers id and falls back to outId when id is null or empty.
        return if (TextUtils.isEmpty(id)) outId else id
    }

    fun isFollowed(): Boolean {
        return userInfo?.isFollow == 1 || userInfo?.isFollow == 2
    }

    // 关注按钮控制
    fun showFollow(): Boolean {
        return showFollowState
    }

    fun isMostHot(): Boolean {
        // True only when the label text equals "最热" exactly.
        return opMarkInfo?.text == "最热"
    }
    fun followDesc(): String {
        return if (isFollowed()) "已关注" else "关注"
    }

    fun checkListBg() : String? {
        // Uses the first entry's first image, or, if there is none, the first thumbnail of that
        // entry's shop.
        return check_list?.getOrNull(0)?.images?.getOrNull(0)?.url ?:
        check_list?.getOrNull(0)?.shop_info?.thumbnails?.getOrNull(0)?.url
    }

    fun checkListShopName(index: Int) : String? {
        return check_list?.getOrNull(index)?.shop_info?.name
    }

    fun checkListShopIcon(index: Int) : String? {
        return check_list?.getOrNull(index)?.shop_info?.thumbnails?.getOrNull(0)?.url
    }

    // Returns the count as text, and "0" when check_list is null.
    fun checkListShopSize() = check_list?.size?.toString() ?: "0"

    // falls整合卡片描述展示控制 （Authentication）
    fun showDescOrTag(): Boolean {
        // False when userInfo is null, and always false for answer items.
        return userInfo?.showDescOrTag() == true && !isAnswerItem()
    }

    // 通知卡片描述展示控制。（Authentication）
    fun showAuth(): Boolean {
        return !TextUtils.isEmpty(userInfo?.auth) && !isAnswerItem()
    }

    // 大V标记
    fun showMarkIcon(): Boolean {
        // Unlike showAuth and showDescOrTag, this does not exclude answer items.
        return !TextUtils.isEmpty(userInfo?.markIcon)
    }
}
