/*
 * Gives Gson the full List<Article> type, which erasure would otherwise hide.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.feeds.data.bean.Article;

import java.util.List;

public final class ArticleListTypeToken extends TypeToken<List<Article>> {}
