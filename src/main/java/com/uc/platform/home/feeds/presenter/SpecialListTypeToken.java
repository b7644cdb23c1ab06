/*
 * Captures the generic type List<Special> so Gson can deserialize special lists.
 */
package com.uc.platform.home.feeds.presenter;

import com.uc.platform.home.feeds.data.bean.Special;

import java.util.List;

public final class SpecialListTypeToken extends com.google.gson.reflect.TypeToken<List<Special>> {}
