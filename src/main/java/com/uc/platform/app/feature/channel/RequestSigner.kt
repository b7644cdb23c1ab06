/*
 * Builds the two signing headers for a channel SDK request from its method, its query and the
 * current time in milliseconds. An empty input, a thrown error or an empty signature yields null
 * rather than a partial map.
 */
package com.uc.platform.app.feature.channel

import com.uc.platform.base.PlatformInnerAPI
import kotlin.jvm.JvmStatic

/**
 * 渠道 SDK 请求的签名头：对 "method$query$ts" 签名（安全组件）。签不出时不加头
 */
object RequestSigner {

    @JvmStatic
    fun buildSignedHeaders(method: String?, query: String?): Map<String, String>? {
        if (method.isNullOrEmpty() || query.isNullOrEmpty()) {
            return null
        }
        val timestamp = System.currentTimeMillis().toString()
        val sign = try {
            PlatformInnerAPI.sign("$method$$query$$timestamp")
        } catch (e: Exception) {
            null
        }
        if (sign.isNullOrEmpty()) {
            return null
        }
        return mapOf("X-Channel-Ts" to timestamp, "X-Channel-Sign" to sign)
    }
}
