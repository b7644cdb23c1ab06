/*
 * Serves user profile lookups by id and type, and tag lookups by scene, from one
 * UserInfoDataSource per repository. Construction builds a Retrofit client on the base URL
 * reported by the located IBizConfigService, creates the UserApi from it, and hands that to the
 * data source. Both getters return that source's LiveData Resources.
 */
package com.uc.platform.account.profile

import androidx.lifecycle.LiveData
import com.uc.platform.account.profile.adapter.AccountTagsResponse
import com.uc.platform.account.profile.adapter.UserInfo
import com.uc.platform.framework.net.RetrofitFactory
import com.uc.platform.framework.net.livedata.Resource
import com.uc.platform.service.module.config.IBizConfigService
import com.uc.platform.service.module.locator.ServiceLocator

class ProfileRepository {
    private val dataSource: UserInfoDataSource

    fun getUserInfo(userId: String, type: Int): LiveData<Resource<UserInfo?>> {
        return dataSource.fetchUserInfo(userId, type)
    }

    fun getUserInfoByScene(scene: String): LiveData<Resource<AccountTagsResponse?>> {
        return dataSource.sceneUserInfoFetcher(scene).getResult()
    }

    init {
        // The !! makes construction throw if no IBizConfigService is registered with the
        // ServiceLocator.
        val retrofit = RetrofitFactory.createRetrofit(
                ServiceLocator.getInstance()
                        .getService(IBizConfigService::class.java)!!
                        .getUCBaseUrl()
        )
        val service = retrofit.create(UserApi::class.java)
        dataSource = UserInfoDataSource(service)
    }
}
