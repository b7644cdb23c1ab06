/*
 * Captures the generic type HashMap<String, String> so Gson can work with string maps.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
