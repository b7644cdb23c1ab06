/*
 * Exchanges a WeChat authorization code for an openid and access token by calling WeChat's OAuth2
 * access_token endpoint, and reports the outcome to the ThirdpartyAuthWatcher proxy. Callers set
 * the auth code and config through the chained setters, then call runTask, which builds the
 * request URL from both. The reply is parsed into WechatRequestResponse and handled asynchronously
 * in an Observer. A reply without an access token, or a network error, is reported as a failure.
 * Otherwise the openid and token go to onWechatRequestSuccess.
 */
package com.uc.thirdauth.sdk.wechat;

import android.text.TextUtils;

import com.uc.account.sdk.third.AccountThirdAuthError;
import com.uc.account.sdk.third.AccountThirdAuthTask;
import com.uc.account.sdk.third.IWechatRequestTask;
import com.uc.account.sdk.third.ThirdpartyAuthWatcher;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.util.net.AccountNetRequestBuilder;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.base.net.core.ErrorResponse;
import com.uc.base.net.core.Observer;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.List;

public class WechatRequestTask extends AccountThirdAuthTask implements IWechatRequestTask {
   /**
    * Must be set through setWechatAuthCode before runTask; String.format writes an unset code into
    * the URL as the text null.
    */
   private String mAuthCode;
   private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

   @Override
   public ThirdpartyPlatform thirdpartyPlatform() {
      return ThirdpartyPlatform.WECHAT;
   }

   @Override
   public String taskName() {
      return "WechatRequestTask" + this.TIMESTAMP;
   }

   @Override
   public IWechatRequestTask setWechatAuthCode(String authCode) {
      this.mAuthCode = authCode;
      return this;
   }

   @Override
   public WechatRequestTask setAccountThirdAuthConfig(com.uc.account.sdk.third.AccountThirdConfig accountThirdConfig) {
      super.setAccountThirdAuthConfig(accountThirdConfig);
      return this;
   }

   @Override
   public void runTask() {
      super.runTask();
      // Puts app id, app secret and auth code into the query string exactly as given, with no URL
      // encoding, and uses grant_type authorization_code.
      String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", this.mAccountThirdConfig.getAppId(), this.mAccountThirdConfig.getAppSecret(), this.mAuthCode);
      AccountLog.i(this.taskName(), "runTask");
      // The builder's class argument sets the type that the reply is parsed into, which is why
      // onSuccess can cast its response.
      new AccountNetRequestBuilder<>(WechatRequestResponse.class).baseUrl(url).build().submit(new Observer() {
         @Override
         public final void onSuccess(Object response, List requestUrls) {
            WechatRequestResponse result = (WechatRequestResponse)response;
            AccountLog.i(WechatRequestTask.this.taskName(), String.format("net request onSuccess, result:%s", result.toString()));
            // A reply that arrives but has an empty access token is still a failure; WeChat's
            // errcode and errmsg from the body go into the error.
            if (TextUtils.isEmpty(result.getAccessToken())) {
               AccountThirdAuthError accountThirdError = AccountThirdAuthError.COMMON_ERROR;
               accountThirdError.setErrorCode(result.getErrcode());
               accountThirdError.setErrorMessage(result.getErrmsg());
               WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(WechatRequestTask.this.taskName(), WechatRequestTask.this.getLoginType(), WechatRequestTask.this.thirdpartyPlatform(), WechatRequestTask.this.mAccountThirdConfig, accountThirdError);
            } else {
               // Passes the openid and then the access token, the reverse of the order
               // onQQAuthSuccess uses.
               WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onWechatRequestSuccess(WechatRequestTask.this.taskName(), WechatRequestTask.this.getLoginType(), WechatRequestTask.this.thirdpartyPlatform(), WechatRequestTask.this.mAccountThirdConfig, result.getOpenid(), result.getAccessToken());
            }

         }

         @Override
         public final void onError(ErrorResponse error, List requestUrls) {
            // A network-level failure reports UNKNOW_ERROR, with the numeric errorId converted to
            // text as its code.
            AccountLog.e(WechatRequestTask.this.taskName(), String.format("net request onError, errorCode:%s, errorMessage:%s", error.errorId, error.errorMsg));
            AccountThirdAuthError accountThirdError = AccountThirdAuthError.UNKNOW_ERROR;
            accountThirdError.setErrorMessage(error.errorMsg);
            accountThirdError.setErrorCode(String.valueOf(error.errorId));
            WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(WechatRequestTask.this.taskName(), WechatRequestTask.this.getLoginType(), WechatRequestTask.this.thirdpartyPlatform(), WechatRequestTask.this.mAccountThirdConfig, accountThirdError);
         }
      });
   }
}
