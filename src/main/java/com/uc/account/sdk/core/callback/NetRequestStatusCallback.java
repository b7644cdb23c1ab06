package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.watcher.Watcher;

/**
 * 网络请求的状态
 */
public interface NetRequestStatusCallback extends Watcher {
	
	/**
	 * 失败了
	 * @param signerTask
	 * @param statsCode
	 * @param successTips
	 * @param failTips
	 */
	void onTaskFailed(AccountNetRequestTask signerTask, int statsCode, String successTips, String failTips);
	
	/**
	 * 取消了
	 * @param signerTask
	 * @param statsCode
	 * @param successTips
	 * @param failTips
	 */
	void onTaskCancelled(AccountNetRequestTask signerTask, int statsCode, String successTips, String failTips);
}
