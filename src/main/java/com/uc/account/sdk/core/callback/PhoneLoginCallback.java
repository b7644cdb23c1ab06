/*
 * Reports the success or failure of a phone login task. Both calls carry a global error code with
 * message strings.
 */
package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.AccountNetLoginTask;

public interface PhoneLoginCallback extends LoginTaskCallback {
	
	void onPhoneLoginSuccess(AccountNetLoginTask signerTask, String uid, String nickName, int globalErrorCode, String error,
			String tips);
	
	/**
	 * Unlike the success call, failure also passes the ucid.
	 */
	void onPhoneLoginFailed(AccountNetLoginTask signerTask, String uid, String nickName, String ucid, int globalErrorCode, String error,
			String tips);
	
}
