package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.watcher.Watcher;

/**
 * 请求结果回调
 * {@link #onTaskError(AccountNetRequestTask, int, String, String)} 请求出错
 * {@link #onTaskSuccess(AccountNetRequestTask, String)} 请求成功
 */
public interface NetRequestResultCallback extends Watcher {
	
	/**
	 * 数据成功返回
	 * @param signerTask
	 * @param data
	 */
	void onTaskSuccess(AccountNetRequestTask signerTask, String data);
	
	/**
	 * 请求出错
	 * @param signerTask
	 * @param errorCode
	 * @param successTips
	 * @param failTips
	 */
	void onTaskError(AccountNetRequestTask signerTask, int errorCode, String successTips, String failTips);

}
