/*
 * Captures the generic map of Integer to ItemViewHolder so Gson can find an adapter for the holder
 * cache.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public final class HolderMapTypeToken extends TypeToken<LinkedHashMap<Integer, HotDiscussionAdapter2.ItemViewHolder>> {}
