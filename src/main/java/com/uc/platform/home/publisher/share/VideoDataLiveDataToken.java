/*
 * Captures MutableLiveData<PublishVideoData> as a full generic type through Gson's TypeToken
 * subclassing.
 */
package com.uc.platform.home.publisher.share;

import androidx.lifecycle.MutableLiveData;

import com.uc.platform.home.publisher.publish.content.video.PublishVideoData;

public final class VideoDataLiveDataToken extends com.google.gson.reflect.TypeToken<MutableLiveData<PublishVideoData>>{
}
