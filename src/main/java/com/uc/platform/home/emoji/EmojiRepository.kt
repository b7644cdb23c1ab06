/*
 * Keeps the list of emoji offered to users. The list is built from an emoji response restored from
 * preferences when the singleton is created, and refreshed from the network by init().
 * applyResponse turns the first album of a response into EmojiItem entries in items. onResponse
 * stores the raw response and the fetch time only when items is non-empty. featuredItems picks a
 * configured subset in config order, and buildJsonMap exports items; reach the class through
 * Holder.instance and call init() to start a refresh.
 */
package com.uc.platform.home.emoji

import android.text.TextUtils
import com.google.gson.Gson
import com.uc.platform.framework.net.livedata.Resource
import com.uc.platform.framework.net.livedata.Status
import com.uc.platform.framework.util.PrefsUtil
import com.uc.platform.home.emoji.net.EmojiClient
import com.uc.platform.home.emoji.net.model.EmojiResponse
import com.uc.account.sdk.file.Md5Util
import com.uc.sdk.cms.CMSService
import org.json.JSONArray
import org.json.JSONObject

class EmojiRepository private constructor() {

    /**
     * Filled lazily by featuredItems and never cleared, so once it holds anything, later changes
     * to items do not reach it.
     */
    private val featuredCache: MutableList<EmojiItem> = ArrayList()
    var items: MutableList<EmojiItem> = ArrayList()

    init {
        // Restore the last cached emoji response
        val jsonStr = PrefsUtil.getString("3F456909739EFF70DE8B2D238C110F88", "46581168122bc851c6e4d41a00c6f59a", "")
        // An empty stored string makes Gson return null, which applyResponse ignores, so items
        // starts empty.
        applyResponse(Gson().fromJson(jsonStr, EmojiResponse::class.java))
    }

    /**
     * Returns a map shaped {emoji_infos: [{alias, image_url}, ...]} in items order; if a put
     * throws, the exception is swallowed and the map may lack emoji_infos.
     */
    fun buildJsonMap(): HashMap<*, *> {
        val emojiJson = JSONObject()
        try {
            val emojiInfos = JSONArray()
            for (item in items) {
                val jsonObject = JSONObject()
                jsonObject.put("alias", item.alias)
                jsonObject.put("image_url", item.icon)
                emojiInfos.put(jsonObject)
            }
            emojiJson.put("emoji_infos", emojiInfos)
        } catch (ignored: Exception) {
        }
        return Gson().fromJson(emojiJson.toString(), HashMap::class.java)
    }

    val featuredItems: List<EmojiItem?>
        get() {
            // Recomputed on each access while empty, for example before items is loaded, so an
            // empty result is never kept.
            if (featuredCache.isEmpty()) {
                val configs = CMSService.getInstance().getParamConfig("cms_custom_emoji",
                    "口水,美味,开吃,怒赞,龇牙,喝茶,暗中观察,白眼,大哭,恶心,好辣,苦涩,鼓掌,呐喊,柠檬,抠鼻,微笑,问号,方了,无奈,笑哭,再见,抓狂,无语,狗子,点赞,爱心,很可,马克,真香").split(",")
                if (!configs.isEmpty()) {
                    for (config in configs) {
                        // Each config name adds at most the first item whose alias is that name in
                        // brackets; unmatched names are skipped, and a repeated name adds its item
                        // again.
                        items.stream().filter { item -> matchesAlias(config, item) }
                            .findFirst().ifPresent { featuredCache.add(it) }
                    }
                }
            }
            return featuredCache
        }

    private fun matchesAlias(config: String, item: EmojiItem): Boolean {
        // Aliases are stored bracketed, so config X matches alias "[X]".
        return TextUtils.equals(item.alias, String.format("[%s]", config))
    }

    /**
     * rt is the time init() ran, not when the reply arrived; a non-success result changes nothing.
     */
    private fun onResponse(rt: Long, result: Resource<*>) {
        if (result.status == Status.SUCCESS) {
            val data = result.data as EmojiResponse?
            applyResponse(data)
            // The cache and timestamp are written only when items is non-empty after applying the
            // response.
            if (items.isNotEmpty()) {
                PrefsUtil.putString("3F456909739EFF70DE8B2D238C110F88", "46581168122bc851c6e4d41a00c6f59a", Gson().toJson(data))
                PrefsUtil.putDefaultLong("1a26004c695ab051718499886465d926", rt)
            }
        }
    }

    /**
     * Reads only the first album; a null response, no albums or a first album without emoji leaves
     * items untouched, otherwise items is replaced.
     */
    private fun applyResponse(response: EmojiResponse?) {
        if (response != null) {
            val imgUrl = response.imgUrl
            val albums = response.albums
            if (albums != null && albums.isNotEmpty()) {
                val item = albums[0]
                if (item == null || item.emojiInfos == null || item.emojiInfos!!.isEmpty()) {
                    return
                }
                val variables = item.emojiInfos!!
                items.clear()
                for (variable in variables) {
                    val emojiItem = EmojiItem(EmojiItem.Type.icon)
                    emojiItem.name = variable.alias
                    // imgUrl is a template whose literal ${ID} is replaced per emoji, e.g.
                    // template a/${ID}.png with id 7 gives a/7.png.
                    emojiItem.icon = imgUrl!!.replace("\${ID}", variable.id!!)
                    emojiItem.alias = variable.alias
                    emojiItem.id = variable.id
                    items.add(emojiItem)
                }
            }
        }
    }

    /**
     * Starts a fetch when the stored fetch time is stale or items is empty; the result arrives
     * later through onResponse.
     */
    fun init() {
        val jsonTimestamp = PrefsUtil.getLong("3F456909739EFF70DE8B2D238C110F88", "1a26004c695ab051718499886465d926", 0L)
        val nowTime = System.currentTimeMillis()

        var interval = CMSService.getInstance()
            .getParamConfig("emotion_update_duration", "86400000").toLong()
        if (interval <= 0) {
            interval = 86400000L
        }

        // Refetch when no fetch time is stored, the cache has expired, or nothing is loaded
        var update = true
        if (jsonTimestamp > 0L) {
            // With the default interval, a fetch stored 25 hours ago is stale and one stored 23
            // hours ago is not.
            update = nowTime - jsonTimestamp > interval
        }
        if (update || items.isEmpty()) {
            val request = EmojiClient()
            val timestamp = System.currentTimeMillis()
            // The signed text is appcode and timestamp followed directly by the key with no
            // separator, e.g. "appcode=A&timestamp=5K".
            val callback = request.emojiRequest.getEmojiFetchRequest("YOUR_APP_CODE", timestamp, "YOUR_SECURE_KEY", Md5Util.md5(
                String.format(
                    "appcode=%s&timestamp=%s%s",
                    "YOUR_APP_CODE",
                    timestamp,
                    "YOUR_SECURE_KEY"
                ).toByteArray()
            ))
            // Each emitted result goes to onResponse with nowTime, which becomes the stored fetch
            // time.
            callback.getResult().observeForever { rt -> onResponse(nowTime, rt) }
        }
    }

    internal object Holder {
        /**
         * Created on first access to Holder, which runs the restoring init block once.
         */
        @JvmStatic val instance = EmojiRepository()
    }
}
