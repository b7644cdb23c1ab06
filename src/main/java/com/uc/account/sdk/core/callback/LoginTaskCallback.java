package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.AccountNetLoginTask;
import com.uc.account.sdk.watcher.Watcher;

/**
 * Base for the login callback interfaces; a watcher of a subinterface is also registered under
 * this interface, so it gets these calls too.
 */
public interface LoginTaskCallback extends Watcher {
	/**
	 * 登录成功接口
	 * 
	 * @param accountNetLoginTask
	 *            task
	 * @param buid
	 *            user id
	 * @param cust
	 *            customer
	 * @param mail
	 *            email
	 * @param loginuin
	 *            login uin
	 * @param nick
	 *            nick
	 * @param photoUrl
	 *            photo URL
	 * @param token
	 *            token
	 * @param primaryTrusted
	 *            trusted or not
	 * @param authToken
	 *            auth token
	 */
	void onLoginSuccess(AccountNetLoginTask accountNetLoginTask, String buid, String cust, String mail, String loginuin,
		String nick, String photoUrl, String token, String primaryTrusted, boolean bindedPhoneNum,
		String authToken, String bduss);
	
	/**
	 * 登录失败接口
	 * 
	 * @param accountNetLoginTask
	 *            task
	 * @param authToken
	 *            token
	 * @param uicid
	 *            ucid
	 * @param errorCode
	 *            error code
	 * @param disMsg
	 *            message
	 * @param failtips
	 *            fail tips
	 */
	void onLoginFailed(AccountNetLoginTask accountNetLoginTask, String authToken, String uicid,
		int errorCode, String disMsg, String failtips);

}
