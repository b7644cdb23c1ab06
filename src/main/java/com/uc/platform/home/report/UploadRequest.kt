/*
 * Holds one report record whose fields Gson writes under the keys given by @SerializedName; isShow
 * is the only property whose name differs from its key, is_show. Every field is a nullable var
 * that defaults to null, so callers set only the fields a report needs and change the instance in
 * place, as the functions in UploadRequestFactory do with apply. @JvmField exposes each property
 * to Java as a plain public field instead of a getter and setter.
 */
package com.uc.platform.home.report

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, fields left null are omitted from the JSON, so any field not set
 * does not appear in the upload.
 */
data class UploadRequest(
    @SerializedName("ac")
    @JvmField
    var ac: Int? = null,
    @SerializedName("ucid")
    @JvmField
    var ucid: String? = null,
    @SerializedName("aid")
    @JvmField
    var aid: String? = null,
    @SerializedName("recoid")
    @JvmField
    var recoid: String? = null,
    @SerializedName("duration")
    @JvmField
    var duration: Long? = null,
    @SerializedName("scene")
    @JvmField
    var scene: String? = null,
    @SerializedName("item_type")
    @JvmField
    var item_type: Int? = null,
    @SerializedName("source_type")
    @JvmField
    var source_type: String? = null,
    @SerializedName("sub_type")
    @JvmField
    var sub_type: Int? = null,
    @SerializedName("sub_aid")
    @JvmField
    var sub_aid: String? = null,
    @SerializedName("is_forward")
    @JvmField
    var is_forward: Int? = null,
    @SerializedName("tm")
    @JvmField
    var tm: String? = null,
    @SerializedName("auth_id")
    @JvmField
    var auth_id: String? = null,
    @SerializedName("style_id")
    @JvmField
    var style_id: Int? = null,
    @SerializedName("shop_ids")
    @JvmField
    var shop_ids: List<String?>? = null,
    @SerializedName("food_ids")
    @JvmField
    var food_ids: List<String?>? = null,
    @SerializedName("president_id")
    @JvmField
    var president_id: String? = null,
    @SerializedName("president_type")
    @JvmField
    var president_type: String? = null,
    @SerializedName("status")
    @JvmField
    var status: String? = null,
    @SerializedName("content")
    @JvmField
    var content: String? = null,
    @SerializedName("cid")
    @JvmField
    var cid: String? = null,
    @SerializedName("source")
    @JvmField
    var source: String? = null,
    @SerializedName("strategy")
    @JvmField
    var strategy: Int? = null,
    @SerializedName("auto")
    @JvmField
    var auto: Int? = null,
    @SerializedName("pos")
    @JvmField
    var pos: Int? = null,
    @SerializedName("is_show")
    @JvmField
    var isShow: Boolean? = null,
)
