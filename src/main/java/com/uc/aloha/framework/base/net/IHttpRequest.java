/*
 * Declares a request handle with a lifecycle state, a callback, its URL and method, and data
 * writing.
 */
package com.uc.aloha.framework.base.net;

public interface IHttpRequest {
	public static enum State {
		INIT,
		STARTED,
		COMPLETE
	}

	public void setState(State s);
	public State getState();
	public void setCallback(HttpCallback cb);
	public String getUrl();
	public String getRequestMethod();
	public void write(byte[] data, int len);
}
