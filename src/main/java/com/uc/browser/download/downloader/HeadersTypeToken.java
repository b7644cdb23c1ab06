/*
 * Captures the generic HashMap<String, String> type of request headers so Gson can look up a map
 * adapter for it.
 */
package com.uc.browser.download.downloader;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class HeadersTypeToken extends TypeToken<HashMap<String, String>> { }
