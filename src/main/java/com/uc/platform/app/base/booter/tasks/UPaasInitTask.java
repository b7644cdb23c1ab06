/*
 * Initializes the network helper with the application, then registers message channels with
 * RmbManager. The registrations are wrapped in a Runnable and given to
 * UnetEngineFactory.callAfterInited instead of running inline.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.base.net.rmbsdk.RmbManager;
import com.uc.base.net.rmbsdk.RmbMessageListenerV2;
import com.uc.base.net.unet.impl.UnetEngineFactory;
import com.uc.platform.app.feature.channel.ChannelRmbListener;
import com.uc.platform.app.feature.ulog.UlogChannel;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.booter.BooterLog;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.IUNetHelper;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.log.LogUtils;

@InitTask(taskId = "uPaaS", force = true)
public class UPaasInitTask extends BooterTask {

    public UPaasInitTask(String id) {
        super(id);
    }

    @Override
    public final void run() {
        IUNetHelper helper = ServiceLocator.getInstance().getService(IUNetHelper.class);
        // If IUNetHelper is missing, the task logs and returns, so neither channel below is
        // registered.
        if (helper != null) {
            helper.initOnce(AppContext.getInstance().mApplication);
        } else {
            BooterLog.i("UPaasInitTask", "IUNetHelper is null.");
            return;
        }

        UnetEngineFactory.getInstance().callAfterInited(new Runnable() {
            @Override
            public final void run() {
                UlogChannel ulogChannel = UlogChannel.getInstance();
                RmbManager instance = RmbManager.getInstance();
                // The ulog channel is registered unconditionally under uc_wpk_ulog.
                instance.registerChannel("uc_wpk_ulog", ulogChannel);

                ChannelRmbListener channelRmbListener = ChannelRmbListener.InstanceHolder.getINSTANCE();
                // The CMS parameter defaults to "0", so an absent value disables the channel. Only
                // the exact string "1" enables it; a value such as "true" or " 1" leaves it off.
                if ("1".equals(CMSService.getInstance().getParamConfig("enable_channel_reActive", "0"))) {
                    RmbManager.getInstance().registerChannel("event_biz_channel",
                            (RmbMessageListenerV2) channelRmbListener);
                    LogUtils.d("ChannelRmbMessage", "init: ");
                } else {
                    LogUtils.d("ChannelRmbMessage", "disable: ");
                }
            }
        });
    }
}
