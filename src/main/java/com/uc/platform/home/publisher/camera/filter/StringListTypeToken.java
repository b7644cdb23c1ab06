/*
 * Captures ArrayList<String> for Gson lookups of FilterNameAdapter.filterNames.
 */
package com.uc.platform.home.publisher.camera.filter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {}
