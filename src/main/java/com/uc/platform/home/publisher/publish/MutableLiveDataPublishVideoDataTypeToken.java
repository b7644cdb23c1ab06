package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.content.video.PublishVideoData;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<PublishVideoData> type argument of videoLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublishVideoDataTypeToken extends TypeToken<MutableLiveData<PublishVideoData>> {
}
