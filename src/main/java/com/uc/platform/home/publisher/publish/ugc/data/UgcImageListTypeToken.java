/*
 * Type token for List<PublishUgcImage>, used to fetch Gson's list adapter.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UgcImageListTypeToken extends TypeToken<List<PublishUgcImage>> {
}
