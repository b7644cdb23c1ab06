/*
 * Starts a WeChat authorization request and turns WeChat's reply into success or failure
 * notifications on the ThirdpartyAuthWatcher proxy. runTask checks that an API object exists and
 * WeChat is installed, builds a SendAuth request, registers this task as the callback under its
 * task name and sends the request. onResp later receives the reply and sorts its errCode into
 * cancel, failure with a coded error, or success carrying the auth code. The task name is the
 * shared key that links the request, the callback registration and every log and watcher call.
 */
package com.uc.thirdauth.sdk.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.third.AccountThirdAuthError;
import com.uc.account.sdk.third.AccountThirdAuthTask;
import com.uc.account.sdk.third.AccountThirdConfig;
import com.uc.account.sdk.third.IWechatAuthTask;
import com.uc.account.sdk.third.ThirdpartyAuthWatcher;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;
import com.uc.thirdparty.social.sdk.wechat.WechatApiHolder;
import com.uc.thirdparty.social.sdk.wechat.WechatRespCallback;

public class WechatAuthTask extends AccountThirdAuthTask implements IWechatAuthTask, WechatRespCallback {
   /**
    * Captured once at construction, so every taskName() call on one instance returns the same
    * string, which lets it serve as state, transaction and callback key.
    */
   private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

   @Override
   public ThirdpartyPlatform thirdpartyPlatform() {
      return ThirdpartyPlatform.WECHAT;
   }

   @Override
   public String taskName() {
      return "WechatAuthTask" + this.TIMESTAMP;
   }

   @Override
   public void runTask() {
      super.runTask();
      IWXAPI api = WechatApiHolder.getWxApi();
      AccountThirdAuthError accountThirdError;
      // Without an API object, failure is reported with UNKNOW_ERROR and nothing is sent.
      if (api == null) {
         accountThirdError = AccountThirdAuthError.UNKNOW_ERROR;
         accountThirdError.setErrorMessage("IWXAPI is NULL");
         AccountLog.e(this.taskName(), "IWXAPI is NULL");
         WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(this.taskName(), LoginType.THIRDPARTY, this.thirdpartyPlatform(), this.mAccountThirdConfig, accountThirdError);
      } else {
         // The send below rechecks installation, so when WeChat is missing this failure is the
         // only outcome and no request goes out.
         if (!WechatApiHolder.isWechatInstalled()) {
            AccountLog.e(this.taskName(), "Wechat is Not INSTALLED");
            accountThirdError = AccountThirdAuthError.NOT_INSTALLED;
            accountThirdError.setErrorMessage("Wechat is Not INSTALLED");
            WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(this.taskName(), LoginType.THIRDPARTY, this.thirdpartyPlatform(), this.mAccountThirdConfig, accountThirdError);
         }

         SendAuth.Req req = new SendAuth.Req();
         req.scope = "snsapi_userinfo";
         // The state field carries the task name, so the reply can be tied to this task.
         req.state = this.taskName();
         String taskName = this.taskName();
         StringBuilder sb = new StringBuilder("startReq taskName=");
         sb.append(taskName);
         IWXAPI sendApi = WechatApiHolder.getWxApi();
         // The API and installation are fetched and checked again, and the callback is registered
         // only when the request is actually sent.
         if (sendApi != null && WechatApiHolder.isWechatInstalled()) {
            // the response is routed back to onResp by transaction
            ThirdpartySocialSDK.registerCallback(taskName, this);
            // The transaction equals the registration key, so the reply finds this task.
            req.transaction = taskName;
            sendApi.sendReq(req);
         }
      }

   }

   @Override
   public void onResp(BaseResp resp) {
      // Every response is logged before its type is checked.
      AccountLog.i(this.taskName(), String.format("BaseResp: code=%s, msg=%s, transaction=%s.", resp.errCode, resp.errStr, resp.transaction));
      // Responses of any other type end here after logging, with no watcher call.
      if (resp instanceof SendAuth.Resp) {
         int errCode = resp.errCode;
         AccountThirdAuthError authError;
         // User cancel is checked first, then any non-OK code, and only ERR_OK reaches the success
         // branch.
         if (errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (errCode != BaseResp.ErrCode.ERR_OK) {
               ThirdpartyAuthWatcher authWatcher = WatcherManager.getProxy(ThirdpartyAuthWatcher.class);
               String taskName = this.taskName();
               LoginType loginType = LoginType.THIRDPARTY;
               ThirdpartyPlatform thirdpartyPlatform = ThirdpartyPlatform.WECHAT;
               AccountThirdConfig accountThirdConfig = AccountSDK.getThirdConfig(thirdpartyPlatform);
               int failedCode = resp.errCode;
               authError = AccountThirdAuthError.COMMON_ERROR;
               // The raw errCode travels as text; for example -4 becomes code "-4" with the
               // message "Wechat Auth ERR_AUTH_DENIED".
               authError.setErrorCode(String.valueOf(failedCode));
               String msg = "";
               // A code outside these cases keeps the empty message but still carries its number.
               switch(failedCode) {
               case -6:
                  msg = "Wechat Auth ERR_BAN";
                  break;
               case -5:
                  msg = "Wechat Auth ERR_UNSUPPORT";
                  break;
               case -4:
                  msg = "Wechat Auth ERR_AUTH_DENIED";
                  break;
               case -3:
                  msg = "Wechat Auth ERR_SENT_FAILED";
                  break;
               case -1:
                  msg = "Wechat Auth ERR_COMM";
               }

               authError.setErrorMessage(msg);
               authWatcher.onThirdAuthFail(taskName, loginType, thirdpartyPlatform, accountThirdConfig, authError);
            } else {
               // On success the response is cast to read the auth code, which goes unchanged to
               // onWechatAuthSuccess.
               String code = ((SendAuth.Resp)resp).code;
               AccountLog.i(this.taskName(), "onResp, ERR_OR AuthCode:" + code);
               WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onWechatAuthSuccess(this.taskName(), LoginType.THIRDPARTY, ThirdpartyPlatform.WECHAT, AccountSDK.getThirdConfig(ThirdpartyPlatform.WECHAT), code);
            }
         } else {
            AccountLog.i(this.taskName(), "ERR_USER_CANCEL");
            // Cancellation uses the failure callback, told apart from other failures only by the
            // CANCEL error.
            authError = AccountThirdAuthError.CANCEL;
            authError.setErrorMessage("Wechat Auth ERR_USER_CANCEL");
            WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(this.taskName(), LoginType.THIRDPARTY, ThirdpartyPlatform.WECHAT, AccountSDK.getThirdConfig(ThirdpartyPlatform.WECHAT), authError);
         }
      }

   }
}
