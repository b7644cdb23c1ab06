package com.uc.platform.home.publisher;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.uc.platform.home.publisher.model.PublishState;
import com.uc.platform.home.publisher.model.PublisherModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发布任务缓存：正在发布或已发布的内容模型，按 modelID 更新发布状态与服务端内容 id
 */
public final class PublisherTaskCache {

    private static final PublisherTaskCache INSTANCE = new PublisherTaskCache();

    private final List<PublisherModel> models = new ArrayList<>();

    public static PublisherTaskCache getInstance() {
        return INSTANCE;
    }

    /**
     * A model already cached under the same modelID is replaced; the new one starts as posting.
     */
    public synchronized void addModel(@NonNull PublisherModel model) {
        deleteModelById(model.getModelID());
        model.setPostStateCode(PublishState.EPublishState_Posting);
        models.add(model);
    }

    public synchronized void updatePublishState(String modelId, PublishState state) {
        PublisherModel model = findModel(modelId);
        if (model != null) {
            model.setPostStateCode(state);
        }
    }

    public synchronized void updateContentId(String modelId, String contentId) {
        PublisherModel model = findModel(modelId);
        if (model != null) {
            model.setContentID(contentId);
        }
    }

    public synchronized void deleteModelById(String modelId) {
        Iterator<PublisherModel> it = models.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getModelID(), modelId)) {
                it.remove();
            }
        }
    }

    public synchronized void deleteModelByContentId(String contentId) {
        Iterator<PublisherModel> it = models.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getContentID(), contentId)) {
                it.remove();
            }
        }
    }

    @NonNull
    public synchronized List<PublisherModel> getModels() {
        return new ArrayList<>(models);
    }

    private PublisherModel findModel(String modelId) {
        for (PublisherModel model : models) {
            if (TextUtils.equals(model.getModelID(), modelId)) {
                return model;
            }
        }
        return null;
    }
}
