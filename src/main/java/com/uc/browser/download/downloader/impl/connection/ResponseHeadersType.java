/*
 * Gson type token for a String-to-String HashMap of response headers.
 */
package com.uc.browser.download.downloader.impl.connection;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class ResponseHeadersType extends TypeToken<HashMap<String, String>> {
}
