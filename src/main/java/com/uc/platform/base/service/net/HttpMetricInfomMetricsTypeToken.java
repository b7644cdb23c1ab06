/*
 * Gson type token for a HashMap from String to String, the type of HttpMetricInfo's metrics map.
 */
package com.uc.platform.base.service.net;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class HttpMetricInfomMetricsTypeToken extends TypeToken<HashMap<String, String>> {}
