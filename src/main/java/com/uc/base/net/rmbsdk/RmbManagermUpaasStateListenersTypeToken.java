package com.uc.base.net.rmbsdk;

import com.google.gson.a.a_2;

import java.util.Set;

/**
 * Subclassing fixes Set<IUPaasStateListener> as a type argument readable at runtime.
 */
public class RmbManagermUpaasStateListenersTypeToken
extends a_2<Set<IUPaasStateListener>> {}
