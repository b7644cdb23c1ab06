/*
 * Captures the generic HashMap<String, String> type for Gson adapter lookups.
 */
package com.uc.base.net.unet;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class HttpMetricInfomMetricsTypeToken extends TypeToken<HashMap<String, String>> { }
