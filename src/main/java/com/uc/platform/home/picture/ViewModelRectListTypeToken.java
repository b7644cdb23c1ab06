/*
 * Captures List<Rect> for Gson when the view model serializes its rects.
 */
package com.uc.platform.home.picture;

import android.graphics.Rect;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ViewModelRectListTypeToken extends TypeToken<List<Rect>> {}
