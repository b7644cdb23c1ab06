/*
 * Registers the configured WeChat app id with the shared IWXAPI instance as an account auth task.
 * runTask reports an UNKNOW_ERROR failure to the ThirdpartyAuthWatcher proxy when WechatApiHolder
 * has no API object. Otherwise it calls registerApp, and a false result is only logged, with no
 * report to the watcher.
 */
package com.uc.thirdauth.sdk.wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.uc.account.sdk.third.AccountThirdAuthError;
import com.uc.account.sdk.third.AccountThirdAuthTask;
import com.uc.account.sdk.third.IWechatRegisterTask;
import com.uc.account.sdk.third.ThirdpartyAuthWatcher;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.wechat.WechatApiHolder;

public class WechatRegisterTask extends AccountThirdAuthTask implements IWechatRegisterTask {
   /**
    * Set at construction so that taskName stays constant for this instance.
    */
   private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

   @Override
   public String taskName() {
      return "WechatRegisterTask" + this.TIMESTAMP;
   }

   @Override
   public void runTask() {
      super.runTask();
      IWXAPI api = WechatApiHolder.getWxApi();
      AccountThirdAuthError accountThirdError;
      if (api == null) {
         AccountLog.e(this.taskName(), "IWXAPI is NULL");
         accountThirdError = AccountThirdAuthError.UNKNOW_ERROR;
         accountThirdError.setErrorMessage("IWXAPI is NULL");
         WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(this.taskName(), this.getLoginType(), this.thirdpartyPlatform(), this.mAccountThirdConfig, accountThirdError);
      } else {
         // The app id comes from mAccountThirdConfig, so that config must be set before runTask.
         boolean registerResult = api.registerApp(this.mAccountThirdConfig.getAppId());
         // A false result goes only to the log, and runTask returns normally.
         if (!registerResult) {
            AccountLog.e(this.taskName(), "registerApp failed");
         }
      }

   }

   @Override
   public ThirdpartyPlatform thirdpartyPlatform() {
      return ThirdpartyPlatform.WECHAT;
   }
}
