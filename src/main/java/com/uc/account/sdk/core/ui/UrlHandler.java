/*
 * Lets a view client hand a URL to whoever decides whether to intercept it.
 */
package com.uc.account.sdk.core.ui;

public interface UrlHandler {
    boolean handleUrl(String url);
}
