package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.info.description.PublishVerifyData;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<PublishVerifyData> type argument of verifyLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublishVerifyDataTypeToken extends TypeToken<MutableLiveData<PublishVerifyData>> {
}
