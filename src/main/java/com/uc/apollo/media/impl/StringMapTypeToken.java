/*
 * Gson type token for HashMap<String, String>, which keeps the key and value types when a JSON
 * object is read.
 */
package com.uc.apollo.media.impl;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
