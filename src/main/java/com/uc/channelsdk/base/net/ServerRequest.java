/*
 * Holds the settings that RemoteInterface.sendRequest reads for one HTTP call: URL, method, body,
 * tag, headers, timeouts and retry values. The constructor fixes URL and method and sets retries
 * and interval to their defaults; the rest comes through setters, and nothing is validated here.
 */
package com.uc.channelsdk.base.net;

import java.util.Map;

public class ServerRequest {
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;
	
	/**
	 * 网络连接超时
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 5000;
	/**
	 * 网络读取超时
	 */
	public static final int DEFAULT_SOCKET_TIMEOUT = 60000;
	/**
	 * 默认重试次数
	 */
	public static final int DEFAULT_RETRIES = 1;
	
	/**
	 * 重试间隔
	 */
	public static final int INTERVAL_RETRY = 1000;
	
	private String mRequestUrl = null;
	private String mTag;
	private int requestType;
	/**
	 * Must be non-null for a POST, or sendRequest returns null without connecting.
	 */
	private String requestBody = null;
	
	/**
	 * Counts extra attempts after the first, made only on 5xx codes or read timeouts, so the
	 * default of 1 allows two attempts at most.
	 */
	private int retryTimes;
	private int retryInterval;
	/**
	 * Negative timeouts set here are replaced by the defaults in RemoteInterface; zero reaches the
	 * connection unchanged.
	 */
	private int mConnectTimeOut = DEFAULT_CONNECTION_TIMEOUT;
	private int mSocketTimeOut = DEFAULT_SOCKET_TIMEOUT;
	

	/**
	 * Stored as given and may stay null, in which case no custom headers are sent.
	 */
	private Map<String, String> header;
	
	public ServerRequest(String requestUrl, int requestType) {
		mRequestUrl = requestUrl;
		this.requestType = requestType;
		retryTimes = DEFAULT_RETRIES;
		retryInterval = INTERVAL_RETRY;
	}

	public String getRequestUrl() {
		return mRequestUrl;
	}

	public int getRequestType() {
		return requestType;
	}

	public String getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(String requestBody) {
		this.requestBody = requestBody;
	}

	public void setConnectTimeOut(int mConnectTimeOut) {
		this.mConnectTimeOut = mConnectTimeOut;
	}

	public void setSocketTimeOut(int mSocketTimeOut) {
		this.mSocketTimeOut = mSocketTimeOut;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}
	
	public int getConnectTimeOut() {
		return mConnectTimeOut;
	}

	public int getSocketTimeOut() {
		return mSocketTimeOut;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	public int getRetryInterval() {
		return retryInterval;
	}

	public String getTag() {
		return mTag;
	}

	public void setTag(String tag) {
		this.mTag = tag;
	}

	public Map<String, String> getHeader() {
		return header;
	}

	public void setHeader(Map<String, String> header) {
		this.header = header;
	}
}
