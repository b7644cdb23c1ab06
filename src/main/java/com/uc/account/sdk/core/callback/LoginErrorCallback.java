/*
 * A login callback that reports the task with a client error code and both tip strings, alongside
 * LoginTaskCallback's calls.
 */
package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.AccountNetLoginTask;

/**
 * 网络请求中, 当没有返回结果时
 */
public interface LoginErrorCallback extends LoginTaskCallback {
	void onLoginTaskError(AccountNetLoginTask signerTask, int errorCode, String successTips, String failTips);
}
