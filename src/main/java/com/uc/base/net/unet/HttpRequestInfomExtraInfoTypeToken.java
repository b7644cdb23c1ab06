/*
 * Captures the generic Map<String, String> type for Gson adapter lookups.
 */
package com.uc.base.net.unet;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class HttpRequestInfomExtraInfoTypeToken extends TypeToken<Map<String, String>> { }
