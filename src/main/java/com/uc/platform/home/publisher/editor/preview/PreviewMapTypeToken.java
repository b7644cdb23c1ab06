/*
 * Gson type token capturing Map<Integer, PreviewAdapter.PreviewViewHolder>, the shape of the
 * adapter's holder map.
 */
package com.uc.platform.home.publisher.editor.preview;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class PreviewMapTypeToken extends TypeToken<Map<Integer, PreviewAdapter.PreviewViewHolder>> {
}
