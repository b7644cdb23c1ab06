/*
 * Builds the network-bound resource that fetches emoji data through EmojiService, passing the
 * caller's appcode, timestamp, key and signature plus one fixed extra query parameter.
 */
package com.uc.platform.home.emoji.net

import com.uc.platform.framework.net.cache.NetworkBoundResource
import com.uc.platform.home.emoji.net.model.EmojiResponse
import retrofit2.Call

internal class EmojiRequest(private val emojiService: EmojiService) {
    /**
     * An anonymous object, since NetworkBoundResource calls createCall while it is being built,
     * before a subclass's own constructor properties are set.
     */
    fun getEmojiFetchRequest(
        appCode: String,
        timestamp: Long,
        secureKey: String,
        sign: String
    ): NetworkBoundResource<EmojiResponse, EmojiResponse> {
        return object : ResponseCallback() {
            override fun createCall(): Call<EmojiResponse> {
                // The extra parameters are rebuilt on each call into a new map with a single
                // uc_param_str entry.
                return emojiService.fetchEmojiData(this.params, appCode, timestamp, secureKey, sign)
            }

            private val params: Map<String, String?>
                get() {
                    val params: MutableMap<String, String?> = HashMap()
                    params["uc_param_str"] = "gpmiosntlasspifrvesvutlomt"
                    return params
                }
        }
    }

    /**
     * Network and result types are both EmojiResponse, so the response is passed on unchanged.
     */
    private abstract class ResponseCallback : NetworkBoundResource<EmojiResponse, EmojiResponse>() {
		public override fun convertResponse(res: EmojiResponse): EmojiResponse {
			return res
		}
	}
}
