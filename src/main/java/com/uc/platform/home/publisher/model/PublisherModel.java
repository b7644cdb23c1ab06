/*
 * Holds one post as it is composed, saved as a local draft and published: its text, its image and
 * video resource lists, the info, extra and checklist sub-models, identity and state values, and
 * campaign fields. Fastjson writes fields under their JSONField names, while fields and accessors
 * marked serialize=false stay out of the output. The query methods read the regular image list
 * together with the checklist model, so image and filter checks cover both sources. clone builds a
 * new instance that shares the sub-models and resource lists with the source but gets fresh copies
 * of imagePaths and both food lists.
 */
package com.uc.platform.home.publisher.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.common.collect.Lists;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistModel;
import com.uc.platform.home.publisher.model.extra.PublishExtraModel;
import com.uc.platform.home.publisher.model.info.PublisherFoodInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherInfoModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.PublisherVideoResourceModel;
import com.uc.platform.home.publisher.model.resource.effect.PublisherFilterEffectModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;
import com.uc.platform.home.publisher.publish.info.description.PublishVerifyData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublisherModel implements Serializable {

    /**
     * Starts as an empty string and is carried over unchanged by clone.
     */
    @JSONField(name = "dataKey")
    private String dataKey = "";

    @JSONField(name = "title")
    private String title = "";

    @JSONField(name = "text")
    @NonNull
    private String text = "";

    @JSONField(name = "imageResources")
    @NonNull
    private ArrayList<PublisherImageResourceModel> imageResources = new ArrayList<>();

    @JSONField(name = "videoResourceModels")
    @NonNull
    private ArrayList<PublisherVideoResourceModel> videoResourceModels = new ArrayList<>();

    @JSONField(name = "infoModel")
    @NonNull
    private PublisherInfoModel infoModel = new PublisherInfoModel();

    @JSONField(name = "extraModel")
    @NonNull
    private PublishExtraModel extraModel = new PublishExtraModel();

    @JSONField(name = "checklistModel")
    @NonNull
    private PublisherChecklistModel checklistModel = new PublisherChecklistModel();

    /**
     * The empty default never survives construction, because the constructor overwrites it with a
     * timestamp string.
     */
    @JSONField(name = "modelID")
    @NonNull
    private String modelID = "";

    @JSONField(name = "contentID")
    @NonNull
    private String contentID = "";

    /**
     * A new model starts in the posting state until a caller moves it on with setPostStateCode.
     */
    @JSONField(name = "postStateCode")
    @NonNull
    private PublishState postStateCode = PublishState.EPublishState_Posting;

    /**
     * Stays 0 until a caller records a post time.
     */
    @JSONField(name = "postTime")
    private long postTime = 0L;

    /**
     * Has no initializer here; the constructor supplies an empty list so a new model never starts
     * with null.
     */
    @JSONField(name = "imagePaths")
    @NonNull
    private ArrayList<String> imagePaths;


    @JSONField(name = "saveTime")
    private long saveTime;

    @JSONField(name = "activityId")
    private String activityId;

    /**
     * The JSON key uses a snake_case name that differs from the field name, so stored data must
     * use aggregation_id.
     */
    @JSONField(name = "aggregation_id")
    private String aggregationId;

    @JSONField(name = "challengeId")
    private String challengeId;

    @JSONField(name = "periodID")
    private String periodID;

    @JSONField(name = "periodStartTime")
    private long periodStartTime;

    @JSONField(name = "periodEndTime")
    private long periodEndTime;

    /**
     * May be null until set; clone turns a null list into an empty one.
     */
    @JSONField(name = "recoFoodList")
    private ArrayList<PublisherFoodInfoModel> recoFoodList;

    @JSONField(name = "dislikeFoodList")
    private ArrayList<PublisherFoodInfoModel> dislikeFoodList;

    /**
     * Kept out of JSON, so a saved draft reloads with false; getContentType picks its label from
     * this flag.
     */
    @JSONField(serialize = false)
    private boolean pureText;

    /**
     * Kept out of JSON, like the flags below, so it lives only in memory.
     */
    @JSONField(serialize = false)
    private String verifyStatus;

    // 本地草稿恢复后定位图片所在的位置
    @JSONField(serialize = false)
    private int imagePosition = -1;

    /* 是否重新上传 */
    @JSONField(serialize = false)
    private boolean retry;

    /**
     * Not serialized and not set by clone, so a clone starts with null here.
     */
    @JSONField(serialize = false)
    private PublishVerifyData publishVerifyData;

    public PublisherModel() {
        // Turns the creation time in milliseconds into the ID, so time 12345 gives "12345"; clone
        // overwrites it with the source ID afterwards.
        this.modelID = String.valueOf(System.currentTimeMillis());
        imagePaths = new ArrayList<>();
    }

    public void setSaveTime(long time) {
        this.saveTime = time;
    }

    public long getSaveTime() {
        return this.saveTime;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this model.
     */
    public void setImagePaths(ArrayList<String> paths) {
        this.imagePaths = paths;
    }

    public ArrayList<String> getImagePaths() {
        return this.imagePaths;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public long getPostTime() {
        return postTime;
    }

    public PublishState getPostStateCode() {
        return postStateCode;
    }

    public void setPostStateCode(PublishState postStateCode) {
        this.postStateCode = postStateCode;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(@NonNull String modelID) {
        this.modelID = modelID;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public void setText(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    public ArrayList<PublisherImageResourceModel> getImageResources() {
        return imageResources;
    }

    /**
     * Keeps the given list by reference, so clones made earlier that share the old list no longer
     * see the new one.
     */
    public void setImageResources(@NonNull ArrayList<PublisherImageResourceModel> models) {
        this.imageResources = models;
    }

    @NonNull
    public ArrayList<PublisherVideoResourceModel> getVideoResourceModels() {
        return videoResourceModels;
    }

    public void setVideoResourceModels(@NonNull ArrayList<PublisherVideoResourceModel> models) {
        this.videoResourceModels = models;
    }

    @NonNull
    public PublisherInfoModel getInfoModel() {
        return infoModel;
    }

    public void setInfoModel(@NonNull PublisherInfoModel model) {
        this.infoModel = model;
    }

    @NonNull
    public PublishExtraModel getExtraModel() {
        return extraModel;
    }

    public void setExtraModel(@NonNull PublishExtraModel model) {
        this.extraModel = model;
    }

    @NonNull
    public PublisherChecklistModel getChecklistModel() {
        return checklistModel;
    }

    public void setChecklistModel(@NonNull PublisherChecklistModel model) {
        this.checklistModel = model;
    }

    public ArrayList<PublisherFoodInfoModel> getRecoFoodList() {
        return recoFoodList;
    }

    public void setRecoFoodList(ArrayList<PublisherFoodInfoModel> recoFoodList) {
        this.recoFoodList = recoFoodList;
    }

    public ArrayList<PublisherFoodInfoModel> getDislikeFoodList() {
        return dislikeFoodList;
    }

    public void setDislikeFoodList(ArrayList<PublisherFoodInfoModel> dislikeFoodList) {
        this.dislikeFoodList = dislikeFoodList;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getPeriodID() {
        return periodID;
    }

    public void setPeriodID(String periodID) {
        this.periodID = periodID;
    }

    public long getPeriodStartTime() {
        return periodStartTime;
    }

    public void setPeriodStartTime(long periodStartTime) {
        this.periodStartTime = periodStartTime;
    }

    public long getPeriodEndTime() {
        return periodEndTime;
    }

    public void setPeriodEndTime(long periodEndTime) {
        this.periodEndTime = periodEndTime;
    }

    @JSONField(serialize = false)
    public boolean isPureText() {
        return pureText;
    }

    @JSONField(serialize = false)
    public void setPureText(boolean pureText) {
        this.pureText = pureText;
    }

    @JSONField(serialize = false)
    public String getVerifyStatus() {
        return verifyStatus;
    }

    @JSONField(serialize = false)
    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    @JSONField(serialize = false)
    public int getImagePosition() {
        return imagePosition;
    }

    @JSONField(serialize = false)
    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    @JSONField(serialize = false)
    public boolean isRetry() {
        return retry;
    }

    @JSONField(serialize = false)
    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * True when there are regular images or the checklist reports an image, so a post whose
     * pictures are all in the checklist still counts.
     */
    public boolean hasImageModels() {
        return !getImageResources().isEmpty()
            || getChecklistModel().hasImage();
    }

    /**
     * Looks only at the video list, so an empty list means no video.
     */
    public boolean hasVideoModels() {
        return !getVideoResourceModels().isEmpty();
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no text.
     */
    public boolean hasText() {
        return !TextUtils.isEmpty(getText());
    }

    /**
     * Checks regular images first and returns on the first one that has a non-empty filter path
     * and a degree above 0. A path with degree 0 does not count. The checklist decides the result
     * only when no regular image qualifies and the checklist has an image.
     */
    @JSONField(serialize = false)
    public boolean hasFilterEffect() {
        for (PublisherImageResourceModel model : imageResources) {
            PublisherFilterEffectModel effectModel = model.getEffectModel().getFilterEffectModel();
            String filterPath = effectModel.getFilterPath();
            float strength = effectModel.getFilterDegree();
            if (!TextUtils.isEmpty(filterPath) && strength > 0) {
                return true;
            }
        }

        if (checklistModel.hasImage()) {
            return checklistModel.hasFilterEffect();
        }
        return false;
    }

    @JSONField(serialize = false)
    public ArrayList<PublisherImageResourceModel> getChecklistImages() {
        // Copies into a new list, so callers can add or remove entries without touching the
        // checklist; the image models themselves are shared.
        ArrayList<PublisherImageResourceModel> list = new ArrayList<>();
        list.addAll(checklistModel.getImageModels());
        return list;
    }

    /**
     * 清理帖子的普通图片模型
     */
    @JSONField(serialize = false)
    public void clearImageModels() {
        // Clears the list in place, so a clone sharing this list loses its images too; checklist
        // images are kept.
        getImageResources().clear();
    }

    /**
     * 是否有checklist相关信息
     */
    @JSONField(serialize = false)
    public boolean hasChecklistInfo() {
        // True if the checklist has a title or at least one shop; the getter name getTittle is
        // used as declared.
        return !TextUtils.isEmpty(checklistModel.getTittle())
            || !checklistModel.getShopModels().isEmpty();
    }

    /**
     * 是否允许标记美食
     */
    @JSONField(serialize = false)
    public boolean enableMarkFood() {
        // Delegates entirely to the POI sub-model.
        return infoModel.getPoiInfoModel().enableMarkFood();
    }

    /**
     * 是否有poi信息
     */
    @JSONField(serialize = false)
    public boolean hasPoiInfo() {
        // Either a shop ID or a map ID is enough to count as having POI info.
        return !TextUtils.isEmpty(infoModel.getPoiInfoModel().getShopId()) ||
            !TextUtils.isEmpty(infoModel.getPoiInfoModel().getMapId());
    }

    @JSONField(serialize = false)
    @NonNull
    public ArrayList<String> getResourcePaths() {
        // Paths follow the order of imageResources, one entry per image, including any null path a
        // model returns.
        ArrayList<String> paths = new ArrayList<>();
        for (PublisherImageResourceModel model : imageResources) {
            paths.add(model.getResourcePath());
        }
        return paths;
    }

    @JSONField(serialize = false)
    @NonNull
    public ArrayList<String> getChecklistResourcePaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Goes through getChecklistImages, so it reads a copy of the checklist image list and
        // keeps its order.
        for (PublisherImageResourceModel model : getChecklistImages()) {
            paths.add(model.getResourcePath());
        }
        return paths;
    }

    @JSONField(serialize = false)
    @NonNull
    public String getFoodLabelString() {
        // Collects the tag models of every regular image in order before joining them, so tags
        // from all images end up in one string.
        List<PublisherImageTagModel> list = new ArrayList<>();
        StringBuilder result = new StringBuilder("");
        for (PublisherImageResourceModel imageResourceModel : imageResources) {
            list.addAll(imageResourceModel.getExtraModel().getImageTagModels());
        }

        for (PublisherImageTagModel tagModel : list) {
            // Null tags and tags with empty descriptions are skipped, so they leave no empty slots
            // between separators.
            if (tagModel != null) {
                String desc = tagModel.getDesc();
                if (!TextUtils.isEmpty(desc)) {
                    result.append(desc);
                    result.append("|");
                }
            }
        }
        String res = result.toString();
        if (!TextUtils.isEmpty(res)) {
            // Removes the trailing separator: descriptions "A", "" and "B" build "A|B|", which
            // becomes "A|B". The guard keeps an empty result as "" instead of cutting an empty
            // string.
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }

    @JSONField(serialize = false)
    @NonNull
    public int getFilterImageCount() {
        int count = 0;
        for (PublisherImageResourceModel imageResourceModel : imageResources) {
            if (imageResourceModel != null) {
                String filterPath = imageResourceModel.getFilterPath();
                if (!TextUtils.isEmpty(filterPath)) {
                    count++;
                }
            }
        }
        return count;
    }

    @JSONField(serialize = false)
    @NonNull
    public String getContentType() {
        if (isPureText()) {
            return "textonly";
        } else {
            return "imagetext";
        }
    }

    @JSONField(serialize = false)
    public PublishVerifyData getPublishVerifyData() {
        return publishVerifyData;
    }

    @JSONField(serialize = false)
    public void setPublishVerifyData(PublishVerifyData publishVerifyData) {
        this.publishVerifyData = publishVerifyData;
    }

    public String getAggregationId() {
        return aggregationId;
    }

    public void setAggregationId(String aggregationId) {
        this.aggregationId = aggregationId;
    }

    @NonNull
    @Override
    public PublisherModel clone() {
        PublisherModel model = new PublisherModel();
        model.setDataKey(dataKey);
        model.setTitle(title);
        model.setText(text);
        // The resource lists and the info, extra and checklist models are passed by reference, so
        // changing their contents through the clone also changes the source.
        model.setImageResources(imageResources);
        model.setVideoResourceModels(videoResourceModels);
        model.setInfoModel(infoModel);
        model.setExtraModel(extraModel);
        model.setChecklistModel(checklistModel);
        model.setModelID(modelID);
        model.setContentID(contentID);
        model.setPostStateCode(postStateCode);
        model.setPostTime(postTime);
        // imagePaths is copied into a new list, so adding or removing paths on one model leaves
        // the other alone.
        model.setImagePaths(new ArrayList<>(imagePaths));
        model.setSaveTime(saveTime);
        model.setActivityId(activityId);
        model.setChallengeId(challengeId);
        model.setPeriodID(periodID);
        model.setPeriodStartTime(periodStartTime);
        model.setPeriodEndTime(periodEndTime);
        model.setPureText(pureText);
        model.setVerifyStatus(verifyStatus);
        model.setImagePosition(imagePosition);
        model.setRetry(retry);
        // Guava copies the food lists, and a null source list becomes an empty list, so a clone
        // never has null food lists.
        model.setRecoFoodList(recoFoodList == null ? new ArrayList<>() : Lists.newArrayList(recoFoodList));
        model.setDislikeFoodList(dislikeFoodList == null ? new ArrayList<>() : Lists.newArrayList(dislikeFoodList));
        model.setAggregationId(aggregationId);
        return model;
    }

    @Override
    public String toString() {
        // Prints every field except publishVerifyData, with string values wrapped in single
        // quotes.
        return "PublisherModel{" +
            "dataKey='" + dataKey + '\'' +
            ", title='" + title + '\'' +
            ", text='" + text + '\'' +
            ", imageResources=" + imageResources +
            ", videoResourceModels=" + videoResourceModels +
            ", infoModel=" + infoModel +
            ", extraModel=" + extraModel +
            ", checklistModel=" + checklistModel +
            ", modelID='" + modelID + '\'' +
            ", contentID='" + contentID + '\'' +
            ", postStateCode=" + postStateCode +
            ", postTime=" + postTime +
            ", imagePaths=" + imagePaths +
            ", saveTime=" + saveTime +
            ", activityId='" + activityId + '\'' +
            ", challengeId='" + challengeId + '\'' +
            ", periodID='" + periodID + '\'' +
            ", periodStartTime=" + periodStartTime +
            ", periodEndTime=" + periodEndTime +
            ", recoFoodList=" + recoFoodList +
            ", dislikeFoodList=" + dislikeFoodList +
            ", pureText=" + pureText +
            ", verifyStatus='" + verifyStatus + '\'' +
            ", imagePosition=" + imagePosition +
            "', retry=" + retry +
            "', aggregationId" + aggregationId +
            '\'' +
            '}';
    }
}
