package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<ArrayList<PublishFoodElement>> type argument of markFoodLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataMarkFoodListTypeToken extends TypeToken<MutableLiveData<ArrayList<PublishFoodElement>>> {
}
