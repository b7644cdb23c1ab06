/*
 * Captures the generic type ArrayList<FilterData> so Gson can pick an adapter for the plain filter
 * list.
 */
package com.uc.platform.home.publisher.editor.filter;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;

import java.util.ArrayList;

public final class FilterListTypeToken extends TypeToken<ArrayList<FilterData>> {
}
