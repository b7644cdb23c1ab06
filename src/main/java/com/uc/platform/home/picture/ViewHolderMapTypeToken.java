/*
 * Captures Map<Integer, PictureAdapter.PictureViewHolder> for Gson, matching PictureAdapter's
 * viewHolders.
 */
package com.uc.platform.home.picture;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ViewHolderMapTypeToken extends TypeToken<Map<Integer, PictureAdapter.PictureViewHolder>> {}
