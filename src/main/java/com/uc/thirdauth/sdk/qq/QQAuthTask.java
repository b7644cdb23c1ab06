/*
 * Runs a QQ login for the account SDK and turns QQ's answer into a success or failure report to
 * the ThirdpartyAuthWatcher proxy. runTask first checks that QQ is installed and reports
 * NOT_INSTALLED if it is not; otherwise it starts the QQ entry with this task as its IQQCallback.
 * QQ's result then arrives through onComplete, onError or onCancel, each of which reports under
 * the same taskName. A complete response counts as a success only when it carries both an openid
 * and an access token.
 */
package com.uc.thirdauth.sdk.qq;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.third.AccountThirdAuthError;
import com.uc.account.sdk.third.AccountThirdAuthTask;
import com.uc.account.sdk.third.IQQAuthTask;
import com.uc.account.sdk.third.ThirdpartyAuthWatcher;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;
import com.uc.thirdparty.social.sdk.qq.IQQCallback;
import com.uc.thirdparty.social.sdk.qq.QQUtils;

public class QQAuthTask extends AccountThirdAuthTask implements IQQAuthTask, IQQCallback {
   /**
    * Fixed once when the task is built, so every taskName call on one instance returns the same
    * key for logs, callback registration and watcher reports.
    */
   private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

   @Override
   public ThirdpartyPlatform thirdpartyPlatform() {
      return ThirdpartyPlatform.QQ;
   }

   @Override
   public String taskName() {
      return "QQAuthTask" + this.TIMESTAMP;
   }

   @Override
   public void runTask() {
      super.runTask();
      // If QQ is missing, the failure is reported at once and QQ is never started, so no callback
      // will follow.
      if (!QQUtils.isQQInstalled()) {
         AccountLog.e(this.taskName(), "QQ Not Installed");
         AccountThirdAuthError error = AccountThirdAuthError.NOT_INSTALLED;
         error.setErrorMessage("QQ Not Installed");
         WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(this.taskName(), LoginType.THIRDPARTY, this.thirdpartyPlatform(), this.mAccountThirdConfig, error);
      } else {
         // Passes the task's name with the task itself as callback; the name is the key that
         // onComplete later hands to unregisterCallback.
         QQUtils.startQQEntry(this.taskName(), this);
      }

   }

   /**
    * Only logs; nothing is reported to the watcher at this point.
    */
   public void onStart(Activity activity, IUiListener iUiListener, String taskName) {
      AccountLog.e(this.taskName(), "onStart");
   }

   public void onComplete(Object response) {
      AccountLog.i(this.taskName(), "onComplete");
      // Parses the response's string form as JSON and reads its openid and access_token fields.
      JSONObject responseDTO = JSON.parseObject(response.toString());
      String uid = responseDTO.getString("openid");
      String accessToken = responseDTO.getString("access_token");
      // Both values must be non-empty; on success the openid is passed as the uid, and the
      // callback registered under taskName is then removed.
      if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(accessToken)) {
         AccountLog.i(this.taskName(), "onComplete, openid:" + uid);
         WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onQQAuthSuccess(this.taskName(), LoginType.THIRDPARTY, this.thirdpartyPlatform(), accessToken, uid);
         ThirdpartySocialSDK.unregisterCallback(this.taskName());
      } else {
         // The message records which field was empty, for example "openid is Empty: false,
         // accessToken is Empty: true".
         AccountLog.e(this.taskName(), String.format("onComplete, openid is Empty: %s, accessToken is Empty: %s", TextUtils.isEmpty(uid), TextUtils.isEmpty(accessToken)));
         AccountThirdAuthError error = AccountThirdAuthError.UNKNOW_ERROR;
         error.setErrorMessage(String.format("onComplete, openid is Empty: %s, accessToken is Empty: %s", TextUtils.isEmpty(uid), TextUtils.isEmpty(accessToken)));
         WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(this.taskName(), LoginType.THIRDPARTY, this.thirdpartyPlatform(), this.mAccountThirdConfig, error);
      }

   }

   public void onError(UiError error) {
      // Copies the UiError message and its code, converted to text, into a COMMON_ERROR failure
      // report.
      AccountLog.e(this.taskName(), String.format("onError, ErrorMessage:%s, ErrorCode:%s, Detail:%s", error.errorMessage, error.errorCode, error.errorDetail));
      AccountThirdAuthError accountThirdError = AccountThirdAuthError.COMMON_ERROR;
      accountThirdError.setErrorMessage(error.errorMessage);
      accountThirdError.setErrorCode(String.valueOf(error.errorCode));
      WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(this.taskName(), LoginType.THIRDPARTY, this.thirdpartyPlatform(), this.mAccountThirdConfig, accountThirdError);
   }

   public void onCancel() {
      // A user cancel is reported as a CANCEL failure, with no message set.
      AccountLog.e(this.taskName(), "onCancel");
      AccountThirdAuthError error = AccountThirdAuthError.CANCEL;
      WatcherManager.getProxy(ThirdpartyAuthWatcher.class).onThirdAuthFail(this.taskName(), LoginType.THIRDPARTY, this.thirdpartyPlatform(), this.mAccountThirdConfig, error);
   }
}
