package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistModel;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<PublisherChecklistModel> type argument of checklistLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataPublisherChecklistModelTypeToken extends TypeToken<MutableLiveData<PublisherChecklistModel>> {
}
