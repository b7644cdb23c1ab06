package com.uc.base.net.rmbsdk;

import com.google.gson.a.a_2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclassing fixes ConcurrentHashMap<String, Long> as a type argument readable at runtime, for
 * RmbBizInfo.ackInfo.
 */
public class RmbBizInfoackInfoTypeToken
extends a_2<ConcurrentHashMap<String, Long>> {}
