/*
 * Carries List<Runnable> as a Gson type for PreviewRenderer's task list.
 */
package com.uc.platform.home.publisher.camera.preview.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RunnableListTypeToken extends TypeToken<List<Runnable>> {
}
