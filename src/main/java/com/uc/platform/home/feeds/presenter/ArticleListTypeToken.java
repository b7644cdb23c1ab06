/*
 * Captures the generic type List<Article> so Gson can deserialize article lists.
 */
package com.uc.platform.home.feeds.presenter;

import com.uc.platform.home.feeds.data.bean.Article;

import java.util.List;

public final class ArticleListTypeToken extends com.google.gson.reflect.TypeToken<List<Article>> {}
