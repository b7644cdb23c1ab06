/*
 * Captures the generic type List<TopicMoreItem> so Gson can deserialize lists of it.
 */
package com.uc.platform.home.feeds.presenter;

import com.uc.platform.home.feeds.data.bean.TopicMoreItem;

import java.util.List;

public final class TopicMoreItemListTypeToken extends com.google.gson.reflect.TypeToken<List<TopicMoreItem>> {}
