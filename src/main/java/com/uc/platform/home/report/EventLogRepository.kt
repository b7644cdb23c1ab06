/*
 * Turns UploadRequest objects into one POST to the client-event endpoint and returns its progress
 * as LiveData. reportEvents builds a NetworkBoundResource whose createCall runs at construction.
 * It packs every request into a logs array. It also assembles query parameters from fixed values,
 * encrypted account data, location, the AB tag and the entry source. reportEvent is the
 * single-item form, and encrypt turns a string into Base64 of the platform cipher output, falling
 * back to an empty string.
 */
package com.uc.platform.home.report

import android.util.Base64
import androidx.lifecycle.LiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.uc.account.sdk.AccountSDKAPI
import com.uc.platform.base.PlatformInnerAPI
import com.uc.platform.framework.net.cache.NetworkBoundResource
import com.uc.platform.framework.net.livedata.Resource
import com.uc.platform.home.feeds.data.source.FeedsDataSource
import com.uc.platform.service.module.base.ILocationService
import com.uc.platform.service.module.base.IUTStat
import com.uc.platform.service.module.locator.ServiceLocator
import retrofit2.Call

class EventLogRepository constructor(private val feedsApi: EventLogApi) {

    /**
     * Resource type for calls whose parsed body is already the result; convertResponse is final
     * and returns the body unchanged.
     */
    abstract class PassThroughResource<T> : NetworkBoundResource<T, T>() {
        public final override fun convertResponse(body: T): T {
            return body;
        }
    }

    /**
     * Wraps one request in a list, so the server receives a logs array of length one.
     */
    fun reportEvent(request: UploadRequest): LiveData<Resource<Any>> {
        val list: MutableList<UploadRequest> = ArrayList()
        list.add(request)
        return reportEvents(list)
    }

    fun reportEvents(requestList: List<UploadRequest>): LiveData<Resource<Any>> {
        // The request starts as soon as this object is constructed, so callers that ignore the
        // returned LiveData still send it.
        return object : PassThroughResource<Any>() {
            override fun createCall(): Call<Any> {
                // The body has the shape {"logs": [...]}, with one object per request in list
                // order.
                val body = JsonObject()
                val logs = JsonArray()
                if (requestList != null) {
                    for (request in requestList) {
                        val log = JsonObject()
                        log.addProperty("strategy", request.strategy)
                        log.addProperty("source", request.source)
                        log.addProperty("cid", request.cid)
                        log.addProperty("content", request.content)
                        log.addProperty("status", request.status)
                        log.addProperty("president_type", request.president_type)
                        log.addProperty("president_id", request.president_id)
                        // food_ids and shop_ids are always present; a null list becomes an empty
                        // array rather than being left out.
                        val foodIdArray = JsonArray()
                        if (request.food_ids != null) {
                            for (s in request.food_ids!!) {
                                foodIdArray.add(s)
                            }
                        }
                        log.add("food_ids", foodIdArray)
                        val shopIdArray = JsonArray()
                        if (request.shop_ids != null) {
                            for (s in request.shop_ids!!) {
                                shopIdArray.add(s)
                            }
                        }
                        log.add("shop_ids", shopIdArray)
                        log.addProperty("style_id", request.style_id)
                        log.addProperty("auth_id", request.auth_id)
                        log.addProperty("tm", request.tm)
                        log.addProperty("is_forward", request.is_forward)
                        log.addProperty("sub_aid", request.sub_aid)
                        log.addProperty("sub_type", request.sub_type)
                        log.addProperty("source_type", request.source_type)
                        log.addProperty("item_type", request.item_type)
                        log.addProperty("scene", request.scene)
                        log.addProperty("duration", request.duration)
                        log.addProperty("recoid", request.recoid)
                        log.addProperty("aid", request.aid)
                        log.addProperty("ucid", request.ucid)
                        log.addProperty("ac", request.ac)
                        log.addProperty("auto", request.auto)
                        log.addProperty("pos", request.pos)
                        log.addProperty("is_show", request.isShow)
                        logs.add(log)
                    }
                }
                body.add("logs", logs)

                val bizService =
                    ServiceLocator.getInstance().getService(ILocationService::class.java)
                val params = hashMapOf(
                    "acpf" to "uc",
                    "app" to "chihuo-iflow",
                    "uc_param_str" to "gpmiosntlasspifrvesvutlo"
                )
                // With no account info, the safe call yields null and toString gives the text
                // "null", which is then encrypted.
                params.put("acid", encrypt(AccountSDKAPI.getAccountInfo()?.uid.toString()))
                params.put(
                    "active_time",
                    encrypt(AccountSDKAPI.getAccountInfo()?.loginTimestamp.toString())
                )
                // Likewise, a missing service or location makes city_name and city_code the text
                // "null".
                params.put("city_name", bizService?.location?.city.toString())
                params.put("city_code", bizService?.location?.cityCode.toString())
                val abTestTag = FeedsDataSource.getAbTestTag()
                // ab_tag is added only when the tag is non-empty.
                if (abTestTag != null && abTestTag.isNotEmpty()) {
                    params["ab_tag"] = abTestTag
                }
                val utStatService =
                    ServiceLocator.getInstance().getService(IUTStat::class.java)
                // entry_src is always present and is empty when the stat service or the property
                // is missing.
                params["entry_src"] = if (utStatService?.getGlobalProperty("entry_src") == null) "" else utStatService.getGlobalProperty("entry_src")
                return feedsApi.postClientEvent(params, body)
            }
        }.getResult()
    }

    companion object {
        /**
         * Returns an empty string when the cipher returns null or throws, so callers always get a
         * non-null value; NO_WRAP keeps the Base64 on one line for use as a query value.
         */
        internal fun encrypt(res: String): String {
            return try {
                val bytes = PlatformInnerAPI.encrypt(res.toByteArray())
                return if (bytes != null) {
                    val res = Base64.encodeToString(bytes, Base64.NO_WRAP)
                    return res
                } else ""
            } catch (e: Exception) {
                return ""
            }
        }
    }
}
