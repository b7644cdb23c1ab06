/*
 * Gson type token capturing ArrayList<PreviewResourceItem>, so parsing keeps the element type.
 */
package com.uc.platform.home.publisher.editor.preview;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class PreviewItemListTypeToken extends TypeToken<ArrayList<PreviewResourceItem>> {
}
