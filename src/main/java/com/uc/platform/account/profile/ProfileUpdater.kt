/*
 * Reads and edits the current account's profile through a UserApi and returns the results as
 * LiveData Resources. Each request is an anonymous RawResponseCall whose createCall builds the
 * Retrofit call, passing fresh common parameters from buildCommonParams. RawResponseCall is a
 * NetworkBoundResource that returns the network response unchanged. Edits are serialized by
 * buildProfileJson into a JSON object whose user_info holds only the fields that are set.
 */
package com.uc.platform.account.profile

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.uc.account.sdk.AccountSDKAPI
import com.uc.platform.framework.net.cache.NetworkBoundResource
import com.uc.platform.framework.net.livedata.Resource
import retrofit2.Call

class ProfileUpdater internal constructor(private val userInfoService: UserApi) {

    /**
     * Issues the register request with only the common parameters and passes the RegisterResponse
     * through unchanged.
     */
    fun getProfile(): LiveData<Resource<RegisterResponse>> {
        return object : RawResponseCall<RegisterResponse>() {
            override fun createCall(): Call<RegisterResponse> {
                return getService().register(buildCommonParams())
            }
        }.getResult()
    }

    fun updateProfile(userInfo: AccountRepository.AvatarUpdateRequest): LiveData<Resource<ModifyResponse>> {
        return object : RawResponseCall<ModifyResponse>() {
            override fun createCall(): Call<ModifyResponse> {
                return getService().modifyUserInfo(buildCommonParams(),
                        buildProfileJson(userInfo))
            }
        }.getResult()
    }

    private fun getService(): UserApi {
        return userInfoService
    }

    /**
     * The network type and the result type are the same, so the conversion is the identity.
     */
    internal abstract class RawResponseCall<T> : NetworkBoundResource<T, T>() {
        override fun convertResponse(response: T): T {
            return response
        }
    }

    companion object {
        private fun buildCommonParams(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            // The current time in milliseconds is both the vcode and the value signed into
            // sign_wg, so both must come from this single read.
            val verifyCode = System.currentTimeMillis().toString()
            params["uc_param_str"] = "gpmiosntlasspifrvesvutlomt"
            params["vcode"] = verifyCode
            params["kps_wg"] = AccountSDKAPI.getServiceTicket()
            params["sign_wg"] = AccountSDKAPI.getExtInfoValue(verifyCode)
            return params
        }

        /**
         * Empty or null strings are skipped, so a request with only a nickname sends
         * {"user_info":{"nickname":...}}.
         */
        private fun buildProfileJson(userInfo: AccountRepository.AvatarUpdateRequest): JsonObject {
            val profile = JsonObject()
            val info = JsonObject()
            profile.add("user_info", info)
            if (!TextUtils.isEmpty(userInfo.nickname)) {
                info.addProperty("nickname", userInfo.nickname)
            }
            if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
                info.addProperty("avatar", userInfo.avatarUrl)
            }
            // Several request fields are written under other JSON keys: birthday as introduction,
            // industry as birthday, hobby as gender and signature as province.
            if (!TextUtils.isEmpty(userInfo.birthday)) {
                info.addProperty("introduction", userInfo.birthday)
            }
            if (!TextUtils.isEmpty(userInfo.industry)) {
                info.addProperty("birthday", userInfo.industry)
            }
            if (!TextUtils.isEmpty(userInfo.hobby)) {
                info.addProperty("gender", userInfo.hobby)
            }
            if (!TextUtils.isEmpty(userInfo.signature)) {
                info.addProperty("province", userInfo.signature)
            }
            if (!TextUtils.isEmpty(userInfo.city)) {
                info.addProperty("city", userInfo.city)
            }
            // school and company are likewise sent as hometown_province and hometown_city.
            if (!TextUtils.isEmpty(userInfo.school)) {
                info.addProperty("hometown_province", userInfo.school)
            }
            if (!TextUtils.isEmpty(userInfo.company)) {
                info.addProperty("hometown_city", userInfo.company)
            }
            val tags = userInfo.tags
            // A null tags list omits the key, but a non-null list, even an empty one, sends a tags
            // array. Null entries are skipped and each tag contributes only its id, so [tag with
            // id 3, null] becomes [3].
            if (tags != null) {
                val tagArray = JsonArray()
                info.add("tags", tagArray)
                for (tag in tags) {
                    if (tag != null) {
                        tagArray.add(tag.id)
                    }
                }
            }
            return profile
        }
    }
}
