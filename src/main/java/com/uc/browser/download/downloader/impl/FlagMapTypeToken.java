/*
 * Gson type token that carries HashMap<Integer, TaskRecord> for TaskPart's snapshot map.
 */
package com.uc.browser.download.downloader.impl;

import java.util.HashMap;

public final class FlagMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<Integer, TaskRecord>> {}
