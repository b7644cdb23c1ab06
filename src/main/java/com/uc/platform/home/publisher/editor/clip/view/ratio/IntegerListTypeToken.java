package com.uc.platform.home.publisher.editor.clip.view.ratio;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Utility class in order to instantiate a proper Type variable
 *
 */
public final class IntegerListTypeToken extends TypeToken<List<Integer>> {

}
