/*
 * Carries the generic type Map<String, String> so Gson can resolve the header-map adapter.
 */
package com.uc.textureimage;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class HeaderMapTypeToken extends TypeToken<Map<String, String>> {}
