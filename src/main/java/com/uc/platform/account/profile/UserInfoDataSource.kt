/*
 * Loads a user's profile, or a scene's tag data, from the UserApi and exposes each as a LiveData
 * Resource. Each request is an anonymous NetworkBoundResource whose createCall attaches common
 * parameters: a timestamp vcode, the account service ticket and a signature of that timestamp.
 * Profile replies are reduced to their nested user info, while tag replies pass through unchanged.
 */
package com.uc.platform.account.profile

import androidx.lifecycle.LiveData
import com.uc.account.sdk.AccountSDKAPI
import com.uc.platform.account.profile.adapter.AccountProfileResponse
import com.uc.platform.account.profile.adapter.AccountTagsResponse
import com.uc.platform.account.profile.adapter.UserInfo
import com.uc.platform.framework.net.cache.NetworkBoundResource
import com.uc.platform.framework.net.livedata.Resource
import retrofit2.Call

class UserInfoDataSource(private val userInfoService: UserApi) {

    fun fetchUserInfo(userId: String, type: Int): LiveData<Resource<UserInfo?>> {
        return object : UserInfoExtractor() {
            override fun createCall(): Call<AccountProfileResponse> {
                return userInfoService.fetchUserInfo(buildCommonParams(), userId, type)
            }
        }.getResult()
    }

    internal abstract class UserInfoExtractor : NetworkBoundResource<UserInfo?, AccountProfileResponse>() {
        override fun convertResponse(res: AccountProfileResponse): UserInfo? {
            // Gives null when the reply has no data block or no user info inside it.
            return res.data?.userInfo
        }
    }

    /**
     * Uses the outer data source's UserApi, and the tags response goes through unconverted. An
     * anonymous object, as in fetchUserInfo: NetworkBoundResource calls createCall while it is
     * being built, before a subclass's own constructor properties are set.
     */
    internal fun sceneUserInfoFetcher(scene: String) = object : PassThroughExtractor<AccountTagsResponse?>() {
        override fun createCall(): Call<AccountTagsResponse?> {
            return userInfoService.getTags(buildCommonParams(), scene)
        }
    }

    internal abstract class PassThroughExtractor<T> : NetworkBoundResource<T, T>() {
        override fun convertResponse(response: T): T {
            return response
        }
    }

    companion object {
        /**
         * Rebuilt for every request, so the vcode and its signature always match the current call,
         * and the ticket is read at call time.
         */
        private fun buildCommonParams(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            val verifyCode = System.currentTimeMillis().toString()
            params["uc_param_str"] = "gpmiosntlasspifrvesvutlomt"
            params["vcode"] = verifyCode
            params["kps_wg"] = AccountSDKAPI.getServiceTicket()
            params["sign_wg"] = AccountSDKAPI.getExtInfoValue(verifyCode)
            return params
        }
    }
}
