package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.ugc.model.PublishUgcModel;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<PublishUgcModel> type argument of ugcLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublishUgcModelTypeToken extends TypeToken<MutableLiveData<PublishUgcModel>> {
}
