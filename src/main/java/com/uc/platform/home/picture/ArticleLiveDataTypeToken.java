/*
 * Captures MutableLiveData<Article> as a runtime generic type for Gson adapter lookup.
 */
package com.uc.platform.home.picture;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.feeds.data.bean.Article;

public final class ArticleLiveDataTypeToken extends TypeToken<MutableLiveData<Article>> {}
