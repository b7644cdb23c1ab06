/*
 * Captures ArrayList<String> for Gson reads and writes of PreviewViewModel.filterNames.
 */
package com.uc.platform.home.publisher.camera.preview;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PreviewStringListTypeToken extends TypeToken<ArrayList<String>> {
}
