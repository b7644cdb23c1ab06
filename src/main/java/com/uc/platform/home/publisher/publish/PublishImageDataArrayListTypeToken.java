package com.uc.platform.home.publisher.publish;

import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the ArrayList<PublishImageData> type argument of publishImages from erasure so Gson can use it.
 */
public final class PublishImageDataArrayListTypeToken extends TypeToken<ArrayList<PublishImageData>> {
}
