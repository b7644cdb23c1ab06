/*
 * Captures Set<IRmbMessageListener> as a TypeToken used when reading and writing
 * RmbBizInfo.listeners.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public class RmbBizInfolistenersTypeToken
extends TypeToken<Set<IRmbMessageListener>> {}
