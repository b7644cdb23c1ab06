/*
 * Captures List<Image> for Gson when PictureAdapter serializes its images.
 */
package com.uc.platform.home.picture;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.feeds.data.bean.Image;

import java.util.List;

public final class ImageListTypeToken extends TypeToken<List<Image>> {}
