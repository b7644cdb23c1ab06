/*
 * Registers, in a static initializer, one TaskProvider with AccountSDKTaskManager for each of four
 * third-party auth interfaces: WeChat register, auth and request, and QQ auth. The work happens
 * once, when the class is initialized, and nothing else in the class is ever called. Each provider
 * builds a new task object on every createTask call, so no task instance is shared between
 * requests.
 */
package com.uc.thirdauth.sdk;

import com.uc.account.sdk.AccountSDKTask;
import com.uc.account.sdk.AccountSDKTaskManager;
import com.uc.account.sdk.TaskProvider;
import com.uc.account.sdk.third.IQQAuthTask;
import com.uc.account.sdk.third.IWechatAuthTask;
import com.uc.account.sdk.third.IWechatRegisterTask;
import com.uc.account.sdk.third.IWechatRequestTask;
import com.uc.thirdauth.sdk.qq.QQAuthTask;
import com.uc.thirdauth.sdk.wechat.WechatAuthTask;
import com.uc.thirdauth.sdk.wechat.WechatRegisterTask;
import com.uc.thirdauth.sdk.wechat.WechatRequestTask;

/**
 * Loaded by name from AccountSDKTaskManager: registers the third-party auth tasks of this module.
 */
public final class AccountThirdAuthProvider {
    static {
        // Each registration pairs an account SDK interface with this module's implementation of
        // it. Those implementations live in the wechat and qq subpackages.
        AccountSDKTaskManager.registerTaskFactory(IWechatRegisterTask.class, new TaskProvider() {
            @Override
            public final AccountSDKTask createTask() {
                // A new WechatRegisterTask is made on every call. The other three providers follow
                // the same pattern with their own task class.
                return new WechatRegisterTask();
            }
        });
        AccountSDKTaskManager.registerTaskFactory(IWechatAuthTask.class, new TaskProvider() {
            @Override
            public final AccountSDKTask createTask() {
                return new WechatAuthTask();
            }
        });
        AccountSDKTaskManager.registerTaskFactory(IWechatRequestTask.class, new TaskProvider() {
            @Override
            public final AccountSDKTask createTask() {
                return new WechatRequestTask();
            }
        });
        // QQ auth is the only task registered here that is not a WeChat task.
        AccountSDKTaskManager.registerTaskFactory(IQQAuthTask.class, new TaskProvider() {
            @Override
            public final AccountSDKTask createTask() {
                return new QQAuthTask();
            }
        });
    }
}
