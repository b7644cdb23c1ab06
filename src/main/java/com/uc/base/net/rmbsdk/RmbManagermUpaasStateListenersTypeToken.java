/*
 * Captures Set<IUPaasStateListener> as a TypeToken, keeping the listener element type available at
 * runtime.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public class RmbManagermUpaasStateListenersTypeToken
extends TypeToken<Set<IUPaasStateListener>> {}
