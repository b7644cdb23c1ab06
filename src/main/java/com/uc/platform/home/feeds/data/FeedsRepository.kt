/*
 * Lazily built, process-wide holder of three FeedsDataSource instances. Each wraps its own
 * Retrofit FeedsApi, built from a base URL that IBizConfigService supplies: the main, uc and
 * chihuo URLs. Building the singleton also starts an account register call when a stored flag
 * marks the user as not registered. The public methods route to different sources: follow changes
 * and location go to the uc source, and interactions go to the chihuo source. mainDataSource is
 * exposed as a field for callers to use directly.
 */
package com.uc.platform.home.feeds.data

import androidx.lifecycle.LiveData
import com.uc.platform.account.AccountManager
import com.uc.platform.framework.net.RetrofitFactory
import com.uc.platform.framework.net.livedata.Resource
import com.uc.platform.framework.util.PrefsUtil
import com.uc.platform.home.feeds.data.bean.FeedsFollowResponse
import com.uc.platform.home.feeds.data.bean.FeedsItem
import com.uc.platform.home.feeds.data.bean.InteractResponse
import com.uc.platform.home.feeds.data.bean.LocationResponse
import com.uc.platform.home.feeds.data.source.FeedsDataSource
import com.uc.platform.home.feeds.data.api.FeedsApi
import com.uc.platform.service.module.config.IBizConfigService
import com.uc.platform.service.module.locator.ServiceLocator

open class FeedsRepository protected constructor() {
    @JvmField
    val mainDataSource: FeedsDataSource
    private val ucDataSource: FeedsDataSource
    private val chihuoDataSource: FeedsDataSource

    companion object Companion {
        @Volatile
        private var instance: FeedsRepository? = null
        @JvmStatic
        fun getInstance(): FeedsRepository {
            if (instance == null) {
                synchronized(FeedsRepository::class.java) {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from each building a repository.
                    if (instance == null) {//双重校验
                        instance = FeedsRepository()
                    }
                }
            }
            return instance!!
        }
    }

    init {
        // The config service must be registered before the first getInstance call, because the !!
        // assertion gives no fallback.
        val service = ServiceLocator.getInstance().getService(
            IBizConfigService::class.java)!!
        val retrofit = RetrofitFactory.createRetrofit(
            service.baseUrl)
        mainDataSource = FeedsDataSource(retrofit.create(FeedsApi::class.java))
        val ucRetrofit = RetrofitFactory.createRetrofit(
            service.ucBaseUrl)
        ucDataSource = FeedsDataSource(ucRetrofit.create(FeedsApi::class.java))

        //判断是否已注册过
        val isRegistered = PrefsUtil.getBoolean(
            "3F456909739EFF70DE8B2D238C110F88", "user_register_success", true)
        // The flag defaults to true when absent, so register runs only when the stored value is
        // explicitly false.
        if (!isRegistered) AccountManager.getInstance().register(null)

        val chihuoRetrofit = RetrofitFactory.createRetrofit(service.chiHuoBaseUrl)
        chihuoDataSource = FeedsDataSource(chihuoRetrofit.create(FeedsApi::class.java))

    }


    /**
     * 关注或取消关注用户
     */
    fun getFollowFeeds(scene: String,
                       recoid: String,
                       userId: String,
                       isFollow: Boolean): LiveData<Resource<FeedsFollowResponse>> {
        // isFollow picks whether the uc source sends an add-follow or a remove-follow call.
        return ucDataSource.getFollowList(scene, recoid, userId, isFollow)
    }


    fun interact(item: FeedsItem, type: String, undo: Boolean): LiveData<Resource<InteractResponse>> {
        // InteractRequest is a factory function that returns an already started request, and
        // getResult exposes its LiveData.
        return FeedsDataSource.InteractRequest(chihuoDataSource, item, type, undo)
            .getResult()
    }

    fun getLocation(): LiveData<Resource<LocationResponse>> {
        // LocationRequest is an inner class, so it is tied to the uc source and uses that source's
        // service.
        return ucDataSource.LocationRequest().getResult()
    }
}
