/*
 * Captures the generic type List of Article so Gson can find an adapter for article lists.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.feeds.data.bean.Article;

import java.util.List;

public final class ArticleListTypeToken2 extends TypeToken<List<Article>> {}
