/*
 * Gson TypeToken subclass fixed to Set<String>, letting callers request an adapter for a set of
 * strings where a Class literal would lose the element type.
 */
package com.uc.platform.flutter.cms;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class StringSetTypeToken extends TypeToken<Set<String>> {}
