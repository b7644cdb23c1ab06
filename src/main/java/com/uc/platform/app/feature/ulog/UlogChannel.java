package com.uc.platform.app.feature.ulog;

import com.rallevo.upload.PushMessageHandler;
import com.rallevo.upload.ULogUploader;
import com.uc.base.net.rmbsdk.RmbMessageData;
import com.uc.base.net.rmbsdk.RmbMessageListenerV2;

/**
 * The RMB channel "uc_wpk_ulog": its messages (log level changes, upload requests) go to the ulog
 * uploader's push handler.
 */
public final class UlogChannel implements RmbMessageListenerV2 {

    private static final UlogChannel INSTANCE = new UlogChannel();

    public static UlogChannel getInstance() {
        return INSTANCE;
    }

    private UlogChannel() {
    }

    @Override
    public void onReceivedData(RmbMessageData messageData) {
        // Until ULogUploader.init has run there is no uploader to hand the message to.
        if (messageData == null || !ULogUploader.isInit()) {
            return;
        }
        // Only the message's data reaches the handler; the other fields of RmbMessageData are not
        // passed on.
        PushMessageHandler.processPushMsg(ULogUploader.getInstance(), messageData.getData());
    }
}
