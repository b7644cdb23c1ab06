/*
 * Keeps one process-wide list of publisher models, found by modelID, through which the publish
 * flow records each post's state and server content id, and through which the message store lists
 * failed posts and retries or deletes them. Every public method is synchronized on the single
 * instance, so the list is read and changed under one lock, and getModels hands out a copy. retry
 * calls PublisherUgcManager while still holding that lock.
 */
package com.uc.platform.home.publisher;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.uc.chihuo.MessageStore;
import com.uc.platform.home.publisher.manager.PublisherUgcManager;
import com.uc.platform.home.publisher.model.PublishState;
import com.uc.platform.home.publisher.model.PublisherModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 发布任务缓存：正在发布或已发布的内容模型，按 modelID 更新发布状态与服务端内容 id。
 * It is the message plugin's store: the posts whose publish failed are listed, published again
 * or deleted by their modelID.
 */
public final class PublisherTaskCache implements MessageStore {

    private static final PublisherTaskCache INSTANCE = new PublisherTaskCache();

    /**
     * Kept in insertion order; addModel is the only adder and removes any same modelID first, so
     * findModel's first match is the only one.
     */
    private final List<PublisherModel> models = new ArrayList<>();

    public static PublisherTaskCache getInstance() {
        return INSTANCE;
    }

    /**
     * A model already cached under the same modelID is replaced; the new one starts as posting.
     */
    public synchronized void addModel(@NonNull PublisherModel model) {
        // Removing first means re-adding a model with the same modelID leaves one entry, not two,
        // and the new one goes to the end.
        deleteModelById(model.getModelID());
        // Each added model starts as posting, whatever state it carried in.
        model.setPostStateCode(PublishState.EPublishState_Posting);
        models.add(model);
    }

    /**
     * An unknown modelId is ignored without error, here and in updateContentId.
     */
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
            // TextUtils.equals matches null to null, so a null id removes every model whose
            // modelID is null; deleteModelByContentId does the same with content ids.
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
        // Callers get a copy they can iterate while the publish flow changes the list, but the
        // models in it are the same objects.
        return new ArrayList<>(models);
    }

    @Override
    public synchronized ArrayList<Map> getFailedList() {
        ArrayList<Map> failed = new ArrayList<>();
        for (PublisherModel model : models) {
            // Only failed posts are listed, each as a map with the keys id, contentId, title, text
            // and images.
            if (model.getPostStateCode() == PublishState.EPublishState_Failed) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", model.getModelID());
                item.put("contentId", model.getContentID());
                item.put("title", model.getTitle());
                item.put("text", model.getText());
                item.put("images", model.getResourcePaths());
                failed.add(item);
            }
        }
        return failed;
    }

    @Override
    public synchronized int getFailedCount() {
        // Counts by building the whole failed list.
        return getFailedList().size();
    }

    /** Publishes the failed post again (PublisherUgcManager puts it back as posting). */
    @Override
    public synchronized int retry(String id) {
        PublisherModel model = findModel(id);
        // Returns -1 for an unknown id or a post that has not failed, and 0 once the publish is
        // handed on.
        if (model == null || model.getPostStateCode() != PublishState.EPublishState_Failed) {
            return -1;
        }
        model.setRetry(true);
        PublisherUgcManager.Holder.getInstance().preparePublishAsync(model);
        return 0;
    }

    @Override
    public synchronized int delete(String id) {
        PublisherModel model = findModel(id);
        // Only a failed post can be deleted here; a posting or published one returns -1 and stays.
        if (model == null || model.getPostStateCode() != PublishState.EPublishState_Failed) {
            return -1;
        }
        models.remove(model);
        return 0;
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
