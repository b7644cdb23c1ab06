package com.uc.platform.app.feature.channel

import android.app.Application
import android.content.Context
import com.alibaba.android.prefs.b_2
import java.io.File
import kotlin.jvm.JvmStatic

object ChannelInfo {
    private var channel: String = ""
    private lateinit var sContext: Context
    private var bidCache = ""

    @JvmStatic
    fun init(app: Application) {
        sContext = app
        if (channel.isEmpty()) {
            channel =
                b_2.getSharedPreferences(sContext, "channel_info").getString("ch", "") ?: throw NullPointerException()
        }
        if (channel.isEmpty()) {
            // 回退到 Walle 写入 APK 的渠道信息
            channel = (
                com.meituan.android.walle.f.bp(sContext)?.let {
                    if (it.isNotEmpty()) {
                        com.meituan.android.walle.c.r(File(it))
                    } else {
                        null
                    }
                }?.let {
                    val key = it.remove("channel")
                    com.meituan.android.walle.b_2(key, it)
                }.let { if (it != null) it.channel else "" }
                ) ?: throw NullPointerException()
        }
        if (channel.isEmpty()) {
            channel = "default"
        }
        b_2.getSharedPreferences(sContext, "channel_info").edit().putString("ch", channel).commit()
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
