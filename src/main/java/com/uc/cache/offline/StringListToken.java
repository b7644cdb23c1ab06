/*
 * Captures the generic type List<String> so Gson can find an adapter for the URL list.
 */
package com.uc.cache.offline;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListToken extends TypeToken<List<String>> {
    public StringListToken() {
        super();
    }
}
