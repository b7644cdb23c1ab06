/*
 * Initializes the share SDK with credentials for three third-party platforms read from the build
 * configuration. The run method builds one ThirdpartySDKConfig per platform through its builder,
 * stores the configs at fixed indexes in an array, and passes the array with the Application to
 * ShareSdk.init.
 */
package com.uc.platform.app.base.booter.tasks;

import android.app.Application;

import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.base.IBuildConfig;
import com.uc.platform.task.annotation.InitTask;
import com.uc.share.sdk.ShareSdk;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

@InitTask(taskId = "share")
public class ShareSDKInitTask extends BooterTask {

    public ShareSDKInitTask(String id) {
        super(id);
    }

    @Override
    public final void run() {
        IBuildConfig buildConfig = ServiceLocator.getInstance().getService(IBuildConfig.class);
        // Without IBuildConfig there are no credentials to read, so ShareSdk.init is never called.
        if (buildConfig == null) {
            return;
        }
        Application application = getApplication();
        // The size is fixed at three: WeChat at index 0, QQ at 1 and Alipay at 2. Adding a
        // platform means growing this array.
        ThirdpartySDKConfig[] configs = new ThirdpartySDKConfig[3];
        ThirdpartySDKConfig.ThirdpartySDKConfigBuilder wechatBuilder = new ThirdpartySDKConfig.ThirdpartySDKConfigBuilder();
        wechatBuilder.appId = buildConfig.accountWechatAppId();
        wechatBuilder.appSecret = buildConfig.accountWechatAppSecret();
        wechatBuilder.platform = ThirdpartyPlatform.WECHAT;
        configs[0] = wechatBuilder.build();
        ThirdpartySDKConfig.ThirdpartySDKConfigBuilder qqBuilder = new ThirdpartySDKConfig.ThirdpartySDKConfigBuilder();
        qqBuilder.appId = buildConfig.accountQQAppId();
        qqBuilder.appSecret = buildConfig.accountQQAppSecret();
        qqBuilder.platform = ThirdpartyPlatform.QQ;
        configs[1] = qqBuilder.build();
        ThirdpartySDKConfig.ThirdpartySDKConfigBuilder alipayBuilder = new ThirdpartySDKConfig.ThirdpartySDKConfigBuilder();
        // Alipay gets only an app id; its appSecret builder field is left unset.
        alipayBuilder.appId = buildConfig.accountAlipayAppId();
        alipayBuilder.platform = ThirdpartyPlatform.ALIPAY;
        configs[2] = alipayBuilder.build();
        ShareSdk.init(application, configs);
    }
}
