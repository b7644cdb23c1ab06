package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.AccountAuditState;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.watcher.Watcher;

/**
 * Audit state callbacks; a state change reports both the previous state and the new state.
 */
public interface AuditStateCallback extends Watcher {
	/**
	 * 审核结束回调
	 * 
	 * @param task
	 * @param preState
	 *            前一个状态
	 * @param obj
	 *            新状态
	 */
	void onAuditStateChanged(AccountNetRequestTask task, AccountAuditState preState, AccountAuditState obj);
	
	/**
	 * Called when audit error.
	 *
	 * @param task
	 * @param errorCode
	 * @param tips
	 * @param failTips
	 */
	void onAuditError(AccountNetRequestTask task, int errorCode, String tips, String failTips);
}
