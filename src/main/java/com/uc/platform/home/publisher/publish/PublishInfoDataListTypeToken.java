package com.uc.platform.home.publisher.publish;

import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the ArrayList<PublishInfoData> type argument of infoData from erasure so Gson can use it.
 */
public final class PublishInfoDataListTypeToken extends TypeToken<ArrayList<PublishInfoData>> {
}
