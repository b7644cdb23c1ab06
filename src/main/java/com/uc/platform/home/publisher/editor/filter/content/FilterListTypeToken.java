package com.uc.platform.home.publisher.editor.filter.content;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * FilterData列表的TypeToken
 */
public final class FilterListTypeToken extends TypeToken<ArrayList<FilterData>> {
}
