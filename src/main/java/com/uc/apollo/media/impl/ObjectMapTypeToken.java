/*
 * Gson type token for HashMap<String, Object>, which keeps its key and value types available at
 * runtime.
 */
package com.uc.apollo.media.impl;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class ObjectMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
