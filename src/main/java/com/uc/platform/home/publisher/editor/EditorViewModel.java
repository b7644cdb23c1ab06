/*
 * Holds the state of an image editing screen: it reads launch flags from the intent's
 * "publisher_bundle", builds preview items from the shared draft model held by DraftKeys, and
 * publishes them and the current page, filter and image uri through lazily created LiveData.
 * loadIntent must run first, because it sets hasChecklist, shopPosition, fromOut and markable,
 * which buildItems, removeItem and submit all read. The items come either from the whole draft or
 * from one checklist shop's images, and they narrow to newly added images when there are any.
 * submit ends the step: when fromOut is 2, it hands a clone of the draft to saveFaqImages on a
 * background thread and posts finish; otherwise it clears new-add flags and posts a step number.
 */
package com.uc.platform.home.publisher.editor;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.uc.common.util.b.FileUtils;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.home.R;
import com.uc.platform.home.util.BitmapUtils;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.editor.label.LabelInfo;
import com.uc.platform.home.publisher.editor.preview.PreviewResourceItem;
import com.uc.platform.home.publisher.utils.PublishCacheUtils;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.manager.FaqImageBuilder;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;
import com.uc.platform.home.publisher.publish.util.BitmapCache;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditorViewModel extends AndroidViewModel {

    /**
     * Target width/height ratios for checkAutoClip; an image counts as matching when its ratio is
     * within THRESHOLD of any of them, or of 1.
     */
    private static final float RATIO_3_4 = 3f / 4f;
    private static final float RATIO_4_3 = 4f / 3f;
    private static final float RATIO_16_9 = 16f / 9f;
    private static final float THRESHOLD = 0.05f;

    /**
     * True only when the bundle's publisher_from_inner is 4; while true, checkAutoClip returns at
     * once, and submit's non-checklist branch resets it.
     */
    public boolean fromInner = false;

    /**
     * While true, items come from the checklist shop at shopPosition instead of the draft's own
     * images; submit clears it, so a second submit takes the other branch.
     */
    public boolean hasChecklist = false;

    /**
     * Defaults to 1 when the bundle or key is absent; only 1 lets checkAutoClip decode images, and
     * 2 both disables markable and sends submit down its early-return path.
     */
    public int fromOut = -1;
    public int shopPosition = -1;

    /**
     * Public and shared with observers: postItems posts this same list object, and buildItems may
     * replace the reference with the newly added subset.
     */
    public ArrayList<PreviewResourceItem> items;

    private MutableLiveData<ArrayList<PreviewResourceItem>> itemsLiveData;

    private MutableLiveData<String> pageIndexLiveData;

    private MutableLiveData<FilterData> filterLiveData;

    private MutableLiveData<String> filterNameLiveData;

    private MutableLiveData<Float> filterDegreeLiveData;

    private MutableLiveData<Uri> uriLiveData;

    private MutableLiveData<Boolean> toggleLiveData;

    private MutableLiveData<String> labelLiveData;

    private MutableLiveData<Integer> positionLiveData;

    private int editPosition = 0;

    public int cropIndex = -1;

    public int cropPosition = -1;

    private MutableLiveData<Integer> editPositionLiveData;

    private MutableLiveData<Boolean> markableLiveData;

    private MutableLiveData<Integer> stepLiveData;

    private MutableLiveData<String> clipTipLiveData;

    private MutableLiveData<Boolean> finishLiveData;

    /**
     * Set once in loadIntent before refreshItems, because updateFirstItemFlag reads it while
     * building items.
     */
    private boolean markable;

    /**
     * Set by removeItem on any removal and not cleared within this class.
     */
    public boolean itemRemoved;

    public EditorViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each getter creates its LiveData on first use, so observers and posters share one instance
     * per field; the check is not synchronized.
     */
    public final MutableLiveData<ArrayList<PreviewResourceItem>> getItemsLiveData() {
        if (itemsLiveData == null) {
            itemsLiveData = new MutableLiveData<>();
        }
        return itemsLiveData;
    }

    public final MutableLiveData<String> getPageIndexLiveData() {
        if (pageIndexLiveData == null) {
            pageIndexLiveData = new MutableLiveData<>();
        }
        return pageIndexLiveData;
    }

    public final MutableLiveData<FilterData> getFilterLiveData() {
        if (filterLiveData == null) {
            filterLiveData = new MutableLiveData<>();
        }
        return filterLiveData;
    }

    public final MutableLiveData<String> getFilterNameLiveData() {
        if (filterNameLiveData == null) {
            filterNameLiveData = new MutableLiveData<>();
        }
        return filterNameLiveData;
    }

    public final MutableLiveData<Float> getFilterDegreeLiveData() {
        if (filterDegreeLiveData == null) {
            filterDegreeLiveData = new MutableLiveData<>();
        }
        return filterDegreeLiveData;
    }

    public final MutableLiveData<Uri> getUriLiveData() {
        if (uriLiveData == null) {
            uriLiveData = new MutableLiveData<>();
        }
        return uriLiveData;
    }

    public final MutableLiveData<Boolean> getToggleLiveData() {
        if (toggleLiveData == null) {
            toggleLiveData = new MutableLiveData<>();
        }
        return toggleLiveData;
    }

    public final MutableLiveData<String> getLabelLiveData() {
        if (labelLiveData == null) {
            labelLiveData = new MutableLiveData<>();
        }
        return labelLiveData;
    }

    public final MutableLiveData<Integer> getPositionLiveData() {
        if (positionLiveData == null) {
            positionLiveData = new MutableLiveData<>();
        }
        return positionLiveData;
    }

    public final MutableLiveData<Integer> getEditPositionLiveData() {
        if (editPositionLiveData == null) {
            editPositionLiveData = new MutableLiveData<>();
        }
        return editPositionLiveData;
    }

    public final MutableLiveData<Boolean> getMarkableLiveData() {
        if (markableLiveData == null) {
            markableLiveData = new MutableLiveData<>();
        }
        return markableLiveData;
    }

    public final MutableLiveData<Integer> getStepLiveData() {
        if (stepLiveData == null) {
            stepLiveData = new MutableLiveData<>();
        }
        return stepLiveData;
    }

    public final MutableLiveData<String> getClipTipLiveData() {
        if (clipTipLiveData == null) {
            clipTipLiveData = new MutableLiveData<>();
        }
        return clipTipLiveData;
    }

    public final MutableLiveData<Boolean> getFinishLiveData() {
        if (finishLiveData == null) {
            finishLiveData = new MutableLiveData<>();
        }
        return finishLiveData;
    }

    /**
     * A null intent leaves every field at its default and posts nothing. Example for markable: no
     * checklist, enableMarkFood true, fromOut 1 and POI info present give true; the same with
     * fromOut 2 gives false.
     */
    public final void loadIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        fromInner = readFromInner(intent) == 4;
        hasChecklist = DraftKeys.getInstance().getCurrentModel().hasChecklistInfo();
        shopPosition = readShopPosition(intent);
        editPosition = readEditPosition(intent);
        fromOut = readFromOut(intent);
        boolean enablePersonality = DraftKeys.getInstance().getCurrentModel().enableMarkFood();
        markable = !hasChecklist && enablePersonality && fromOut
            != 2 && DraftKeys.getInstance().getCurrentModel().hasPoiInfo();
        boolean b = markable;
        refreshItems();
        // Both values go out through postValue, so observers receive them later on the main
        // thread, after the items posted by refreshItems.
        postEditPosition(editPosition);
        postMarkable(b);
    }

    public final void submit() {
        if (fromOut == 2) {
            // The clone is taken before the draft entry under publishKey is cleared on the next
            // lines, and the background task reads only that clone; finish is posted without
            // waiting for the save.
            final PublisherModel model = DraftKeys.getInstance().getCurrentModel().clone();
            BackgroundExecutor.execute(() -> saveFaqImages(model));
            DraftStore.getInstance().clear(DraftKeys.getInstance().publishKey);
            getFinishLiveData().postValue(true);
            return;
        }

        if (hasChecklist) {
            // Images of the edited shop are no longer treated as newly added
            final ArrayList<PublisherChecklistShopModel> shopModels =
                DraftKeys.getInstance().getCurrentModel().getChecklistModel().getShopModels();
            final int size = shopModels.size();
            // An out-of-range shopPosition, such as the default -1, changes no flags, but step 3
            // is still posted.
            if (shopPosition >= 0 && shopPosition < size) {
                final PublisherChecklistShopModel shopModel = shopModels.get(shopPosition);
                if (shopModel != null) {
                    for (PublisherImageResourceModel resource : shopModel.getImageResourceModels()) {
                        resource.setNewAdd(false);
                    }
                }
            }
            getStepLiveData().postValue(3);
            hasChecklist = false;
        } else {
            DraftKeys.getInstance().clearNewAddFlags();
            getStepLiveData().postValue(2);
            fromInner = false;
        }
    }

    /**
     * Builds then posts; because postItems uses postValue, the result reaches observers on the
     * main thread whichever thread calls this.
     */
    @WorkerThread
    void refreshItems() {
        buildItems();
        postItems();
    }

    /**
     * Each reader takes the "publisher_bundle" extra, and a missing bundle yields the same default
     * as a missing key: -1 here, 1 for from_out, -1 for shop position, 0 for edit position.
     */
    private static int readFromInner(@NonNull Intent intent) {
        final Bundle bundle = intent.getBundleExtra("publisher_bundle");
        if (bundle != null) {
            return bundle.getInt("publisher_from_inner", -1);
        }
        return -1;
    }

    private static int readFromOut(@NonNull Intent intent) {
        final Bundle bundle = intent.getBundleExtra("publisher_bundle");
        if (bundle != null) {
            return bundle.getInt("publisher_from_out", 1);
        }
        return 1;
    }

    private static int readShopPosition(@NonNull Intent intent) {
        final Bundle bundle = intent.getBundleExtra("publisher_bundle");
        if (bundle != null) {
            return bundle.getInt("publisher_shop_position", -1);
        }
        return -1;
    }

    private static int readEditPosition(@NonNull Intent intent) {
        final Bundle bundle = intent.getBundleExtra("publisher_bundle");
        if (bundle != null) {
            return bundle.getInt("publisher_edit_position", 0);
        }
        return 0;
    }

    /**
     * With an out-of-range shopPosition this returns before touching items, so refreshItems
     * reposts the previous list, if any. Example: a draft of 5 images with 2 marked new ends with
     * items holding just those 2; with none marked new, all 5 non-null images stay.
     */
    private void buildItems() {
        List<PublisherImageResourceModel> models;

        if (hasChecklist) {
            final ArrayList<PublisherChecklistShopModel> modelList =
                DraftKeys.getInstance().getCurrentModel().getChecklistModel().getShopModels();
            final int size = modelList.size();
            if (shopPosition < 0 || shopPosition >= size) {
                return;
            }
            final PublisherChecklistShopModel shopModel = modelList.get(shopPosition);
            models = shopModel.getImageResourceModels();
        } else {
            models = DraftKeys.getInstance().getCurrentModel().getImageResources();
        }

        if (items == null) {
            items = new ArrayList<>();
        }
        // The existing list is cleared in place, so a list already posted to observers empties too
        // until the next post.
        items.clear();

        final ArrayList<PreviewResourceItem> newItems = new ArrayList<>();

        for (PublisherImageResourceModel model : models) {
            if (model == null) {
                continue;
            }
            final PreviewResourceItem item = new PreviewResourceItem(model);
            items.add(item);
            if (model.isNewAdd()) {
                newItems.add(item);
            }
        }

        // Only the newly added images are shown when there are any
        if (!newItems.isEmpty()) {
            items = newItems;
        }

        // Both steps read the final items, after the narrowing to new images.
        updateFirstItemFlag();
        checkAutoClip();
    }

    // Flags the first item when no image has labels yet and food marking is allowed
    private void updateFirstItemFlag() {
        if (items == null || items.isEmpty()) {
            return;
        }

        boolean noLabel = true;
        for (PreviewResourceItem item : items) {
            if (!item.labels.isEmpty()) {
                noLabel = false;
                break;
            }
        }

        // Example: three items with empty labels and markable true flag item 0; a label on any
        // item clears the hint.
        items.get(0).showLabelHint = noLabel && markable;
    }

    /**
     * Stops at the first image whose ratio matches none of the targets and posts one tip. Images
     * that fail to decode are skipped, and with fromOut other than 1 nothing is decoded at all.
     */
    private void checkAutoClip() {
        if (fromInner) {
            return;
        }

        for (PreviewResourceItem item : items) {
            if (item == null) {
                continue;
            }

            final PublisherImageResourceModel resource = item.resourceModel;

            if (fromOut != 1) {
                continue;
            }

            final Bitmap bitmap = BitmapUtils.loadSampledBitmap(resource.getResourcePath());

            if (bitmap == null) {
                continue;
            }

            // Example: 1080x1920 gives 0.5625, which is more than 0.05 away from 0.75, 1, 1.333
            // and 1.778, so the tip is posted.
            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();

            boolean haveRatio = Math.abs(ratio - RATIO_16_9) < THRESHOLD
                || Math.abs(ratio - RATIO_4_3) < THRESHOLD
                || Math.abs(ratio - 1.0f) < THRESHOLD
                || Math.abs(ratio - RATIO_3_4) < THRESHOLD;

            if (!haveRatio) {
                final Application application = getApplication();
                final String tip;

                // The wording depends on how many items are shown, not on how many of them
                // mismatch.
                if (items.size() > 1) {
                    tip = application.getString(
                        R.string.publisher_editor_auto_clip_multiple_image);
                } else {
                    tip = application.getString(
                        R.string.publisher_editor_auto_clip_single_image);
                }

                getClipTipLiveData().postValue(tip);
                break;
            }
        }
    }

    /**
     * A null or empty list posts nothing, so observers keep the last value they received.
     */
    public void postItems() {
        if (items != null && !items.isEmpty()) {
            getItemsLiveData().postValue(items);
        }
    }

    /**
     * The position must be a valid index into items, since items.remove throws otherwise.
     */
    public final void removeItem(int position) {
        if (items == null || items.isEmpty()) {
            return;
        }

        itemRemoved = true;
        // The removed item's own model is looked up in the draft, or in the edited shop's
        // images, so the right image goes even when only a subset is shown.
        final PublisherImageResourceModel removed = items.remove(position).resourceModel;
        // indexOf compares with equals; an image found neither in the draft nor, in checklist
        // mode, in the shop leaves the draft unchanged and leaves only the preview list shorter.
        final int draftIndex = DraftKeys.getInstance().getCurrentModel().getImageResources()
            .indexOf(removed);
        if (draftIndex >= 0) {
            DraftKeys.getInstance().removeImageResource(draftIndex);
        } else if (hasChecklist) {
            final ArrayList<PublisherChecklistShopModel> shopModels =
                DraftKeys.getInstance().getCurrentModel().getChecklistModel().getShopModels();
            if (shopPosition >= 0 && shopPosition < shopModels.size()
                && shopModels.get(shopPosition) != null) {
                shopModels.get(shopPosition).getImageResourceModels().remove(removed);
            }
        }

        // Removing the last item goes straight to submit; otherwise the same index now points at
        // the item that moved into that slot.
        if (items.isEmpty()) {
            submit();
        } else {
            updateCurrent(position);
            getItemsLiveData().postValue(items);
        }
    }

    public void setToggle(boolean show) {
        getToggleLiveData().postValue(show);
    }

    private void postEditPosition(int position) {
        getEditPositionLiveData().postValue(position);
    }

    void postMarkable(boolean show) {
        getMarkableLiveData().postValue(show);
    }

    /**
     * Works on the draft's own images and never on a checklist shop. The index is resolved against
     * the newly added subset when one exists, as buildItems does, so it matches the preview
     * position. Example: draft [A, B new, C new] with index 1 selects C; out-of-range indices are
     * ignored.
     */
    public static void removeImageTag(int index, int tagIndex) {
        ArrayList<PublisherImageResourceModel> models = DraftKeys.getInstance().getCurrentModel()
            .getImageResources();
        final ArrayList<PublisherImageResourceModel> sourceList = new ArrayList<>();
        for (PublisherImageResourceModel current : models) {
            if (current == null) {
                continue;
            }
            if (current.isNewAdd()) {
                sourceList.add(current);
            }
        }
        if (!sourceList.isEmpty()) {
            models = sourceList;
        }
        if (index < 0 || index >= models.size()) {
            return;
        }
        final PublisherImageResourceModel model = models.get(index);
        if (model == null) {
            return;
        }
        final List<PublisherImageTagModel> list = model.getExtraModel().getImageTagModels();
        if (tagIndex < 0 || tagIndex >= list.size()) {
            return;
        }
        list.remove(tagIndex);
    }

    /**
     * Resolves index exactly as removeImageTag does, then copies only styleCode, x and y from info
     * into the existing tag.
     */
    public static void updateImageTag(int index, int tagIndex, @NonNull LabelInfo info) {
        ArrayList<PublisherImageResourceModel> models = DraftKeys.getInstance().getCurrentModel()
            .getImageResources();
        final ArrayList<PublisherImageResourceModel> sourceList = new ArrayList<>();
        for (PublisherImageResourceModel current : models) {
            if (current == null) {
                continue;
            }
            if (current.isNewAdd()) {
                sourceList.add(current);
            }
        }
        if (!sourceList.isEmpty()) {
            models = sourceList;
        }
        if (index < 0 || index >= models.size()) {
            return;
        }
        final PublisherImageResourceModel model = models.get(index);
        if (model == null) {
            return;
        }
        final List<PublisherImageTagModel> tagList = model.getExtraModel().getImageTagModels();
        if (tagIndex < 0 || tagIndex >= tagList.size()) {
            return;
        }
        final PublisherImageTagModel tagModel = tagList.get(tagIndex);
        tagModel.setStyleCode(info.styleCode);
        tagModel.setX(info.x);
        tagModel.setY(info.y);
    }

    /**
     * setValue must run on the main thread. Example: current 0 of 3 items sets "1/3" on Android,
     * where File.separator is "/". The uri and filter values are posted only for an index inside
     * items; a null filterData shows degree 1 and the origin filter name.
     */
    @MainThread
    public final void updateCurrent(int current) {
        if (items != null && !items.isEmpty()) {
            final StringBuilder builder = new StringBuilder(String.valueOf(current + 1));
            builder.append(File.separator).append(items.size());
            getPageIndexLiveData().setValue(builder.toString());
        }
        if (items != null && !items.isEmpty() && current >= 0 && current < items.size()) {
            final PreviewResourceItem item = items.get(current);
            if (item != null) {
                final FilterData filterData = item.filterData;
                getUriLiveData().postValue(getNecessaryUri(item));
                getFilterDegreeLiveData().postValue(filterData == null ? 1f : filterData.getFilterDegree());
                getFilterNameLiveData().postValue(filterData == null ? getApplication().getString(
                    R.string.publisher_filter_origin) : filterData.getFilterName());
            }
        }
    }

    // Prefers the cropped file, then the original, then the effect file, else the remote url
    private static Uri getNecessaryUri(@NonNull PreviewResourceItem item) {
        final String path = item.resourceModel.getEditModel().getCropResourcePath();

        if (!TextUtils.isEmpty(path) && FileUtils.exists(path)) {
            return Uri.fromFile(new File(path));
        }

        final String resourcePath = item.resourceModel.getResourcePath();

        if (!TextUtils.isEmpty(resourcePath) && FileUtils.exists(resourcePath)) {
            return Uri.fromFile(new File(resourcePath));
        }

        final String effectPath = item.resourceModel.getEffectPath();

        if (!TextUtils.isEmpty(effectPath) && FileUtils.exists(effectPath)) {
            return Uri.fromFile(new File(effectPath));
        }

        // Reached when none of the three local paths names an existing file; the url string is
        // parsed as is.
        return Uri.parse(item.resourceModel.getResource().getUrlString());
    }

    /**
     * Runs on the background thread from submit. Filter effects are applied to the cloned model
     * before the effect paths are read, then the paths, in draft order with null resources
     * skipped, become JSON dispatched as "faqImages" with event_faq_image_result.
     */
    private void saveFaqImages(PublisherModel model) {
        PublishCacheUtils.applyFilterEffects(model);
        BitmapCache.clear();

        final List<String> images = new ArrayList<>();

        for (PublisherImageResourceModel resource : model.getImageResources()) {
            if (resource == null) {
                continue;
            }

            images.add(resource.getEffectPath());
        }

        final String json = FaqImageBuilder.Holder.getInstance().buildFaqImageJson(images);
        final Bundle bundle = new Bundle();
        bundle.putString("faqImages", json);
        new NavigationImpl().dispatch("event_faq_image_result", bundle);
    }
}
