/*
 * Captures ConcurrentHashMap<String, Long> as a TypeToken so gson can pick the adapter for
 * RmbBizInfo.ackInfo.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

public class RmbBizInfoackInfoTypeToken
extends TypeToken<ConcurrentHashMap<String, Long>> {}
