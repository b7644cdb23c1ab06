/*
 * Gson type token that carries HashMap<String, String> for DownloadWorker's response headers.
 */
package com.uc.browser.download.downloader.impl;

import java.util.HashMap;

public final class HeaderMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {}
