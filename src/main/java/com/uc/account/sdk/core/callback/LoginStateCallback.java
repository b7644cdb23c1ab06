package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.watcher.Watcher;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Interface of Login State Callback.
 */
public interface LoginStateCallback extends Watcher {

	/**
	 * Called when login completed.
	 * @param type Login type.
	 */
	void onLoginResult(LoginType type, ThirdpartyPlatform platform, String successTips, 
			String verifySecToken, String filterStr, String failTips, boolean clearTask);
	
	/**
	 * Called when set auto login.
	 * @param enable Auto login process open or not.
	 */
	void setAutoLoginEnabled(boolean enable);
	
	/**
	 * Called when set remember login.
	 * @param enable Remember login process open or not.
	 */
	void setRememberLogin(boolean enable);
	
}
