/*
 * Captures List<Block.ItemSummary> as a Gson type token for list adapter lookup.
 */
package com.uc.platform.home.publisher.publish.adapters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ItemSummaryListType
  extends TypeToken<List<Block.ItemSummary>>
{}
