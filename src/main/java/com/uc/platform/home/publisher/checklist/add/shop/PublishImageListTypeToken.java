/*
 * Captures the generic type ArrayList<PublishImageData> so Gson can find an adapter for the image
 * list.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;

import java.util.ArrayList;

public final class PublishImageListTypeToken extends TypeToken<ArrayList<PublishImageData>> {
}
