package com.uc.platform.account.profile.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 列表泛型取值
 */
public final class StringListTypeToken extends TypeToken<List<String>> {
}
