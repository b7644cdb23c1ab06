package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.info.atuser.PublishInfoState;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<PublishInfoState> type argument of infoTypeLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublishInfoStateTypeToken extends TypeToken<MutableLiveData<PublishInfoState>> {
}
