/*
 * Process-wide singleton holding the draft being edited. publishKey names that draft, and
 * getCurrentModel resolves it lazily: first from the in-memory map, then from DraftStore, and
 * finally by creating a fresh PublisherModel, caching the result under that key. The editing
 * methods act on that resolved model: they add, move and remove pictures of the post or of
 * checklist shops, and set topic, POI and checklist data. Pictures added through addImageResources
 * or addShopImageResources carry a newAdd flag. The removeNew methods can therefore roll a picking
 * session back, while clearNewAddFlags commits the post's pictures. beginPublish must set the key
 * before editing, since lookups use publishKey.
 */
package com.uc.platform.home.publisher.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopItem;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存当前编辑的 Key
 */
public final class DraftKeys {
    /**
     * Publish types accepted by isSupportedType; of these, "list" and "normal" also get a content
     * type in createModel.
     */
    public static final Set<String> SUPPORTED_TYPES;

    static {
        SUPPORTED_TYPES = new HashSet<>();
        SUPPORTED_TYPES.add("normal");
        SUPPORTED_TYPES.add("list");
        SUPPORTED_TYPES.add("faq");
    }

    /**
     * In-memory cache of models keyed by publish key; loadModel fills it and clear removes the
     * current entry.
     */
    private Map<String, PublisherModel> models = new HashMap<>();

    public String publishKey;//当前的编辑的draftKey
    /**
     * When non-null, it takes precedence over the map in both getCurrentModel and
     * peekCurrentModel; clear resets it to null.
     */
    public PublisherModel currentModel;//当前编辑的Model

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization guarantees that happens once.
     */
    static final class SingletonHolder {
        private static final DraftKeys INSTANCE = new DraftKeys();
    }

    private DraftKeys() {

    }

    public static DraftKeys getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 开始编辑
     */
    public final void beginPublish(String key) {
        // An empty or null key is rejected, because isPublishing treats an empty key as not
        // publishing.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("key can not be null");
        }
        new StringBuilder("beginPublish:").append(key);
        // Only the key changes; currentModel is left as it is and still takes precedence over the
        // map lookup.
        this.publishKey = key;
    }

    public final boolean isPublishing() {
        return !TextUtils.isEmpty(publishKey);
    }

    /**
     * 是否支持的发布类型
     */
    public static boolean isSupportedType(String type) {
        if (TextUtils.isEmpty(type)) return false;
        return SUPPORTED_TYPES.contains(type);
    }

    /**
     * 获取正在编辑的 Model
     */
    @NonNull
    public final PublisherModel getCurrentModel() {
        // Lookup order is the explicitly set currentModel, then the cached model for publishKey,
        // then loadModel, which reads the draft store or creates a model. The result is therefore
        // never null.
        if (currentModel != null) return currentModel;
        new StringBuilder("getCurrentModel key:").append(publishKey);
        PublisherModel model = models.get(publishKey);
        return model == null ? loadModel(publishKey) : model;
    }

    /**
     * Like getCurrentModel, but it never loads or creates a model; it returns null when nothing is
     * set or cached for publishKey.
     */
    public final PublisherModel peekCurrentModel() {
        if (currentModel != null) return currentModel;
        return models.get(publishKey);
    }

    /**
     * Stores the loaded or created model in the cache under publishKey, so later getCurrentModel
     * calls reuse it instead of reading the draft store again.
     */
    private PublisherModel loadModel(String key) {
        PublisherModel model = DraftStore.getInstance().loadDraft(key);
        if (model == null) {
            model = createModel(key);
        }
        models.put(publishKey, model);
        return model;
    }

    /**
     * Static, so a model can be built without touching the cache. "list" gets content type
     * check_list and "normal" gets image_text; any other key, such as "faq", keeps the model's
     * default. The key is stored as the data key in every case.
     */
    public static PublisherModel createModel(String key) {
        PublisherModel model = new PublisherModel();
        if (TextUtils.equals(key, "list")) {
            model.getExtraModel().setDataContentType("check_list");
        }
        if (TextUtils.equals(key, "normal")) {
            model.getExtraModel().setDataContentType("image_text");
        }
        model.setDataKey(key);
        return model;
    }

    /**
     * 添加图片资源
     */
    public final void addImageResources(@NonNull ArrayList<PublishOriginResource> resources) {
        ArrayList<PublisherImageResourceModel> imageList = getCurrentModel().getImageResources();
        // Each resource either replaces the resource of a newAdd entry with the same path or
        // becomes a new entry flagged newAdd. For example, with [A(new)] and resources [A', B],
        // A's entry gets A' and B is appended. An entry with that path but newAdd false is not
        // matched, so a second entry is appended.
        for (PublishOriginResource resource : resources) {
            PublisherImageResourceModel existingModel = findNewAddedModel(resource, getCurrentModel().getImageResources());
            if (existingModel == null) {
                existingModel = new PublisherImageResourceModel();
                existingModel.setNewAdd(true);
                imageList.add(existingModel);
            }
            existingModel.setResource(resource);
        }
        getCurrentModel().setImageResources(imageList);
    }

    /**
     * 添加图片资源
     */
    public final void addShopImageResources(@NonNull ArrayList<PublishOriginResource> resources, int shopPosition) {
        ArrayList<PublisherChecklistShopModel> shopModels = getCurrentModel().getChecklistModel().getShopModels();
        int shopCount = shopModels.size();
        // An out-of-range shop position adds nothing.
        if (shopPosition < 0 || shopPosition >= shopCount) return;
        ArrayList<PublisherImageResourceModel> imageList = shopModels.get(shopPosition).getImageResourceModels();
        // Same reuse rule as addImageResources, applied to this shop's pictures.
        for (PublishOriginResource resource : resources) {
            PublisherImageResourceModel existingModel = findNewAddedModel(resource, imageList);
            if (existingModel == null) {
                existingModel = new PublisherImageResourceModel();
                existingModel.setNewAdd(true);
                imageList.add(existingModel);
            }
            existingModel.setResource(resource);
        }
        shopModels.get(shopPosition).setImageResourceModels(imageList);
    }

    /**
     * Marks every picture of the post as committed, so removeNewImageResources keeps them and
     * findNewAddedModel no longer reuses them; checklist shop pictures keep their flags.
     */
    public final void clearNewAddFlags() {
        for (PublisherImageResourceModel model : getCurrentModel().getImageResources()) {
            model.setNewAdd(false);
        }
    }

    /**
     * 添加图片资源
     */
    public final void addImageResource(@NonNull PublishOriginResource resource) {
        PublisherModel model = getCurrentModel();
        // Appended without the newAdd flag and without a same-path check, so
        // removeNewImageResources never removes this entry.
        PublisherImageResourceModel imgResModel = new PublisherImageResourceModel();
        imgResModel.setResource(resource);
        model.getImageResources().add(imgResModel);
    }

    /**
     * Undoes addImageResources by dropping every post picture still flagged newAdd.
     */
    public final void removeNewImageResources() {
        removeNewAddedModels(getCurrentModel().getImageResources());
    }

    /**
     * 移除新添加的图片资源
     */
    public final void removeNewShopImageResources() {
        // Null shop entries are skipped; each remaining shop loses its pictures still flagged
        // newAdd.
        for (PublisherChecklistShopModel shopModel : getCurrentModel().getChecklistModel().getShopModels()) {
            if (shopModel == null) continue;
            removeNewAddedModels(shopModel.getImageResourceModels());
        }
    }

    /**
     * 移除新添加的图片资源
     */
    private static void removeNewAddedModels(@NonNull ArrayList<PublisherImageResourceModel> models) {
        // Removing through the iterator avoids ConcurrentModificationException; null entries stay
        // in the list.
        Iterator<PublisherImageResourceModel> it = models.iterator();
        while (it.hasNext()) {
            PublisherImageResourceModel model = it.next();
            if (model == null) continue;
            if (model.isNewAdd()) {
                it.remove();
            }
        }
    }

    /**
     * 移除清单中某个商店的图片资源
     */
    public final void removeChecklistImageResource(int shopPosition, int position) {
        ArrayList<PublisherChecklistShopModel> shopModels = getCurrentModel().getChecklistModel().getShopModels();
        if (shopPosition < 0 || shopPosition >= shopModels.size()) return;
        ArrayList<PublisherImageResourceModel> list = shopModels.get(shopPosition).getImageResourceModels();
        // Out-of-range shop or picture positions remove nothing.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    /**
     * 交换资源位置
     */
    public final void switchImageResourcePosition(int fromPosition, int toPosition) {
        new StringBuilder("switchImageResourcePosition: fromPosition is ").append(fromPosition);
        new StringBuilder("switchImageResourcePosition: toPosition is ").append(toPosition);
        ArrayList<PublisherImageResourceModel> list = getCurrentModel().getImageResources();
        int size = list.size();
        // Both positions must index the current list, or nothing moves.
        if (fromPosition < 0 || fromPosition >= size || toPosition < 0 || toPosition >= size) {
            return;
        }
        // This moves rather than swaps: [a,b,c,d] from 0 to 2 becomes [b,c,a,d]. The insert index
        // stays valid because toPosition is at most size-1, which equals the shortened list's
        // size.
        PublisherImageResourceModel model = list.remove(fromPosition);
        list.add(toPosition, model);
    }

    /**
     * Moves a picture of the checklist's shop at shopPosition, as switchImageResourcePosition does
     * for the post's pictures; out-of-range positions move nothing.
     */
    public final void switchChecklistImageResourcePosition(int shopPosition, int fromPosition, int toPosition) {
        ArrayList<PublisherChecklistShopModel> shopModels = getCurrentModel().getChecklistModel().getShopModels();
        if (shopPosition < 0 || shopPosition >= shopModels.size()) return;
        ArrayList<PublisherImageResourceModel> list = shopModels.get(shopPosition).getImageResourceModels();
        int size = list.size();
        if (fromPosition < 0 || fromPosition >= size || toPosition < 0 || toPosition >= size) {
            return;
        }
        list.add(toPosition, list.remove(fromPosition));
    }

    /**
     * 移除资源
     */
    public final void removeImageResource(int position) {
        new StringBuilder("removeImageResource: position is ").append(position);
        // Uses peekCurrentModel, so removing never loads or creates a draft; with nothing cached,
        // it does nothing.
        PublisherModel model = peekCurrentModel();
        if (model == null) return;
        ArrayList<PublisherImageResourceModel> list = model.getImageResources();
        int size = list.size();
        if (position >= 0 && position < size) {
            list.remove(position);
        }
    }

    /**
     * 设置话题信息
     */
    public final void setTopicInfoModel(@Nullable PublisherTopicInfoModel model) {
        getCurrentModel().getInfoModel().setTopicInfoModel(model);
    }

    /**
     * 设置 POI 信息
     */
    public final void setPoiInfoModel(@Nullable PublisherPoiInfoModel model) {
        getCurrentModel().getInfoModel().setPoiInfoModel(model);
    }

    /**
     * 复用新添加的图片资源模型
     */
    @Nullable
    private static PublisherImageResourceModel findNewAddedModel(@NonNull PublishOriginResource resource, ArrayList<PublisherImageResourceModel> list) {
        if (list == null || list.isEmpty()) return null;
        for (PublisherImageResourceModel model : list) {
            // Paths are compared with TextUtils.equals, so two null paths count as equal. Only
            // entries still flagged newAdd qualify, and the first match wins.
            if (!TextUtils.equals(model.getResource().getPath(), resource.getPath())) continue;
            if (!model.isNewAdd()) continue;
            return model;
        }
        return null;
    }


    /**
     * 设置清单标题
     */
    public final void setChecklistTitle(@NonNull String title) {
        getCurrentModel().getChecklistModel().setTittle(title);
    }

    /**
     * 设置商店模型
     */
    public final void setChecklistShops(@NonNull List<ChecklistShopItem> shopItems) {
        PublisherModel model = getCurrentModel();
        ArrayList<PublisherChecklistShopModel> shopModels = new ArrayList<>();
        // Builds a fresh shop list that replaces the checklist's previous one. Each shop copies
        // the item's fields, and its pictures are the items' own resourceModel objects, skipping
        // images whose resourceModel is null.
        for (ChecklistShopItem item : shopItems) {
            PublisherChecklistShopModel shopModel = new PublisherChecklistShopModel();
            shopModel.setLat(item.lat);
            shopModel.setLon(item.lon);
            shopModel.setMapId(item.mapId);
            shopModel.setCityName(item.cityName);
            shopModel.setShopCover(item.shopCover);
            shopModel.setShopId(item.shopId);
            shopModel.setShopName(item.shopName);
            shopModel.setShopPrice(item.shopPrice);
            shopModel.setShopType(item.shopType);
            shopModel.setWannaCount(item.wannaCount);
            shopModel.setShopDescribe(item.shopDescribe);
            shopModel.setShopAddress(item.shopAddress);

            ArrayList<PublisherImageResourceModel> imageResourceModels = new ArrayList<>();
            for (PublishImageData imageData : item.imageList) {
                if (imageData.resourceModel == null) continue;
                imageResourceModels.add(imageData.resourceModel);
            }
            shopModel.setImageResourceModels(imageResourceModels);
            shopModels.add(shopModel);
        }
        model.getChecklistModel().setShopModels(shopModels);
    }

    /**
     * 移除商店
     */
    public final void removeShop(int location) {
        PublisherModel model = getCurrentModel();
        if (model == null) return;
        model.getChecklistModel().removeShop(location);
    }

    public final void setPoiRating(String rating) {
        getCurrentModel().getInfoModel().getPoiInfoModel().setRating(rating);
    }

    /**
     * 清理
     */
    public final void clear() {
        // Drops the cached model for the current key and empties publishKey, so isPublishing
        // returns false until beginPublish sets a new key.
        PlatformLog.i("PublisherDataManager", "clear");
        models.remove(publishKey);
        publishKey = "";
        currentModel = null;
    }
}
