/*
 * Captures Set<String> as a TypeToken, keeping the element type available at runtime.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public class RmbDataHandlermReceivedPushIdTypeToken
extends TypeToken<Set<String>> {}
