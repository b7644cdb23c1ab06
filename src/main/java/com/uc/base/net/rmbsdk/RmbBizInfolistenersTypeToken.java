package com.uc.base.net.rmbsdk;

import com.google.gson.a.a_2;

import java.util.Set;

/**
 * Subclassing fixes Set<IRmbMessageListener> as a type argument readable at runtime, for
 * RmbBizInfo.listeners.
 */
public class RmbBizInfolistenersTypeToken
extends a_2<Set<IRmbMessageListener>> {}
