/*
 * Captures ArrayList<String> so Gson can adapt the plain filterNames list.
 */
package com.uc.platform.home.publisher.editor.filter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class NameListTypeToken extends TypeToken<ArrayList<String>> {
}
