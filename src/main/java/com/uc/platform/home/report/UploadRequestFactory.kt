/*
 * Builds UploadRequest records from a feed Article. fromArticle copies the article's ids and type
 * fields plus the account uid, and fromArticleWithDuration adds timing fields on top of that.
 * @file:JvmName exposes these top-level functions to Java as static methods of
 * UploadRequestFactory.
 */
@file:JvmName("UploadRequestFactory")

package com.uc.platform.home.report

import com.google.gson.JsonObject
import com.uc.account.sdk.AccountSDKAPI
import com.uc.platform.home.feeds.data.bean.Article

fun fromArticle(item: Article): UploadRequest {
    return UploadRequest().apply {
        aid = item.id
        ucid = AccountSDKAPI.getAccountInfo().uid
        sub_aid = null
        recoid = item.recoid
        item_type = item.itemType
        source_type = item.sourceType
        sub_type = item.subItemType
        is_forward = item.statusInfo?.isReprint
        strategy = item.strategy
        auth_id = item.userId()
        style_id = item.styleType
        // A null shopInfos leaves shop_ids null, and a null entry in it becomes a null id.
        shop_ids = item.shopInfos?.map { it?.id }
        cid = item.channelId
    }
}

fun fromArticleWithDuration(item: Article, time: Long, scene: String, trueTime: Boolean?): UploadRequest {
    return fromArticle(item).apply {
        this.ac = 1
        this.duration = time
        this.scene = scene
        this.content = buildContent(trueTime, time)
        this.tm = System.currentTimeMillis().toString()
    }
}

/**
 * A null trueTime gives an empty string; trueTime=false with duration=500 gives
 * {"is_true_time":"0","duration":1}, so the real duration is written only when trueTime is true.
 */
private fun buildContent(trueTime: Boolean?, duration: Long): String {
    return if (trueTime == null) {
        ""
    } else {
        JsonObject().apply {
            addProperty("is_true_time", if (trueTime) "1" else "0")
            addProperty("duration", if (trueTime) duration else 1L)
        }.toString()
    }
}
