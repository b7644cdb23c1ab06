package com.uc.platform.home.publisher.publish;

import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the ArrayList<PublishInfoData> type argument of publishInfos from erasure so Gson can use it.
 */
public final class SelectedInfoDataListTypeToken extends TypeToken<ArrayList<PublishInfoData>> {
}
