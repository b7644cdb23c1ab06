/*
 * Single-method contract that maps an original URL and a response URL to one URL string.
 */
package com.uc.browser.download.downloader.impl;

public interface Resolver {
    String resolve(String originalUrl, String responseUrl);
}
