/*
 * Reacts to push messages from the RMB SDK. Each message is logged, and one with a non-empty
 * payload asks the channel SDK Bridge to send a re-activation request. The private constructor
 * means the one instance comes from InstanceHolder.INSTANCE.
 */
package com.uc.platform.app.feature.channel

import android.text.TextUtils
import com.uc.base.net.rmbsdk.RmbMessageData
import com.uc.base.net.rmbsdk.RmbMessageListenerV2
import com.uc.channelsdk.activation.export.Bridge
import com.uc.util.base.log.LogUtils

class ChannelRmbListener private constructor() : RmbMessageListenerV2 {
    override fun onReceivedData(message: RmbMessageData) {
        LogUtils.d(
            "ChannelRmbMessage",
            "onReceivedData: start"
        )
        LogUtils.d(
            "ChannelRmbMessage",
            "appid=" + message.appId
                    + ", pushid=" + message.pushId
                    + ", channelid=" + message.channelId
                    + ", data=" + message.data
        )
        // A message with empty or null data is only logged and sends no request.
        if (TextUtils.isEmpty(message.data)) {
            return
        }
        Bridge.getInstance().onReadyToSendReActivationRequest()
    }

    object InstanceHolder {
        @JvmStatic
        val INSTANCE = ChannelRmbListener()
    }

    companion object
}
