/*
 * Subclassing TypeToken keeps List<Object> at runtime for Gson list parsing.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SpecialtagsTypeToken
extends TypeToken<List<Object>> {
    public SpecialtagsTypeToken() {
    }
}
