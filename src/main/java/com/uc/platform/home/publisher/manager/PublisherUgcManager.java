/*
 * Drives a single post from a PublisherModel to the UGC service and back into the app. A publish
 * entry point queues work on BackgroundExecutor, resetPublishState gives the run a fresh
 * repository and uploader, and the fill methods copy the model into a PublishUgcData. Text-only
 * posts go straight to startUgc; posts with pictures are prepared, compressed and uploaded first,
 * and the upload callback returns through fillUploadedImages into startUgc. Results update
 * PublisherTaskCache, the feed cache and the public listener, while cancel tears down whichever
 * stage is running through the same shared fields.
 */
package com.uc.platform.home.publisher.manager;

import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.feedback.sdk.FeedbackTrigger;
import com.feedback.sdk.context.TriggerContext;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.base.service.net.HttpException;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.musuploader.MusUploader;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.platform.account.AccountManager;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.util.CmsParamCache;
import com.uc.platform.home.publisher.FileSizeUtil;
import com.uc.platform.home.publisher.PublisherTaskCache;
import com.uc.platform.home.publisher.model.PublishState;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.info.PublisherInfoModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;
import com.uc.platform.home.publisher.publish.api.PublishRepository;
import com.uc.platform.home.publisher.publish.api.UgcCallback;
import com.uc.platform.home.publisher.publish.model.adapters.Header;
import com.uc.platform.home.publisher.publish.util.BitmapCache;
import com.uc.platform.home.publisher.publish.ugc.cache.PublishFeedModel;
import com.uc.platform.home.publisher.publish.ugc.data.CategoryGroup;
import com.uc.platform.home.publisher.publish.ugc.data.Category;
import com.uc.platform.home.publisher.publish.ugc.data.ChallengeInfo;
import com.uc.platform.home.publisher.publish.ugc.data.ChannelInfo;
import com.uc.platform.home.publisher.publish.ugc.data.DeviceInfo;
import com.uc.platform.home.publisher.publish.ugc.data.JsonSkipper;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcChecklistData;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcContent;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcData;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcImage;
import com.uc.platform.home.publisher.publish.ugc.data.UgcMediaItem;
import com.uc.platform.home.publisher.publish.ugc.data.UgcPublishData;
import com.uc.platform.home.publisher.publish.ugc.listener.PublishCallback;
import com.uc.platform.home.publisher.publish.ugc.upload.ImageUploadCallbackWrapper;
import com.uc.platform.home.publisher.publish.ugc.upload.ImageUploadLogSink;
import com.uc.platform.home.publisher.publish.ugc.upload.ImageUploader;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.utils.DeviceUtils;
import com.uc.platform.home.publisher.utils.ImageUtils;
import com.uc.platform.home.publisher.utils.PublishCacheUtils;
import com.uc.sdk.ulog.ULogSetup;
import com.uc.util.base.crypto.CryptoUtil;
import com.uc.common.util.b.FileUtils;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

//【 处理UGC相关数据的发布，清理工作 】
public final class PublisherUgcManager {
    /**
     * publishTask 用来触发后台请求接口处理
     */

    // 任务状态
    public PublishCallback callback;
    /**
     * Recreated for every run by resetPublishState and set to null by cancel; startUgc treats null
     * as a stopped run and reports an error.
     */
    private PublishRepository publishTask;
    /**
     * Last runnable queued by an entry point, kept so cancel can remove it from the executor.
     */
    private Runnable mRunnable;
    /**
     * Created lazily on the first save. Entries are stored under PublishFeedModel.getUniqueId()
     * and looked up under PublishUgcData.getUniqueId(), so an update finds an entry only when the
     * two ids agree.
     */
    private Map<String, PublishFeedModel> feedModelCache;
    // 图片上传
    private ImageUploader imageUploader;
    /**
     * Package-private so the upload callbacks can write the index reported by onProgress; reset to
     * 0 before each upload and read by cancel for its statistics.
     */
    int currentIndex;
    // 统计
    private long ugcStartTime;
    /**
     * Set by reportUploadResult and reused by both publish reports; it stays 0 for posts without
     * pictures because resetPublishState clears it.
     */
    private long uploadCost;
    private long publishStartTime;
    private long publishCost;
    // 是否使用图片异步上传
    private boolean asyncImageEnabled = CmsParamCache.getConfigParam("cms_image_async", "1").equals("1");

    /**
     * Private: the only instance is the one held by Holder.
     */
    private PublisherUgcManager() {
    }

    public final void preparePublishAsync(@NonNull PublisherModel currentModel) {
        mRunnable = () -> preparePublish(currentModel);
        BackgroundExecutor.execute(mRunnable);
    }

    private void preparePublish(@NonNull PublisherModel currentModel) {
        PlatformLog.i("PublisherUgcManager", "preparePublish: " + currentModel.toString());
        // The model is registered in PublisherTaskCache before publishing, so startUgc can later
        // update its state and content id by model id.
        PublisherTaskCache.getInstance().addModel(currentModel);
        publishModel(currentModel);
    }

    private void publishModelSync(PublisherModel publisherModel) {
        publishModel(publisherModel);
    }

    public final void publishModelAsync(PublisherModel publisherModel) {
        mRunnable = () -> publishModelSync(publisherModel);
        BackgroundExecutor.execute(mRunnable);
    }

    private void publishModel(PublisherModel model) {
        // Resetting first gives each run a new repository and uploader, which also restores the
        // fields a previous cancel set to null.
        resetPublishState();
        if (callback != null) {
            callback.onStart();
        }
        PlatformLog.i("PublisherUgcManager", "_publishModel: ");
        // 非图片类型时，直接走ugc请求
        PublishUgcData publishUgcData = new PublishUgcData();
        fillUgcData(model, publishUgcData);
        // Text-only posts are cached and sent at once; anything with pictures must upload first,
        // and startUgc then runs from the upload callback.
        boolean hasImage = model.hasImageModels();
        PlatformLog.i("PublisherUgcManager", "_publishModel: hasImage is " + hasImage);
        if (!hasImage) {
            // 生成数据并保存
            saveUgcModelCache(model, publishUgcData, null);
            startUgc(model, publishUgcData);
            return;
        }
        // 处理滤镜后的内容
        handleUgcImage(model, publishUgcData);
    }

    private void resetPublishState() {
        publishTask = new PublishRepository();
        imageUploader = new ImageUploader();
        // 重置统计数据
        ugcStartTime = 0;
        uploadCost = 0;
        publishStartTime = 0;
        publishCost = 0;
    }

    /**
     * 接口请求，获取文章id
     */
    private void startUgc(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        // onFinishing is sent before the null check below, so the listener gets it even for a
        // stopped run.
        if (callback != null) {
            callback.onFinishing();
        }
        PostStats.reportPostResult("start");
        reportPublishStart();
        PlatformLog.i("PublisherUgcManager", "startUgc: ");
        // cancel sets publishTask to null, so a run cancelled during upload ends here with error
        // -1.
        if (publishTask == null) {
            if (callback != null) {
                callback.onError(-1, null);
            }
            return;
        }
        // 把当前处理好的数据上传UGC，并返回结果处理
        if (TextUtils.isEmpty(model.getContentID())) {
            // A model without a content id is a new post; an existing id marks an edit of a
            // published article, which goes through the modify request below.
            publishTask.requestUgc(data, new UgcCallback() {
                @Override
                public void onResult(@NonNull Header.Attachment attachment) {
                    PlatformLog.i("PublisherUgcManager", "onUgcSuccess: ");
                    PublisherTaskCache.getInstance().updatePublishState(model.getModelID(), PublishState.EPublishState_Success);
                    if (attachment != null) {
                        PublisherTaskCache.getInstance().updateContentId(model.getModelID(), attachment.contentId);
                    }
                    // Records the content id, time and success status on the cached feed before
                    // the navigation and broadcast steps in updateUgcModelCache.
                    updateUgcModelCache(data, attachment);
                    AccountManager.getInstance().completePublish();
                    BackgroundExecutor.post(2, () ->
                            ToastHelper.create(AppContext.getInstance().mContext, "发布成功", Toast.LENGTH_LONG).show());
                    if (callback != null) {
                        callback.onStageChanged(attachment);
                    }
                    PostStats.reportPostResult("success");
                    reportPublishResult(true, "0", "");
                }

                @Override
                public void onError(HttpException error, int statusCode, String msg) {
                    PlatformLog.i("PublisherUgcManager", "onUgcFail: statusCode is " + statusCode);
                    PublisherTaskCache.getInstance().updatePublishState(model.getModelID(), PublishState.EPublishState_Failed);
                    updateUgcModelCache(data, null);
                    if (callback != null) {
                        callback.onError(statusCode, msg);
                    }
                    // Statistics get the status code, or "unknown" when no HttpException came with
                    // it; reportPublishResult below still receives the raw status code.
                    String errCode = String.valueOf(statusCode);
                    if (error == null) {
                        errCode = "unknown";
                    }
                    PostStats.reportPostError("fail", "request_ugc_fail", errCode);
                    // 错误时延迟触发一次反馈
                    scheduleFeedbackTrigger();
                    reportPublishResult(false, String.valueOf(statusCode), "");
                }
            });
            return;
        }
        // The edit path differs from the new-post path: on success it dispatches
        // msg_event_article_modify with the content id instead of updating the feed cache, and
        // neither of its callbacks calls reportPublishResult.
        publishTask.requestUgcModify(data, new UgcCallback() {
            @Override
            public void onResult(@NonNull Header.Attachment attachment) {
                PlatformLog.i("PublisherUgcManager", "onUgcSuccess: ");
                PublisherTaskCache.getInstance().updatePublishState(model.getModelID(), PublishState.EPublishState_Success);
                if (attachment != null) {
                    PublisherTaskCache.getInstance().updateContentId(model.getModelID(), attachment.contentId);
                    final String contentId = attachment.contentId;
                    // The modify event is sent only with a non-empty content id.
                    if (!TextUtils.isEmpty(contentId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("contentId", contentId);
                        new NavigationImpl().dispatch("msg_event_article_modify", bundle);
                    }
                }
                AccountManager.getInstance().completePublish();
                BackgroundExecutor.post(2, () ->
                        ToastHelper.create(AppContext.getInstance().mContext, "发布成功", Toast.LENGTH_LONG).show());
                if (callback != null) {
                    callback.onStageChanged(attachment);
                }
                PostStats.reportPostResult("success");
            }

            @Override
            public void onError(HttpException error, int statusCode, String msg) {
                PlatformLog.i("PublisherUgcManager", "onUgcFail: statusCode is " + statusCode);
                PublisherTaskCache.getInstance().updatePublishState(model.getModelID(), PublishState.EPublishState_Failed);
                String errCode = String.valueOf(statusCode);
                if (error == null) {
                    errCode = "unknown";
                }
                if (callback != null) {
                    callback.onError(statusCode, msg);
                }
                PostStats.reportPostError("fail", "request_ugc_fail", errCode);
                // 错误时延迟触发一次反馈
                scheduleFeedbackTrigger();
            }
        });
    }

    /**
     * 处理ugc请求之前，先存储当前数据，以用来更新结果数据
     */
    private void saveUgcModelCache(@NonNull PublisherModel model, @NonNull PublishUgcData data, @Nullable ArrayList<String> imagePaths) {
        PlatformLog.i("PublisherUgcManager", "saveUgcModelCache: model is " + model);
        if (feedModelCache == null) feedModelCache = new HashMap<>();
        PublishFeedModel feed = new PublishFeedModel(model, data, imagePaths);
        // Saving again under the same unique id replaces the earlier entry.
        feedModelCache.put(feed.getUniqueId(), feed);
    }

    /**
     * 当发布完成之后，更新发布结果之前
     */
    void updateUgcModelCache(@NonNull PublishUgcData data, @Nullable Header.Attachment attachment) {
        // A cache never created, or data never saved, leaves nothing to update.
        if (feedModelCache == null) return;
        new StringBuilder("updateUgcModelCache: UgcResp.Data is ").append(attachment);
        PublishFeedModel feedModel = feedModelCache.get(data.getUniqueId());
        if (feedModel == null) return;
        // 数据发布成功，拿到的数据是成功发布的数据
        if (attachment != null) {
            feedModel.setContentId(attachment.contentId);
            // Edits carry a modify time; when it is empty the original publish time is used.
            String date = !TextUtils.isEmpty(attachment.modifyTime) ? attachment.modifyTime : attachment.publishTime;
            feedModel.setPublishTime(date);
            feedModel.setPublishStatus(PublishFeedModel.STATUS_PUBLISH_SUCCESS);
        }
        PlatformLog.i("PublisherUgcManager", "notifyFeed: feedModel  " + feedModel);
        // Continues only when the feed's article reports success; a call with a null attachment
        // sets nothing, so it goes on only if the article was already marked published.
        if (feedModel.getArticle().getPublishStatus() != PublishFeedModel.STATUS_PUBLISH_SUCCESS) return;
        // 跳转首页，发送发布内容
        Bundle bundle = new Bundle();
        // Switches the home screen to tab 0 before announcing the new article.
        bundle.putString("__home_tab_index__", "" + 0);
        bundle.putString("index", "" + 0);
        new NavigationImpl().dispatch("event_switch_home_tab", bundle);
        // 埋点上报
        String contentId = feedModel.getArticle().getOutId();
        PublisherModel publisherModel = feedModel.getModel();
        HashMap<String, Object> params = new HashMap<>();
        params.put("content_id", contentId);
        PublisherInfoModel url = publisherModel.getInfoModel();
        if (url != null) {
            if (url.getTopicInfoModel() != null) {
                params.put("topic_id", url.getTopicInfoModel().getId());
            }
            if (url.getPoiInfoModel() != null) {
                params.put("shop_id", url.getPoiInfoModel().getShopId());
            }
        }
        params.put("act_id", publisherModel.getActivityId());
        params.put("challenge_id", publisherModel.getChallengeId());
        BroadcastEvents.broadcastFromNative("EVENT_ARTICLE_ADD", params);
        // 600ms后发送发布文章消息
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("publish_article", feedModel);
        // The feed model itself follows 600 ms after the tab switch dispatched above.
        new NavigationImpl().postDelayedWithData("publish_article_msg", bundle1, 600L);
    }

    /**
     * 处理内容是图片类型时，先对图片进行转换处理，再交由接口处理E
     */
    private void handleUgcImage(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        // Only logs whether a filter is present; filtered and plain images are both handled inside
        // uploadImages.
        PlatformLog.i("PublisherUgcManager", "handleUgcImage: hasFilterEffect is " + model.hasFilterEffect());
        // 存在滤镜相关内容，则进行处理滤镜转换，否则只是复制到cache目录下，再进行上传处理
        uploadImages(model, data);
    }

    private void uploadImages(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        ArrayList<String> imageFiles = new ArrayList<>();
        List<PublisherImageResourceModel> resourceModels = new ArrayList<>();
        // Post images come first and checklist images after; fillUploadedImages relies on this
        // order when it pairs upload results with getImageResources() by index.
        resourceModels.addAll(model.getImageResources());
        resourceModels.addAll(model.getChecklistImages());
        // 生成已处理滤镜后的缓存文件
        for (PublisherImageResourceModel resourceModel : resourceModels) {
            String imagePath = resourceModel.getResourcePath();
            // 滤镜后的缓存文件命名为：/原文件名_fiterKey_degree.jpg
            if (resourceModel.hasFilterEffect()) {
                File tempFile = new File(imagePath);
                String fileName = tempFile.getName();
                // For example, /sdcard/a.png with filter warm at degree 50 becomes <cache
                // dir>/a_warm_50.jpg. The file name must contain a dot, since substring(0, -1)
                // throws.
                String effectFilePath = PublishCacheUtils.getCacheDirFor(model.getModelID()) + "/" + fileName.substring(0, fileName.lastIndexOf(".")) + "_" + resourceModel.getFilterName() + "_" + resourceModel.getFilterDegree() + ".jpg";
                // The effect path is set before the file exists so checklist images can later be
                // matched to their upload result by this path.
                resourceModel.setEffectPath(effectFilePath);
                // 如果存在滤镜效果缓存文件缓存文件则无需处理，否则，先加载再生成缓存文件
                if (FileUtils.exists(effectFilePath)) {
                    imageFiles.add(effectFilePath);
                } else {
                    // Looks up the filtered bitmap under a digest of source path, filter path and
                    // degree, and writes it to the effect path when found.
                    String filterItemKey = CryptoUtil.digest(imagePath + resourceModel.getFilterPath() + resourceModel.getFilterDegree());
                    if (BitmapCache.saveTo(filterItemKey, effectFilePath)) {
                        imageFiles.add(effectFilePath);
                    } else {
                        // 生成文件失败，直接使用原图进行上传处理
                        String copyToCache = PublishCacheUtils.copyToCache(imagePath, model.getModelID());
                        imageFiles.add(copyToCache);
                    }
                }
            } else {
                // Unfiltered images are copied into the model's cache directory and that copy
                // becomes the effect path, so the compression below works on the copy rather than
                // the source file.
                String copyToCache = PublishCacheUtils.copyToCache(imagePath, model.getModelID());
                resourceModel.setEffectPath(copyToCache);
                imageFiles.add(copyToCache);
            }
        }
        // Reset here so progress and cancel statistics start from the first image of this batch.
        currentIndex = 0;
        // Despite its name this holds the start time; transTime is the time spent compressing.
        long transCost = System.currentTimeMillis();
        cacheImageFiles(imageFiles);
        long transTime = System.currentTimeMillis() - transCost;
        PlatformLog.i("PublishTrace", "transformSuccess" + transTime);
        // Start of the upload timing that reportUploadResult and cancel measure against.
        ugcStartTime = System.currentTimeMillis();
        Map<String, String> cost = new HashMap<>();
        cost.put("size", String.valueOf(FileSizeUtil.totalFileSize(imageFiles)));
        // The total size of the prepared files is added to PostStats.commonParams() and sent as
        // upload_image_request.
        PostStats.commonParams().putAll(cost);
        com.uc.platform.framework.util.Analytics.custom("", "upload_image_request", cost);
        // 图片上传处理
        if (callback != null) {
            // onPause marks the start of the upload phase; the upload callback answers with
            // onResume on success and onStop on failure.
            callback.onPause();
        }
        PlatformLog.i("PublisherUgcManager", "uploadImage: ");
        // 上传图片前保存数据
        saveUgcModelCache(model, data, imageFiles);
        PlatformLog.i("PublisherUgcManager", "uploadImage: " + imageFiles.size());
        final int uploadImageSize = imageFiles.size();
        PostStats.reportImageResult("start", uploadImageSize);
        // cancel sets the uploader to null, so a run cancelled during file preparation stops here;
        // the feedback prompt is scheduled only when a listener is set.
        if (imageUploader == null) {
            if (callback != null) {
                callback.onStop();
                // 错误时延迟触发一次反馈
                scheduleFeedbackTrigger();
            }
            return;
        }
        long beforeUpload = System.currentTimeMillis();
        PlatformLog.i("PublishTrace", "beforeUpload" + beforeUpload);
        // asyncImageEnabled picks both the upload path here and the compression routine in
        // cacheImageFiles.
        if (asyncImageEnabled) {
            imageUploader.uploadImages(imageFiles, new AsyncUploadCallback(this, beforeUpload, model, data, uploadImageSize, imageFiles));
        } else {
            ImageUploader uploader = imageUploader;
            SyncUploadCallback uploadCallback = new SyncUploadCallback(this, beforeUpload, model, data, uploadImageSize, imageFiles);
            // The synchronous path builds the MusUploader beans here instead of inside
            // ImageUploader.
            List<MusUploadBean> uploadBeans = uploader.buildMusUploadBeans(imageFiles);
            // An empty bean list ends the run with an error.
            if (uploadBeans.isEmpty()) {
                PlatformLog.e("PublishUploader", "uploadImg: musUploadBeans is empty");
                if (callback != null) {
                    callback.onError(-1, null);
                }
                return;
            }
            // Logger.logSink is a static field, so this routes the upload library's log output to
            // this uploader for later uploads too.
            Logger.logSink = new ImageUploadLogSink(uploader);
            // The task is kept on the uploader so cancel can pass it to MusUploader.cancelUpload.
            uploader.uploadTask = MusUploader.startUpload(uploadBeans, new ImageUploadCallbackWrapper(uploader, uploadCallback));
        }
    }

    private void cacheImageFiles(@NonNull ArrayList<String> imageFiles) {
        // Each cached file is processed by path: one combined compress-and-aspect call when async
        // upload is on, otherwise large-image compression followed by aspect correction.
        for (String imageFile : imageFiles) {
            if (asyncImageEnabled) {
                ImageUtils.compressAndFixAspect(imageFile);
            } else {
                ImageUtils.compressLargeImage(imageFile);
                ImageUtils.fixAspectRatio(imageFile);
            }
        }
    }

    /**
     * Runs every fill step on one fresh PublishUgcData. fillContentInfo creates data.content,
     * whose image list fillUploadedImages later appends to, and for checklist posts the image-less
     * checklists from fillChecklistInfo are replaced there.
     */
    private void fillUgcData(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        // 用户信息填充
        fillUserInfo(model, data);
        // 话题信息填充
        fillTopicInfo(model, data);
        // poi信息填充
        fillPoiInfo(model, data);
        // 美食信息填充
        fillFoodInfo(model, data);
        // 占位符
        fillPlaceholder(data);
        // 设备信息
        fillDeviceInfo(data);
        // 内容数据
        fillContentInfo(model, data);
        // checklist数据
        fillChecklistInfo(model, data);
        // 活动等额外数据
        fillActivityInfo(model, data);
    }

    /**
     * 填充用户数据
     */
    private static void fillUserInfo(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        // Uses the account SDK's current uid, not anything stored on the model.
        data.userId = AccountSDKAPI.getAccountInfo().getUid();
        data.sourceType = String.valueOf(model.getExtraModel().getSourceType());
        data.dataContentType = model.getExtraModel().getDataContentType();
    }

    private static void fillPoiInfo(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        // A shop id wins over a map id: it goes into videoUrls, a map id alone into imageUrls, and
        // the rating into text. With neither id data.ugcData stays unset even when a rating
        // exists; for example rating "4" and map id "m1" give text "4" and imageUrls ["m1"].
        String mapId = model.getInfoModel().getPoiInfoModel().getMapId();
        String shopId = model.getInfoModel().getPoiInfoModel().getShopId();
        String ratingStr = model.getInfoModel().getPoiInfoModel().getRating();
        UgcPublishData ugcData = new UgcPublishData();
        // 评分
        if (!TextUtils.isEmpty(ratingStr)) {
            ugcData.text = ratingStr;
        }
        if (!TextUtils.isEmpty(shopId)) {
            ugcData.videoUrls = new String[]{shopId};
        } else if (!TextUtils.isEmpty(mapId)) {
            ugcData.imageUrls = new String[]{mapId};
        } else {
            return;
        }
        data.ugcData = ugcData;
    }

    private static void fillFoodInfo(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        // data.categoryGroup is always set, even when both food lists are null or empty; its lists
        // are then left untouched.
        CategoryGroup categoryGroup = new CategoryGroup();
        // 推荐美食
        if (model.getRecoFoodList() != null && !model.getRecoFoodList().isEmpty()) {
            ArrayList<Category> categories = new ArrayList<>();
            // Each recommended food becomes a Category with its content id and title, in list
            // order.
            model.getRecoFoodList().forEach(foodModel -> {
                Category c = new Category();
                c.id = foodModel.getFoodContentId();
                c.name = foodModel.getFoodTitle();
                categories.add(c);
            });
            categoryGroup.categories = categories;
        }
        // 不喜欢
        if (model.getDislikeFoodList() != null && !model.getDislikeFoodList().isEmpty()) {
            ArrayList<Category> subcategories = new ArrayList<>();
            model.getDislikeFoodList().forEach(foodListModel -> {
                Category s = new Category();
                s.id = foodListModel.getFoodContentId();
                s.name = foodListModel.getFoodTitle();
                subcategories.add(s);
            });
            categoryGroup.subcategories = subcategories;
        }
        data.categoryGroup = categoryGroup;
    }

    /**
     * 填充话题信息
     */
    private static void fillTopicInfo(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        // Skips posts without a topic id; when present the id is stored in ChannelInfo.imageUrl.
        if (TextUtils.isEmpty(model.getInfoModel().getTopicInfoModel().getId())) return;
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.imageUrl = model.getInfoModel().getTopicInfoModel().getId();
        data.channelInfo = channelInfo;
    }

    private static void fillPlaceholder(@NonNull PublishUgcData data) {
        data.jsonSkipper = new JsonSkipper();
    }

    private static void fillDeviceInfo(@NonNull PublishUgcData data) {
        DeviceInfo info = new DeviceInfo();
        // Device MAC address and screen width and height as reported by DeviceUtils.
        info.setMac(DeviceUtils.getMacAddress());
        info.width = DeviceUtils.getWidth();
        info.height = DeviceUtils.getHeight();
        data.deviceInfo = info;
    }

    /**
     * 填充展示内容
     */
    private static void fillContentInfo(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        PublishUgcContent content = new PublishUgcContent();
        content.text = model.getText();
        // New posts get a random UUID as content id; edits keep the existing id. Checklist posts
        // take the title from the checklist model.
        content.id = (TextUtils.isEmpty(model.getContentID())) ? UUID.randomUUID() + "" : model.getContentID();
        content.title = model.hasChecklistInfo() ? model.getChecklistModel().getTittle() : model.getTitle();
        data.content = content;
    }

    private static void fillChecklistInfo(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        List<PublishUgcChecklistData> checkList = new ArrayList<>();
        // One entry per checklist shop with ids and description only; images are added after
        // upload by fillUploadedImages.
        for (PublisherChecklistShopModel shopModel : model.getChecklistModel().getShopModels()) {
            PublishUgcChecklistData ckData = new PublishUgcChecklistData();
            ckData.setShopId(shopModel.getShopId());
            ckData.setMapId(shopModel.getMapId());
            ckData.setDescribe(shopModel.getShopDescribe());
            checkList.add(ckData);
        }
        data.checklists = checkList;
    }

    /**
     * 填充额外信息
     */
    private static void fillActivityInfo(@NonNull PublisherModel model, @NonNull PublishUgcData data) {
        // Both blocks below fill the same ChallengeInfo. For example, with actId a1, challengeId
        // c1 and period id p1 the result has actId a1, challengeId c1, title p1 and the period
        // start and end times; without actId nothing is set.
        ChallengeInfo challengeInfo = new ChallengeInfo();
        // 活动、挑战赛信息
        String actId = model.getActivityId();
        String challengeId = model.getChallengeId();
        String planText = model.getPeriodID();
        long planBeginTime = model.getPeriodStartTime();
        long planEndTime = model.getPeriodEndTime();
        if (!TextUtils.isEmpty(actId) && !TextUtils.isEmpty(challengeId)) {
            challengeInfo.actId = actId;
            challengeInfo.challengeId = challengeId;
            data.challengeInfo = challengeInfo;
        }
        if (!TextUtils.isEmpty(actId) && !TextUtils.isEmpty(planText)) {
            challengeInfo.actId = actId;
            challengeInfo.title = planText;
            challengeInfo.startTime = planBeginTime;
            challengeInfo.endTime = planEndTime;
            data.challengeInfo = challengeInfo;
        }
    }

    private static boolean isRotatedImage(String imagePath) {
        try {
            // Reads the EXIF orientation; only 90 and 270 degree rotations count as rotated, and
            // an unreadable file counts as not rotated.
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    return false;
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return true;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                default:
                    break;
            }
        } catch (IOException ignore) {
        }
        return false;
    }

    // 图片上传处理
    void fillUploadedImages(@NonNull PublisherModel model, @NonNull PublishUgcData data, @NonNull List<MusUploadBean> musUploadBeans) {
        // Results are appended to data.content.images, created earlier by fillContentInfo. With
        // null beans no images are added but startUgc still runs.
        List<PublishUgcImage> uploadedImages = data.content.images;
        if (musUploadBeans != null) {
            if (!model.hasChecklistInfo()) {
                // l 普通图片上传
                for (int i = 0; i < musUploadBeans.size(); i++) {
                    MusUploadBean uploadBean = musUploadBeans.get(i);
                    PublishUgcImage publishUgcImage = new PublishUgcImage();
                    publishUgcImage.url = uploadBean.getRemoteUrl();
                    publishUgcImage.format = uploadBean.getFormat();
                    isRotatedImage(uploadBean.getPath());
                    int srcW = uploadBean.getWidth();
                    int srcH = uploadBean.getHeight();
                    publishUgcImage.width = srcW;
                    publishUgcImage.height = srcH;
                    publishUgcImage.size = uploadBean.getSize();
                    // The path field carries the upload bean's pHash, not a file path.
                    publishUgcImage.path = uploadBean.getPHash();
                    // Bean i is paired with image resource i of the model, so the results must
                    // keep the order of uploadImages' file list, and more beans than image
                    // resources makes get(i) throw.
                    List<PublisherImageTagModel> tagModels = model.getImageResources().get(i).getExtraModel().getImageTagModels();
                    List<UgcMediaItem> mediaItems = new ArrayList<>();
                    // Tag fields are copied into differently named media item fields, for example
                    // recommend into width and styleCode into height.
                    for (PublisherImageTagModel tagModel : tagModels) {
                        UgcMediaItem ugcMediaItem = new UgcMediaItem();
                        ugcMediaItem.type = tagModel.getType();
                        ugcMediaItem.mediaUrl = tagModel.getContentId();
                        ugcMediaItem.thumbUrl = tagModel.getItemId();
                        ugcMediaItem.desc = tagModel.getDesc();
                        ugcMediaItem.width = tagModel.getRecommend();
                        ugcMediaItem.x = tagModel.getX();
                        ugcMediaItem.y = tagModel.getY();
                        ugcMediaItem.height = tagModel.getStyleCode();
                        ugcMediaItem.contentId = tagModel.getShopId();
                        ugcMediaItem.coverUrl = tagModel.getAmapId();
                        mediaItems.add(ugcMediaItem);
                    }
                    publishUgcImage.mediaItems = mediaItems;
                    uploadedImages.add(publishUgcImage);
                }
            } else {
                // l 打卡图片上传
                List<PublishUgcChecklistData> checkList = new ArrayList<>();
                // Checklist posts rebuild the checklists, matching each shop image to its upload
                // result by effect path; images without a match are skipped, and a shop with no
                // matches gets no image data.
                for (PublisherChecklistShopModel shopModel : model.getChecklistModel().getShopModels()) {
                    PublishUgcChecklistData ckData = new PublishUgcChecklistData();
                    ckData.setShopId(shopModel.getShopId());
                    ckData.setMapId(shopModel.getMapId());
                    ckData.setDescribe(shopModel.getShopDescribe());
                    List<PublishUgcImage> publishUgcImages = new ArrayList<>();
                    for (PublisherImageResourceModel resourceModel : shopModel.getImageResourceModels()) {
                        MusUploadBean uploadBean = findUploadBean(musUploadBeans, resourceModel.getEffectPath());
                        if (uploadBean != null) {
                            PublishUgcImage publishUgcImage = new PublishUgcImage();
                            int srcW = uploadBean.getWidth();
                            int srcH = uploadBean.getHeight();
                            publishUgcImage.url = uploadBean.getRemoteUrl();
                            publishUgcImage.format = uploadBean.getFormat();
                            isRotatedImage(uploadBean.getPath());
                            publishUgcImage.width = srcW;
                            publishUgcImage.height = srcH;
                            publishUgcImage.size = uploadBean.getSize();
                            publishUgcImage.path = uploadBean.getPHash();
                            publishUgcImages.add(publishUgcImage);
                            ckData.setImageDatas(publishUgcImages);
                        }
                    }
                    checkList.add(ckData);
                }
                data.checklists = checkList;
            }
        }
        // 图片上传完成，库上传成功后，开始ugc接口请求
        startUgc(model, data);
    }

    @Nullable
    private static MusUploadBean findUploadBean(@NonNull List<MusUploadBean> musUploadBeans, String filePath) {
        // Returns the first non-null bean whose path equals filePath, or null for an empty path or
        // no match.
        if (TextUtils.isEmpty(filePath)) return null;
        for (MusUploadBean bean : musUploadBeans) {
            if (bean == null) continue;
            if (TextUtils.equals(bean.getPath(), filePath)) {
                return bean;
            }
        }
        return null;
    }

    // 发布失败时延迟5秒触发反馈
    static void scheduleFeedbackTrigger() {
        // Runs triggerFeedback after 5000 ms; each failure schedules its own call.
        BackgroundExecutor.postDelayed(1, PublisherUgcManager::triggerFeedback, 5000L);
    }

    private static void triggerFeedback() {
        // Flushes buffered logs synchronously before the feedback is triggered so the latest log
        // lines are written.
        ULogSetup.flushAppenderSync();
        Map<String, String> w = new HashMap<>(4);
        w.put("w_triggerid", "feedback");
        FeedbackTrigger.getInstance().trigger(TriggerContext.current(), w);
    }

    void reportUploadResult(@NonNull ArrayList<String> imageFiles, boolean result, String msg) {
        // Also stored for the later publish reports. For example, ugcStartTime 10000 and now 13500
        // give a cost of 3500 ms.
        uploadCost = System.currentTimeMillis() - ugcStartTime;
        Map<String, String> cost = new HashMap<>();
        cost.put("size", String.valueOf(FileSizeUtil.totalFileSize(imageFiles)));
        cost.put("result", result ? "succ" : "fail");
        cost.put("errmsg", msg);
        cost.put("cost", String.valueOf(uploadCost));
        cost.put("img_count", String.valueOf(imageFiles.size()));
        PostStats.reportImageComplete(cost);
    }

    private void reportPublishStart() {
        // Start time for reportPublishResult's cost. The dimensions come from DraftKeys' current
        // model rather than the model passed to startUgc.
        publishStartTime = System.currentTimeMillis();
        Map<String, String> m = new HashMap<>();
        PublisherModel model = DraftKeys.getInstance().getCurrentModel();
        m.put("img_count", String.valueOf(model.getImageResources().size()));
        m.put("topic_id", model.getInfoModel().getTopicInfoModel().getId());
        m.put("topic_title", model.getInfoModel().getTopicInfoModel().getTitle());
        m.put("shop_id", model.getInfoModel().getPoiInfoModel().getShopId());
        m.put("shop_title", model.getInfoModel().getPoiInfoModel().getShopTitle());
        m.put("content_type", model.getContentType());
        m.put("is_retry", String.valueOf(model.isRetry()));
        m.put("upload_media_cost", String.valueOf(uploadCost));
        PostStats.reportActivityRequest(m);
    }

    private void reportPublishResult(boolean success, String code, String errMsg) {
        // Only the new-post path calls this; code is forced to "0" on success.
        publishCost = System.currentTimeMillis() - publishStartTime;
        Map<String, String> m = new HashMap<>();
        PublisherModel model = DraftKeys.getInstance().getCurrentModel();
        m.put("img_count", String.valueOf(model.getImageResources().size()));
        m.put("topic_id", model.getInfoModel().getTopicInfoModel().getId());
        m.put("topic_title", model.getInfoModel().getTopicInfoModel().getTitle());
        m.put("shop_id", model.getInfoModel().getPoiInfoModel().getShopId());
        m.put("shop_title", model.getInfoModel().getPoiInfoModel().getShopTitle());
        m.put("code", success ? "0" : code);
        m.put("result", success ? "succ" : "fail");
        m.put("errmsg", errMsg);
        m.put("content_type", model.getContentType());
        m.put("is_retry", String.valueOf(model.isRetry()));
        m.put("upload_media_cost", String.valueOf(uploadCost));
        m.put("cost", String.valueOf(publishCost));
        PostStats.reportActivityRequest(m);
    }

    public static final class Holder {
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization makes that creation happen once.
         */
        private static final PublisherUgcManager INSTANCE = new PublisherUgcManager();

        public static PublisherUgcManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 取消发布
     * */
    public final void cancel() {
        // Stops whichever stage is running: the uploader is flagged, its MusUploader task and all
        // its work cancelled before it is dropped, both UGC requests cancelled if still live, and
        // a queued runnable removed. Setting the fields to null makes later stages of an in-flight
        // run stop at their null checks.
        PlatformLog.i("PublisherUgcManager", "cancel: ");
        // 图片上传任务取消
        if (imageUploader != null) {
            imageUploader.isCancel = true;
            if (imageUploader.uploadTask != null) {
                MusUploader.getInstance().cancelUpload(imageUploader.uploadTask);
                imageUploader.uploadTask = null;
            }
            imageUploader.cancelAll();
            imageUploader = null;
        }
        // 清空后台上传工作
        if (publishTask != null) {
            // 提交ugc任务取消
            if (publishTask.ugcRequest != null && !publishTask.ugcRequest.isCanceled()) {
                publishTask.ugcRequest.cancel();
                publishTask.ugcRequest = null;
            }
            // 修改ugc任务取消
            if (publishTask.ugcModifyRequest != null && !publishTask.ugcModifyRequest.isCanceled()) {
                publishTask.ugcModifyRequest.cancel();
                publishTask.ugcModifyRequest = null;
            }
            publishTask = null;
        }
        if (mRunnable != null) {
            BackgroundExecutor.removeRunnable(mRunnable);
            mRunnable = null;
        }
        // 异常情况统计
        long cost = System.currentTimeMillis() - ugcStartTime;
        Map<String, String> m = new HashMap<>();
        PublisherModel model = DraftKeys.getInstance().getCurrentModel();
        m.put("img_count", String.valueOf(model.getImageResources().size()));
        m.put("current_index", String.valueOf(currentIndex));
        m.put("is_retry", String.valueOf(model.isRetry()));
        m.put("cost", String.valueOf(cost));
        PostStats.commonParams().putAll(m);
        com.uc.platform.framework.util.Analytics.custom("", "publish_cancel", m);
    }

}
