/*
 * Captures Map<String, RmbDetector.TraceInfo> as a TypeToken, keeping both type arguments
 * available at runtime.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class RmbDetectormDetectResultTypeToken
extends TypeToken<Map<String, RmbDetector.TraceInfo>> {}
