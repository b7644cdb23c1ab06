package com.uc.base.net.rmbsdk;

import com.google.gson.a.a_2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclassing fixes ConcurrentHashMap<String, RmbBizInfo> as a type argument readable at runtime.
 */
public class RmbDataHandlermInfosTypeToken
extends a_2<ConcurrentHashMap<String, RmbBizInfo>> {}
