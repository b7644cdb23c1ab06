/*
 * Gson type token for HashMap<String, String>, which keeps both generic arguments for
 * deserialization.
 */
package com.uc.apollo.media.impl;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class OptionMapTypeToken extends TypeToken<HashMap<String, String>> {
}
