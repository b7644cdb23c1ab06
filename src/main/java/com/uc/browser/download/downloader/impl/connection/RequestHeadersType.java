/*
 * Gson type token for a String-to-String HashMap of request headers.
 */
package com.uc.browser.download.downloader.impl.connection;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class RequestHeadersType extends TypeToken<HashMap<String, String>> {
}
