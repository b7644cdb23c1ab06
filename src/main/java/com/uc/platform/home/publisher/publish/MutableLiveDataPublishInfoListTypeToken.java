package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<ArrayList<PublishInfoData>> type argument of infoListLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublishInfoListTypeToken extends TypeToken<MutableLiveData<ArrayList<PublishInfoData>>> {
}
