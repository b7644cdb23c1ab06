/*
 * TypeToken subclass that keeps ConcurrentHashMap<String, RmbBizInfo> with both type arguments
 * available at runtime.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

public class RmbDataHandlermInfosTypeToken
extends TypeToken<ConcurrentHashMap<String, RmbBizInfo>> {}
