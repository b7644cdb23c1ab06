/*
 * Gson TypeToken that captures ArrayList<PreviewResourceItem> at runtime, keeping the list's
 * element type.
 */
package com.uc.platform.home.publisher.editor;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.editor.preview.PreviewResourceItem;

import java.util.ArrayList;

public final class PreviewItemsTypeToken extends TypeToken<ArrayList<PreviewResourceItem>> {
}
