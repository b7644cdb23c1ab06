/*
 * Wraps one image resource model for the preview, turning its filter effect into a FilterData and
 * its image tags into FoodLabelData labels. Both are built once in the constructor, with the
 * labels loaded last. getResourcePath instead reads the model on each call, picking the crop file
 * when usable or else the original resource path.
 */
package com.uc.platform.home.publisher.editor.preview;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.common.util.b.FileUtils;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.editor.label.FoodLabelData;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;

import java.util.ArrayList;
import java.util.List;

public class PreviewResourceItem {
    public
    @NonNull
    PublisherImageResourceModel resourceModel = new PublisherImageResourceModel();
    public FilterData filterData;
    public boolean selected;
    /** Set on the first item when no shown image has a label yet and food marking is on. */
    public boolean showLabelHint;

    @NonNull
    public List<FoodLabelData> labels = new ArrayList<>();

    public PreviewResourceItem(@NonNull PublisherImageResourceModel resourceModel) {
        this.resourceModel = resourceModel;
        if (resourceModel != null) {
            // filterData is always null here, so a new FilterData is created for every item whose
            // model is non-null.
            if (filterData == null) {
                filterData = new FilterData();
            }
            // An empty filter path means no filter, and only a fixed name is set. Otherwise the
            // item is marked as an asset filter and takes the degree, name and path from the
            // model's filter effect.
            if (TextUtils.isEmpty(this.resourceModel.getEffectModel().getFilterEffectModel().getFilterPath())) {
                filterData.setFilterName("原片");
            } else {
                filterData.setAssets(true);
                filterData.setFilterDegree(this.resourceModel.getEffectModel().getFilterEffectModel().getFilterDegree());
                filterData.setFilterName(this.resourceModel.getEffectModel().getFilterEffectModel().getFilterName());
                filterData.setFilterPath(this.resourceModel.getEffectModel().getFilterEffectModel().getFilterPath());
            }
        }
        // Runs even for a null model; loadLabels returns early in that case.
        loadLabels();
    }

    // Prefers the cropped file while it still exists.
    @Nullable
    public final String getResourcePath() {
        String cropResourcePath = resourceModel.getEditModel().getCropResourcePath();
        if (!TextUtils.isEmpty(cropResourcePath) && FileUtils.exists(cropResourcePath)) {
            return cropResourcePath;
        }
        // Falls back here when the crop path is empty or its file no longer exists.
        return resourceModel.getResource().getPath();
    }

    private void loadLabels() {
        if (resourceModel == null) {
            return;
        }
        List<PublisherImageTagModel> imageTagModels = resourceModel.getExtraModel().getImageTagModels();
        for (PublisherImageTagModel tagModel : imageTagModels) {
            // Null tags are skipped, so labels can hold fewer entries than the model has tags.
            if (tagModel == null) {
                continue;
            }
            FoodLabelData label = new FoodLabelData();
            // FoodLabelData writes title, url, subtitle, id and color under the tag's keys amapId,
            // contentId, shopTitle, shopId and itemId, so each takes the tag value of that key.
            label.title = tagModel.getAmapId();
            label.url = tagModel.getContentId();
            label.desc = tagModel.getDesc();
            label.likeFlag = tagModel.getRecommend();
            label.subtitle = tagModel.getShopTitle();
            label.id = tagModel.getShopId();
            label.color = tagModel.getItemId();
            label.type = tagModel.getType();
            label.side = tagModel.getStyleCode();
            label.x = tagModel.getX();
            label.y = tagModel.getY();
            labels.add(label);
        }
    }
}
