/*
 * Decides the channel SDK's install state by comparing the version code saved at the previous
 * start with the running one. The saved value is read once when the object is built, and init then
 * overwrites it with the current code. The three checks therefore keep describing this start even
 * though the prefs already hold the new value.
 */
package com.uc.platform.app.feature.channel

import com.alibaba.android.prefs.FileSharedPreferences
import com.uc.channelsdk.activation.export.Bridge
import com.uc.platform.framework.base.app.AppContext

/**
 * 安装状态：与上次启动记下的版本号比较，判断全新安装、覆盖安装；
 * 同一版本上次激活未拿到结果（没有激活时间戳）时为重试
 */
class PackageVersionListener : Bridge.PackageVersionObserver {
    private val prefs = FileSharedPreferences.getSharedPreferences(
        AppContext.getInstance().mApplication,
        "channel_sp_file"
    )
    /**
     * -1 marks no earlier start. For example, saved 12 with current 13 gives a replace install,
     * and saved 13 with current 13 allows a retry when no activation timestamp is stored.
     */
    private val savedVersionCode = prefs.getInt(KEY_VERSION_CODE, -1)
    private val currentVersionCode = AppContext.getInstance().mApplication.let {
        @Suppress("DEPRECATION")
        it.packageManager.getPackageInfo(it.packageName, 0).versionCode
    }

    init {
        prefs.edit().putInt(KEY_VERSION_CODE, currentVersionCode).commit()
    }

    override fun isNewInstall(): Boolean = savedVersionCode == -1

    override fun isReplaceInstall(): Boolean =
        savedVersionCode != -1 && savedVersionCode != currentVersionCode

    override fun isRetryRequest(): Boolean =
        savedVersionCode == currentVersionCode && prefs.getString(KEY_ACTIVE_TIMESTAMP, "").isNullOrEmpty()

    override fun isSupportFPScheme(scheme: String?): Boolean = "chihuo" == scheme

    companion object {
        private const val KEY_VERSION_CODE = "key_channel_version_code"
        private const val KEY_ACTIVE_TIMESTAMP = "channel_user_active_timestamp"
    }
}
