package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.info.description.PublishActivityData;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<PublishActivityData> type argument of activityLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublishActivityDataTypeToken extends TypeToken<MutableLiveData<PublishActivityData>> {
}
