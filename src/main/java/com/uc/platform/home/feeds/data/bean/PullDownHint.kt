/*
 * Gson fills this immutable record from the JSON keys named in each @SerializedName. Every field
 * defaults to null, so missing keys stay null and callers must null-check them, including the
 * Boolean showPoiInfo.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.annotations.SerializedName

data class PullDownHint(
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("activity_name")
    val activityName: String? = null,
    @SerializedName("poi_info")
    val poiInfo: PoiInfo? = null,
    @SerializedName("total_tag_count")
    val totalTagCount: Int? = null,
    @SerializedName("activity_id")
    val activityId: String? = null,
    @SerializedName("show_poi_info")
    val showPoiInfo: Boolean? = null,
    @SerializedName("newest_tag")
    val newestTag: String? = null,
    @SerializedName("egg_op")
    val eggOp: EggOp? = null,
    @SerializedName("desc")
    val desc: String? = null
)
