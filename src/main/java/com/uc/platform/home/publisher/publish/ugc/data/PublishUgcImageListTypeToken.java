/*
 * Type token that gives Gson the generic type List of PublishUgcImage.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PublishUgcImageListTypeToken extends TypeToken<List<PublishUgcImage>> { }
