package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.watcher.Watcher;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Third-party login callbacks; they share the errorCode, success and fail tip arguments of the
 * other callbacks.
 */
public interface ThirdPartyLoginCallback extends Watcher {
	/**
	 * 完成校验授权校验时回调
	 * 
	 * @param task
	 *            网络请求task
	 * @param type
	 *            登录类型{@link LoginType}
	 * @param platform
	 *            第三方平台{@link ThirdpartyPlatform}
	 * @param errorCode
	 *            客户端错误码
	 * @param successTips
	 *            后台提示上信息
	 * @param failTips
	 *            后台提示下信息
	 */
	void onThirdPartyLoginSuccess(AccountNetRequestTask task, LoginType type, ThirdpartyPlatform platform,
			String ucid, String jid, String bduss, String atpt, int errorCode, String successTips, String failTips);

	/**
	 * 完成校验授权校验时回调
	 * 
	 * @return true 表示拦截本次登录
	 */
	boolean onThirdPartyLoginIntercept(AccountNetRequestTask thirdPartyLoginTask, LoginType loginType,
			ThirdpartyPlatform platform, String ucid, String jid, String bduss, String uname, String uicon, int errorCode,
			String dispmsg, String failtips);

	/**
	 * 完成校验授权校验时回调
	 * 
	 * @param loginType
	 *            登录类型{@link LoginType}
	 * @param thirdparty
	 *            第三方平台{@link ThirdpartyPlatform}
	 * @param authorityCode
	 *            授权码
	 * @param token
	 *            access_token
	 * @param errorCode
	 *            客户端错误码
	 * @param dispmsg
	 *            后台提示上信息
	 * @param failMsg
	 *            后台提示下信息
	 */
	void onThirdPartyLoginFailed(AccountNetRequestTask authorizeTask, LoginType loginType,
			ThirdpartyPlatform thirdparty, String authorityCode, String authorizedUid, String token, String identifier,
			int errorCode, String dispmsg, String failMsg);

}
