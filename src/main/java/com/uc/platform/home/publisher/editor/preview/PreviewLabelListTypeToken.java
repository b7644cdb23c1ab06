/*
 * Gson type token capturing List<FoodLabelData>, so JSON label arrays parse into typed
 * FoodLabelData elements.
 */
package com.uc.platform.home.publisher.editor.preview;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.editor.label.FoodLabelData;

public final class PreviewLabelListTypeToken extends TypeToken<List<FoodLabelData>> {
}
