/*
 * Subclassing TypeToken keeps List<TagsItem> at runtime for Gson list parsing.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserInfotagsTypeToken
extends TypeToken<List<TagsItem>> {
    public UserInfotagsTypeToken() {
    }
}
