package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<ArrayList<PublishInfoData>> type argument of selectedInfoListLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublishInfoDataListTypeToken extends TypeToken<MutableLiveData<ArrayList<PublishInfoData>>> {
}
