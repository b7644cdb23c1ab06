/*
 * Builds the feeds module's network requests on top of NetworkBoundResource. Each request is an
 * object whose createCall assembles parameters and calls FeedsApi, and whose convertResponse turns
 * the body into the type that getResult's LiveData exposes. The companion's builders add account,
 * location, AB-test and personalization values. buildBaseParams goes on feed, article and location
 * calls, buildSignParams goes on follow changes, and InteractRequest signs its own map.
 * FeedsRequest flattens a channel response into a card list with banners first, ArticleRequest
 * unwraps an article, and TypedRequest passes the body through unchanged.
 */
package com.uc.platform.home.feeds.data.source

import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.uc.account.sdk.AccountSDKAPI
import com.uc.common.util.string.StringUtil
import com.uc.platform.base.PlatformInnerAPI
import com.uc.platform.framework.net.cache.NetworkBoundResource
import com.uc.platform.framework.net.livedata.Resource
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.data.bean.FeedsArticleResponse
import com.uc.platform.home.feeds.data.bean.FeedsFollowResponse
import com.uc.platform.home.feeds.data.bean.FeedsItem
import com.uc.platform.home.feeds.data.bean.FeedsResponse
import com.uc.platform.home.feeds.data.bean.InteractResponse
import com.uc.platform.home.feeds.data.bean.LocationResponse
import com.uc.platform.home.feeds.data.api.FeedsApi
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher
import com.uc.platform.home.operations.OperationConfig
import com.uc.platform.service.module.base.ILocationService
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.sdk.cms.CMSService
import com.uc.sdk.cms.abtest.ABTestHelper
import com.g.util.FileUtils
import retrofit2.Call

class FeedsDataSource(private val service: FeedsApi) {
    /**
     * InteractRequest reads appId and appSecret to fill the appId parameter and the md5 sign.
     */
    internal val appId = "YOUR_APP_ID"
    private val appKey = "YOUR_APP_KEY"
    internal val appSecret = "YOUR_APP_SECRET"

    companion object {
        // Functions, not classes: NetworkBoundResource calls createCall in its init, before a
        // subclass's constructor properties are set; an anonymous object has its captured
        // values first (as in getFeeds).
        fun ArticleDetailRequest(source: FeedsDataSource, id: String): ArticleRequest =
            object : ArticleRequest() {
                // The base params are rebuilt on each createCall, so account and city values are
                // read at request time.
                override fun createCall(): Call<FeedsArticleResponse> {
                    return source.service.getArticle(id,
                        buildBaseParams(),
                        getPersonalizedReco())
                }
            }

        fun InteractRequest(source: FeedsDataSource,
                            item: FeedsItem?,
                            type: String,
                            undo: Boolean): TypedRequest<InteractResponse> =
            object : TypedRequest<InteractResponse>() {
                override fun createCall(): Call<InteractResponse> {
                    val params = HashMap<String, String>()
                    // Only Article items get parameters; any other item, or null, leaves the map
                    // empty when interact is sent.
                    if (item is Article) {
                        // The same millisecond timestamp serves as ts, vcode, the md5 input and
                        // the getExtInfoValue input, so all four agree.
                        val deviceInfo = System.currentTimeMillis().toString()
                        params["objectId"] = item.id.toString()
                        params["objectType"] = "1"
                        // A missing userInfo turns into the string "null" here.
                        params["objectUid"] = item.userInfo?.id.toString()
                        params["type"] = type
                        if (undo) {
                            // When undo is false, the undo key is left out entirely rather than
                            // sent as 0.
                            params["undo"] = "1"
                        }
                        params["uc_param_str"] = "gpmiosntlasspifrvesvutlodn"
                        params["appId"] = source.appId
                        params["ts"] = deviceInfo
                        // The sign is the md5 of appId, appSecret and the timestamp joined
                        // together; for example, appId "a", secret "s" and ts "1700" hash
                        // "as1700".
                        params["sign"] =
                            FileUtils.md5(source.appId + source.appSecret + deviceInfo)
                        params["vcode"] = deviceInfo

                        val kpsWg: String = AccountSDKAPI.getServiceTicket()
                        params["kps_wg"] = kpsWg
                        val signWg: String = AccountSDKAPI.getExtInfoValue(deviceInfo)
                        params["sign_wg"] = signWg

                        val extParams = JsonObject()
                        // extra carries a JSON object such as {"content_id":"<outId>"}.
                        extParams.addProperty("content_id", item.outId.toString())
                        params["extra"] = extParams.toString()
                    }
                    return source.service.interact(params)
                }
            }

        /**
         * The vcode timestamp and the sign_wg derived from it are produced in one pass, so each
         * call gets a matching pair.
         */
        fun buildSignParams(): Map<String, String> {
            val result: MutableMap<String, String> = HashMap()

            val deviceInfo = System.currentTimeMillis().toString()
            result["uc_param_str"] = "gpmiosntlasspifrvesvutlomt"
            result["vcode"] = deviceInfo

            val kpsWg: String = AccountSDKAPI.getServiceTicket()
            result["kps_wg"] = kpsWg
            val signWg: String = AccountSDKAPI.getExtInfoValue(deviceInfo)
            result["sign_wg"] = signWg

            return result
        }

        /**
         * Any failure during encryption or encoding returns an empty string, so the parameter is
         * sent blank instead of the request failing.
         */
        private fun encrypt(res: String): String {
            return try {
                Base64.encodeToString(
                    PlatformInnerAPI.encrypt(res.toByteArray()),
                    Base64.NO_WRAP)
            } catch (e1: java.lang.Exception) {
                ""
            }
        }

        /**
         * Each putParam call resolves its value through getParamValue, and ab_tag is added only
         * when the tag string is non-empty.
         */
        fun buildBaseParams(): Map<String, String> {
            val result: HashMap<String, String> = HashMap()
            putParam(result, "acpf")
            result["app"] = "chihuo-iflow"
            result["uc_param_str"] = "gpmiosntlasspifrvesvutloch"
            putParam(result, "acid")
            putParam(result, "active_time")
            putParam(result, "city_name")
            putParam(result, "city_code")

            val abtest = getAbTestTag()
            if (abtest != null && abtest.isNotEmpty()) {
                result["ab_tag"] = abtest
            }
            return result
        }

        fun getPersonalizedReco(): String {
            val data = OperationConfig.getData("disable_personalized_reco")
            // A missing or empty config value falls back to "0"; otherwise the raw config string
            // is sent.
            return if (TextUtils.isEmpty(data)) {
                "0"
            } else {
                data!!
            }
        }

        /**
         * Builds one token per non-empty @-separated data id, with underscores removed and the CMS
         * biz id appended. For example, "exp_1@exp_2" with a cmsTag of 2 gives "exp12;exp22;".
         * Returns an empty string when ABTestHelper has no data ids.
         */
        fun getAbTestTag(): String? {
            val tag = StringBuilder()
            val testDataId: String? = ABTestHelper.getInstance().dataIds
            if (testDataId == null) {
                return ""
            }
            val cmsTag = CMSService.getInstance().getParamConfig("abtest_biz_id", "2")
            val tagName = StringUtil.split(testDataId, "@")
            for (name in tagName) {
                // This check skips empty segments from inputs like "a@@b".
                if (name.isNotEmpty()) {
                    tag.append(name.replace("_", ""))
                        .append(cmsTag)
                        .append(";")
                }
            }
            return tag.toString()
        }


        private fun putParam(
            map: HashMap<String, String>,
            key: String) {
            map[key] = getParamValue(key)
        }

        fun getParamValue(key: String): String {
            // Returns a fixed "uc" for acpf. acid and active_time are encrypted, and a missing
            // account encrypts the string "null". The city values become "null" when the location
            // service or its location is absent, and any other key gives an empty string.
            if ("acpf" == key) {
                return "uc"
            } else if ("acid" == key) {
                return encrypt(AccountSDKAPI.getAccountInfo()?.uid.toString())
            } else if ("active_time" == key) {
                return encrypt(AccountSDKAPI.getAccountInfo()?.loginTimestamp.toString())
            } else if ("city_name" == key) {
                val service = ServiceLocator.getInstance()
                    .getService(ILocationService::class.java)
                return service?.getLocation()?.city.toString()
            } else if ("city_code" == key) {
                val service = ServiceLocator.getInstance()
                    .getService(ILocationService::class.java)
                return service?.getLocation()?.cityCode.toString()
            }
            return ""
        }
    }

    /**
     * 获取推荐Feeds流
     */
    fun getFeeds(id: String,
                 refresh: Boolean,
                 isNew: Boolean,
                 lastItem: FeedsItem?,
                 extra: String?): LiveData<Resource<List<FeedsItem>>> {
        return object : FeedsRequest() {
            override fun createCall(): Call<FeedsResponse> {
                // The call asks for 15 items per page, sends refresh as 1 or 0, and sends
                // direction "new" or "his".
                return service.getChannelFeeds(id,
                    buildBaseParams(),
                    fillPageParams(lastItem, isNew),
                    15,
                    if (refresh) 1 else 0,
                    if (isNew) "new" else "his",
                    extra,
                    getPersonalizedReco(),
                    OperationConfig.getData("entry_src"))
            }
        }.getResult()
    }

    private fun fillPageParams(lastItem: FeedsItem?, isNew: Boolean): Map<String, String> {
        val fields: MutableMap<String, String> =
            HashMap()
        // Paging fields are sent only when loading history after an Article; a new load, or a
        // non-Article last item, sends an empty map.
        if (lastItem is Article && !isNew) {
            fields["read_item_id"] = lastItem.id.toString()
            fields["publish_time"] = lastItem.publishTime.toString()
            fields["recoid"] = lastItem.recoid.toString()
        }
        return fields
    }

    fun getFollowList(scene: String,
                      recoid: String,
                      userId: String,
                      isFollow: Boolean): LiveData<Resource<FeedsFollowResponse>> {
        return object : TypedRequest<FeedsFollowResponse>() {
            override fun createCall(): Call<FeedsFollowResponse> {
                val profileContentParams = JsonObject()
                profileContentParams.addProperty("user_id",
                    userId)
                // The body is {"user_id": userId}, and fresh sign params are built for whichever
                // of addFollow or removeFollow runs.
                return if (isFollow) service.addFollow(buildSignParams(),
                    scene,
                    recoid,
                    profileContentParams) else service.removeFollow(buildSignParams(),
                    scene,
                    recoid,
                    profileContentParams)
            }
        }.getResult()
    }

    abstract class FeedsRequest() : NetworkBoundResource<List<FeedsItem>, FeedsResponse>() {
        /**
         * Keeps only item entries that map to "articles" and resolve in articleMap to an allowed
         * card type; an answer card also needs the answer sub-type. Ids that do not resolve are
         * dropped silently.
         */
        override fun convertResponse(response: FeedsResponse): List<FeedsItem> {
            val articles = mutableListOf<FeedsItem>()
            response?.data?.items?.forEach { item ->
                if ("articles" == (item?.map ?: "")) {
                    response?.data?.articles?.articleMap?.get(item?.id)?.let {
                        val itemType = it?.itemType
                        val subItemType = it?.subItemType
                        val isPass = (itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_VIDEO
                                || itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE
                                || itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_SHOP
                                || itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_CHECKLIST
                                || itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_TOPIC1
                                || itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_TOPIC2
                                || itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_ANSWER && subItemType == FeedsCardFactoryDispatcher.SUB_ITEM_TYPE_ANSWER)
                        if (isPass) {
                            articles.add(it)
                        }
                    }
                }
            }
            val specials = mutableListOf<FeedsItem>()
            // Each banner resolves from either the articles map or the specials map; any other map
            // value is skipped.
            response?.data?.banners?.forEach { item ->
                when (item?.map ?: "") {
                    "articles" -> {
                        response?.data?.articles?.articleMap?.get(item?.id)?.let {
                            specials.add(it)
                        }
                    }
                    "specials" -> {
                        response?.data?.specials?.specialMap?.get(item?.id)?.let {
                            specials.add(it)
                        }
                    }
                }
            }
            // Banners are inserted at index 0 in order, so items [A, B] with banners [S] become
            // [S, A, B].
            articles.addAll(0, specials)

            return articles
        }

    }

    abstract class ArticleRequest() : NetworkBoundResource<Article, FeedsArticleResponse>() {
        override fun convertResponse(response: FeedsArticleResponse): Article {
            // A missing data field yields a new empty Article instead of null.
            return response.data ?: Article()
        }

    }

    abstract class TypedRequest<T : Any>() : NetworkBoundResource<T, T>() {
        /**
         * The network type and the result type are the same T, so the response body is returned as
         * is.
         */
        override fun convertResponse(response: T): T {
            return response
        }
    }

    // Inner, so the outer source is set before NetworkBoundResource's init calls createCall (a
    // constructor property is not).
    inner class LocationRequest :
        TypedRequest<LocationResponse>() {
        override fun createCall(): Call<LocationResponse> {
            // The location call sends 1 along with the base params.
            return service.getLocations(1, buildBaseParams())
        }
    }
}
