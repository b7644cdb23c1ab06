/*
 * Subclassing TypeToken keeps List<Article> available at runtime for Gson list parsing.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RecomItemsInfoitemsTypeToken
extends TypeToken<List<Article>> {
    public RecomItemsInfoitemsTypeToken() {
    }
}
