/*
 * Captures List<Image> for Gson when the view model serializes its images.
 */
package com.uc.platform.home.picture;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.feeds.data.bean.Image;

import java.util.List;

public final class ViewModelImageListTypeToken extends TypeToken<List<Image>> {}
