/*
 * Type token that gives Gson the generic type List of UgcMediaItem for PublishUgcImage's media
 * list.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UgcMediaItemListTypeToken extends TypeToken<List<UgcMediaItem>> { }
