/*
 * Subclassing TypeToken keeps List<ThumbnailsItem> available at runtime for Gson list parsing.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ShopInfosItemthumbnailsTypeToken
extends TypeToken<List<ThumbnailsItem>> {
    public ShopInfosItemthumbnailsTypeToken() {
    }
}
