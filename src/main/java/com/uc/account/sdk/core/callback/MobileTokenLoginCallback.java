package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.task.LoginWithMobileAuthTokenTask;

/**
 * Reports a mobile auth token login through one result call.
 */
public interface MobileTokenLoginCallback extends LoginTaskCallback {
	
	/**
	 * Carries a client global error code and, separately, the server's own status code and error
	 * tips.
	 */
	void onMobileTokenLoginResult(LoginWithMobileAuthTokenTask task, String uid, String nickName, String headUrl, int globalErrorCode, String error,
			int serverStatusCode, String serverErrorTips);
	
}
