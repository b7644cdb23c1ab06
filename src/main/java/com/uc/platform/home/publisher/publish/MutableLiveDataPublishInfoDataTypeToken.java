package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<PublishInfoData> type argument of infoLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublishInfoDataTypeToken extends TypeToken<MutableLiveData<PublishInfoData>> {
}
