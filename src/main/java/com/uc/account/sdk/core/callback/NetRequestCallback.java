package com.uc.account.sdk.core.callback;

import com.uc.account.sdk.core.protocol.AccountNetRequestTask;
import com.uc.account.sdk.watcher.Watcher;

/**
 * All methods are dispatched to every registered watcher through the proxy from
 * WatcherManager.getProxy.
 */
public interface NetRequestCallback extends Watcher {

	/**
	 * 请求返回数据。
	 * 
	 * @param task
	 * @param data
	 *      服务器返回的数据
	 * @param result
	 *      返回结果，对应服务器的errcode
	 * @param successTips
	 *      服务器返回的用于提示用户本次操作结果的信息；
	 * @param failTips
	 *      服务器返回的用于提示用户失败描述的信息；
	 */
	void onRequestStringResult(AccountNetRequestTask task, String data, int result, String successTips, String failTips);
	
	
	/**
	 * @param task
	 * @param data
	 */
	void onRequestTextResult(AccountNetRequestTask task, String data, String successTips, String failTips);

	/**
	 * Called when the byte data of the request is finished, with the client error code.
	 */
	void onRequestDataFinished(AccountNetRequestTask task, byte[] data, int errorCode, String successTips, String failTips);

	/**
	 * Called as byte data arrives, with the same error code and tips arguments as the finished
	 * callback.
	 */
	void onRequestDataReceived(AccountNetRequestTask task, byte[] data, int errorCode, String successTips, String failTips);

	/**
	 * Byte counterpart of onRequestStringResult; errorCode takes the place of the result code.
	 */
	void onRequestBytesResult(AccountNetRequestTask task, byte[] data, int errorCode, String successTips, String failTips);

	/**
	 * 请求错误。
	 * 
	 * @param task
	 * @param errorCode
	 *      客户端错误码
	 * @param successTips
	 *      服务器返回的用于提示用户本次操作结果的信息；
	 * @param failTips
	 *      服务器返回的用于提示用户失败描述的信息；
	 */
	void onRequestError(AccountNetRequestTask task, int errorCode, String successTips, String failTips);

	/**
	 * 请求超时。
	 * 
	 * @param task
	 * @param errorCode
	 *      客户端错误码
	 * @param successTips
	 *      服务器返回的用于提示用户本次操作结果的信息；
	 * @param failTips
	 *      服务器返回的用于提示用户失败描述的信息；
	 */
	void onRequestTimeout(AccountNetRequestTask task, int errorCode, String successTips, String failTips);

	/**
	 * 请求超时。
	 * 
	 * @param task
	 * @param data
	 *      服务器返回的数据
	 * @param errorCode
	 *      客户端错误码
	 * @param successTips
	 *      服务器返回的用于提示用户本次操作结果的信息；
	 * @param failTips
	 *      服务器返回的用于提示用户失败描述的信息；
	 */
	void onRequestTimeoutString(AccountNetRequestTask task, String data, int errorCode, String successTips, String failTips);

	/**
	 * Byte counterpart of onRequestTimeoutString, carrying the data received before the timeout.
	 */
	void onRequestTimeoutBytes(AccountNetRequestTask task, byte[] data, int errorCode, String successTips, String failTips);

	/**
	 * 请求取消。
	 * 
	 * @param task
	 * @param errorCode
	 *      客户端错误码
	 * @param successTips
	 *      服务器返回的用于提示用户本次操作结果的信息；
	 * @param failTips
	 *      服务器返回的用于提示用户失败描述的信息；
	 */
	void onRequestCancel(AccountNetRequestTask task, int errorCode, String successTips, String failTips);

	/**
	 * 请求取消。
	 * 
	 * @param task
	 * @param errorCode
	 *      客户端错误码
	 * @param successTips
	 *      服务器返回的用于提示用户本次操作结果的信息；
	 * @param failTips
	 *      服务器返回的用于提示用户失败描述的信息；
	 */
	void onRequestCancelString(AccountNetRequestTask task, String data, int errorCode, String successTips, String failTips);

	/**
	 * Byte counterpart of onRequestCancelString, carrying the data received before cancelling.
	 */
	void onRequestCancelBytes(AccountNetRequestTask task, byte[] data, int errorCode, String successTips, String failTips);

	/**
	 * 重试。
	 * 
	 * @param task
	 * @param errorCode
	 *      客户端错误码
	 * @param successTips
	 *      服务器返回的用于提示用户本次操作结果的信息；
	 * @param failTips
	 *      服务器返回的用于提示用户失败描述的信息；
	 */
	void onRequestRetry(AccountNetRequestTask task, int errorCode, String successTips, String failTips);

	/**
	 * 重试。
	 * 
	 * @param task
	 * @param data
	 *      服务器返回的数据
	 * @param errorCode
	 *      客户端错误码
	 * @param successTips
	 *      服务器返回的用于提示用户本次操作结果的信息；
	 * @param failTips
	 *      服务器返回的用于提示用户失败描述的信息；
	 */
	void onRequestRetryString(AccountNetRequestTask task, String data, int errorCode, String successTips, String failTips);

	/**
	 * Byte counterpart of onRequestRetryString, carrying the data of the attempt being retried.
	 */
	void onRequestRetryBytes(AccountNetRequestTask task, byte[] data, int errorCode, String successTips, String failTips);
	
	/**
	 * resultCode is reported apart from the client errorCode, so both must be checked.
	 */
	void onRequestCodeResult(AccountNetRequestTask task, int resultCode, int errorCode, String successTips, String failTips);

}
