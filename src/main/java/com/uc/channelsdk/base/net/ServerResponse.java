/*
 * Carries a request's tag, its HTTP status code and the body text, which stays null until
 * setContents is called.
 */
package com.uc.channelsdk.base.net;

public class ServerResponse {

	private int mStatusCode;
	
	private String contents;
	
	private String mTag;
	
	public ServerResponse(String tag, int code) {
		mTag = tag;
		mStatusCode = code;
	}
	
	public int getStatusCode() {
		return mStatusCode;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
	
	public String getContents() {
		return contents;
	}
}
