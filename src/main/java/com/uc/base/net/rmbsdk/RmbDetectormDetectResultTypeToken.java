package com.uc.base.net.rmbsdk;

import com.google.gson.a.a_2;

import java.util.Map;

/**
 * Subclassing fixes Map<String, RmbDetector.TraceInfo> as a type argument readable at runtime.
 */
public class RmbDetectormDetectResultTypeToken
extends a_2<Map<String, RmbDetector.TraceInfo>> {}
