/*
 * Contract that derives a parameter string from a given URL.
 */
package com.uc.musuploader.api;

/**
 * 用于生成URL中的参数串
 */
public interface UrlParamGenerator {

    String generateParamFromUrl(String url);
}
