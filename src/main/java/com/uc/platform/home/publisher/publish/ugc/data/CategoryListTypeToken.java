/*
 * Type token for List<Category>, used to fetch Gson's list adapter.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CategoryListTypeToken extends TypeToken<List<Category>> {
}
