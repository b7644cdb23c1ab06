package com.uc.aloha.framework.base.net;

/**
 * Told the outcome of an IHttpRequest.
 */
public interface HttpCallback {
}
