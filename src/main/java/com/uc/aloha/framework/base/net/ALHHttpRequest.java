/*
 * Mutable holder for an outgoing HTTP request: URL, method, content type, accepted encoding,
 * headers, and a body given as bytes or as a stream. Setters only assign fields and getters return
 * them as stored, so the caller and this object share the same array, stream and map references.
 */
package com.uc.aloha.framework.base.net;

import java.io.InputStream;
import java.util.HashMap;

public class ALHHttpRequest {

	public String url;

	public String method;

	public String contentType;

	public String encoding;

	/**
	 * Created eagerly so addHttpHeader and addHeaders never meet a null map; putting a key that is
	 * already present replaces its earlier value.
	 */
	public HashMap<String, String> headers = new HashMap<String, String>();

	public byte[] body;

	public InputStream inputStream;

	public void setHttpUrl(String url){
		this.url = url;
	}

	public void setHttpMethod(String method){
		this.method = method;
	}

	public void setHttpContentType(String contentType){
		this.contentType = contentType;
	}

	public void setHttpAcceptEncoding(String encoding){
		this.encoding = encoding;
	}

	public void addHttpHeader(String key, String value){
		headers.put(key, value);
	}

	public void setHttpBody(byte[] body){
		this.body = body;
	}

	public void setInputStream(InputStream inputStream){
		this.inputStream = inputStream;
	}

	/**
	 * Merges into the existing map rather than replacing it; passing null makes HashMap.putAll
	 * throw NullPointerException.
	 */
	public void addHeaders(HashMap<String, String> headers){
		this.headers.putAll(headers);
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public String getContentType() {
		return contentType;
	}

	public String getEncoding(){
		return encoding;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public byte[] getBody() {
		return body;
	}

	/**
	 * Returns the live map, so edits made through it change this request's headers.
	 */
	public HashMap<String, String> getHeader(){
		return headers;
	}
}
