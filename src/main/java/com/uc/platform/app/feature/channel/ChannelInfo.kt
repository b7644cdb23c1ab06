/*
 * Works out the app's channel once at startup and keeps it in memory. It tries the "channel_info"
 * preferences file first, then the Walle channel data in the APK, and falls back to "default". The
 * result is then written back to that file. init must run before getSavedChannel or getSavedBid,
 * because both read the lateinit sContext.
 */
package com.uc.platform.app.feature.channel

import android.app.Application
import android.content.Context
import com.alibaba.android.prefs.FileSharedPreferences
import java.io.File
import kotlin.jvm.JvmStatic

object ChannelInfo {
    private var channel: String = ""
    private lateinit var sContext: Context
    private var bidCache = ""

    @JvmStatic
    fun init(app: Application) {
        sContext = app
        // Each fallback step runs only while channel is still empty, so a later init call keeps
        // the value it already has.
        if (channel.isEmpty()) {
            channel =
                FileSharedPreferences.getSharedPreferences(sContext, "channel_info").getString("ch", "") ?: throw NullPointerException()
        }
        if (channel.isEmpty()) {
            // 回退到 Walle 写入 APK 的渠道信息
            channel = (
                com.meituan.android.walle.WalleChannelReader.getApkPath(sContext)?.let {
                    if (it.isNotEmpty()) {
                        com.meituan.android.walle.ChannelReader.getMap(File(it))
                    } else {
                        null
                    }
                }?.let {
                    // Removing "channel" splits the channel name from the other entries in the APK
                    // map, which are passed on separately.
                    val key = it.remove("channel")
                    com.meituan.android.walle.ChannelInfo(key, it)
                }.let { if (it != null) it.channel else "" }
                ) ?: throw NullPointerException()
        }
        if (channel.isEmpty()) {
            channel = "default"
        }
        // commit writes synchronously, so the next launch reads the value back in the first step.
        FileSharedPreferences.getSharedPreferences(sContext, "channel_info").edit().putString("ch", channel).commit()
    }

    @JvmStatic
    fun getChannel(): String {
        return channel
    }

    @JvmStatic
    fun getSavedChannel(): String {
        return ChannelManager.readChannel(sContext, "")
    }

    @JvmStatic
    fun getSavedBid(): String {
        return ChannelManager.readBid(sContext, "")
    }

    @JvmStatic
    fun getBid(): String {
        return "37209"
    }
}
