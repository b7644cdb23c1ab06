/*
 * Declares four outcomes of an account login task: success, failure, retry and cancel. All four
 * take the same arguments: the task, the user's identity fields, a global error code, an error
 * string and tips.
 */
package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.AccountNetLoginTask;

/**
 * Extending LoginTaskCallback means implementers must also handle its generic success and failure
 * calls.
 */
public interface AccountLoginCallback extends LoginTaskCallback {
	
	void onAccountLoginSuccess(AccountNetLoginTask signerTask, String uid, String nickName, String ucid, String headImageURL,
			int globalErrorCode, String error, String tips);

	void onAccountLoginFailed(AccountNetLoginTask signerTask, String uid, String nickName, String ucid, String headImageURL, int globalErrorCode, String error,
			String tips);
	
	void onAccountLoginRetry(AccountNetLoginTask signerTask, String uid, String nickName, String ucid, String headImageURL, int globalErrorCode, String error,
			String tips);

	void onAccountLoginCancelled(AccountNetLoginTask signerTask, String uid, String nickName, String ucid, String headImageURL, int globalErrorCode, String error,
			String tips);
			
}
