package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<ArrayList<PublishImageData>> type argument of imagesLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublishImageDataListTypeToken extends TypeToken<MutableLiveData<ArrayList<PublishImageData>>> {
}
