/*
 * Loads an existing post back into the publisher for a second edit and reports the outcome as a
 * Boolean through successLiveData. initFromIntent reads the content id, act id and verify status
 * from the intent's bundle, builds a fresh PublisherModel and then runs loadDraft on a background
 * thread. loadDraft either reuses a draft already held by DraftStore or fetches the draft JSON
 * over the network. parseDraftResponse maps that JSON onto the model, and when the post has
 * images, downloadImages fetches them into a per-content cache folder before the model is saved.
 * Outcomes go out through postResult, and a successful load also sets DraftKeys' currentModel to
 * the loaded model.
 */
package com.uc.platform.home.publisher.publish.secondedit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.info.PublisherFoodInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;
import com.uc.platform.home.publisher.publish.model.adapters.Footer;
import com.uc.platform.home.publisher.publish.download.DownloadGroup;
import com.uc.platform.home.publisher.publish.download.GroupCallback;
import com.uc.platform.home.publisher.publish.download.UploadItem;
import com.uc.platform.home.publisher.publish.info.description.PublishVerifyData;
import com.uc.platform.home.publisher.publish.ugc.data.Category;
import com.uc.platform.home.publisher.publish.ugc.data.CategoryGroup;
import com.uc.platform.home.publisher.publish.ugc.data.ChallengeInfo;
import com.uc.platform.home.publisher.publish.ugc.data.ChannelInfo;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcContent;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcData;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcImage;
import com.uc.platform.home.publisher.publish.ugc.data.UgcMediaItem;
import com.uc.platform.home.publisher.publish.ugc.data.UgcPublishData;
import com.uc.platform.home.publisher.publish.ugc.data.UgcTextItem;
import com.uc.platform.home.util.NetworkRequest;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.base.net.config.Threads;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Being a ViewModel, the instance and its LiveData outlive configuration changes of the screen
 * that observes the load result.
 */
public class PublishSecondEditViewModel extends ViewModel {
    private static final String TAG = "PublishSecondEditViewModel";
    private static final String FILE_EXT_NAME = ".jpg";
    private static final String SEPARATOR = "/";
    private static final String PARAM_VERIFY_STATUS = "verify_status";
    /**
     * Created lazily by getSuccessLiveData; postResult always goes through that getter because
     * this field may still be null.
     */
    private MutableLiveData<Boolean> successLiveData;

    PublisherModel publisherModel;
    MutableLiveData<Intent> intentLiveData;
    /**
     * A new random UUID is set for each network fetch and passed to NetworkRequest.send as that
     * request's tag.
     */
    String requestTag;
    /**
     * Created on the first image download and reused by later calls on the same instance.
     */
    DownloadGroup downloader;

    /**
     * get the MutableLiveData that reports whether loading succeeded
     *
     * @return loading result MutableLiveData
     */
    public final MutableLiveData<Boolean> getSuccessLiveData() {
        // Creating the LiveData on first access lets observers and postResult share one instance,
        // whichever of them runs first.
        if (successLiveData == null) {
            successLiveData = new MutableLiveData<>();
        }
        return successLiveData;
    }

    /**
     * init second edit.
     *
     * @param intent intent data
     */
    public final void initFromIntent(@Nullable Intent intent) {
        // A missing intent, bundle or ext-params map, or an empty content id, ends the load at
        // once with a false result and no background work.
        if (intent == null) {
            postResult(false);
            return;
        }
        Bundle bundle = intent.getBundleExtra("publisher_bundle");
        if (bundle == null) {
            postResult(false);
            return;
        }
        // The cast assumes the bundle stored a HashMap of strings under this key; another map type
        // would throw a ClassCastException here.
        HashMap<String, String> extParam =
                (HashMap<String, String>) bundle.getSerializable("publisher_ext_params");
        if (extParam == null) {
            postResult(false);
            return;
        }
        String contentId = extParam.get("content_id");
        PlatformLog.i(TAG, "init: contentId is " + contentId);
        if (TextUtils.isEmpty(contentId)) {
            postResult(false);
            return;
        }
        String reEdit = extParam.get("re_edit");
        PlatformLog.i(TAG, "init: reEdit is " + reEdit);
        String actId = extParam.get("act_id");
        PlatformLog.i(TAG, "init: actId is " + actId);
        String verifyStatus = extParam.get(PARAM_VERIFY_STATUS);
        PlatformLog.i(TAG, "init: verifyStatus is " + verifyStatus);
        // The fresh model is built before the background load so that it holds the verify status;
        // loadDraft copies the status from it when it reuses a stored draft.
        initPublisherModel();
        getPublisherModel().setVerifyStatus(verifyStatus);
        // loadDraft runs off the caller's thread, so its result reaches observers only through
        // postResult.
        BackgroundExecutor.execute(() -> loadDraft(contentId, actId));
    }

    void initPublisherModel() {
        // Uses the same "normal" key that parseDraftResponse later writes into the model as its
        // data key.
        publisherModel = DraftKeys.createModel("normal");
    }

    /**
     * Lazily builds the model, so callers on any path get a non-null model even if initFromIntent
     * never ran.
     */
    @NonNull
    private PublisherModel getPublisherModel() {
        if (publisherModel == null) {
            initPublisherModel();
        }
        return publisherModel;
    }

    private static void showLoadingError() {
        ToastHelper toast =
                ToastHelper.create(AppContext.getInstance().getTopActivity(),
                        AppContext.getInstance().mContext.getString(
                                R.string.publisher_second_edit_loading_error), 0);
        // The toast is shown directly on the main thread and otherwise handed to
        // BackgroundExecutor.post.
        if (Threads.isOnMainThread()) {
            toast.show();
        } else {
            BackgroundExecutor.post(2, toast::show);
        }
    }

    /**
     * Turns one category into a food entry, with its id as content id and its name as title;
     * called once per recommended category.
     */
    private static void addRecommendFood(ArrayList<PublisherFoodInfoModel> list, Category recommend) {
        PublisherFoodInfoModel foodModel = new PublisherFoodInfoModel();
        foodModel.setFoodContentId(recommend.id);
        foodModel.setFoodTitle(recommend.name);
        list.add(foodModel);
    }

    /**
     * Same mapping as addRecommendFood, used for each subcategory that fills the dislike food
     * list.
     */
    private static void addDislikeFood(ArrayList<PublisherFoodInfoModel> list, Category subcategory) {
        PublisherFoodInfoModel foodModel = new PublisherFoodInfoModel();
        foodModel.setFoodContentId(subcategory.id);
        foodModel.setFoodTitle(subcategory.name);
        list.add(foodModel);
    }

    /**
     * Builds one download item per non-null image, all sharing the content's cache folder, then
     * downloads them as a group; results are added to the model only once the whole group
     * succeeds.
     */
    private void downloadImages(@NonNull List<PublishUgcImage> images, @NonNull String contentId) {
        List<UploadItem> list = new ArrayList<>();
        for (PublishUgcImage image: images) {
            if (image != null) {
                String fileName = generateFileName(image);
                list.add(new UploadItem(image.url, getCachePath(contentId), fileName));
            }
        }
        // If every image entry was null, there is nothing to fetch, so the load reports success
        // without saving the draft.
        if (list.isEmpty()) {
            postResult(true);
            return;
        }
        if (downloader == null) {
            downloader = new DownloadGroup();
        }
        downloader.start(list, new GroupCallback() {
            @Override
            public final void onSuccess() {
                PlatformLog.i(TAG, "onDownloadSuccess: ");
                // Downloaded images are appended to the model's existing image list in the order
                // of the images list; an image whose URL matches no download item is skipped.
                List<PublisherImageResourceModel> imageResources =
                        getPublisherModel().getImageResources();
                for (PublishUgcImage image: images) {
                    if (image != null) {
                        PublisherImageResourceModel resourceModel =
                                new PublisherImageResourceModel();
                        String path = null;
                        for (UploadItem item: list) {
                            if (item == null) {
                                continue;
                            }
                            // Items are matched by URL, so two images with the same URL both take
                            // the path of the first matching item.
                            if (TextUtils.equals(image.url, item.url)) {
                                // The stored path is the item's md5 field joined to its file name
                                // with the platform separator.
                                path = item.md5
                                        + File.separator + item.fileName;
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(path)) {
                            PublishOriginResource resource = new PublishOriginResource(path);
                            resourceModel.setResource(resource);
                            resourceModel.getExtraModel().setImageTagModels(buildImageTags(image));
                            imageResources.add(resourceModel);
                        }
                    }
                }
                // The draft is saved under the content id only after all images are attached, so a
                // later loadDraft can reuse it without a network fetch.
                DraftStore.getInstance().saveDraft(contentId,
                        getPublisherModel());
                DraftKeys.getInstance().currentModel = getPublisherModel();
                postResult(true);
            }

            @Override
            public final void onFailure() {
                // Any failed download fails the whole load, and no image is added to the model.
                PlatformLog.i(TAG, "onDownloadFailed: ");
                postResult(false);
            }
        });
    }

    /**
     * Names the file after the URL's hash, e.g. a URL whose hashCode is -123 gives "-123.jpg"; an
     * empty URL falls back to the current time in milliseconds, and equal URLs give equal names.
     */
    private static String generateFileName(@NonNull PublishUgcImage image) {
        String url = image.url;
        String hashCode = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(url)) {
            hashCode = String.valueOf(url.hashCode());
        }
        return hashCode + FILE_EXT_NAME;
    }

    /**
     * Gives one folder per post under the app cache directory, e.g. content id 42 gives the cache
     * path followed by "/42".
     */
    private static String getCachePath(String contentId) {
        return AppContext.getInstance().mContext.getCacheDir().getAbsolutePath()
                + File.separator + contentId;
    }

    /**
     * Copies each non-null media item of the image into a tag model field by field; a null media
     * list yields an empty list, never null.
     */
    @NonNull
    private static List<PublisherImageTagModel> buildImageTags(@NonNull PublishUgcImage image) {
        List<PublisherImageTagModel> tagModels = new ArrayList<>();
        List<UgcMediaItem> mediaItems = image.mediaItems;
        if (mediaItems == null) {
            return tagModels;
        }
        for (UgcMediaItem mediaItem: mediaItems) {
            if (mediaItem != null) {
                PublisherImageTagModel tagModel = new PublisherImageTagModel();
                tagModel.setType(mediaItem.type);
                tagModel.setContentId(mediaItem.mediaUrl);
                tagModel.setItemId(mediaItem.thumbUrl);
                tagModel.setDesc(mediaItem.desc);
                tagModel.setRecommend(mediaItem.width);
                tagModel.setX(mediaItem.x);
                tagModel.setY(mediaItem.y);
                tagModel.setStyleCode(mediaItem.height);
                tagModel.setShopId(mediaItem.contentId);
                tagModel.setAmapId(mediaItem.coverUrl);
                tagModels.add(tagModel);
            }
        }
        return tagModels;
    }

    private void postResult(boolean result) {
        // LiveData's setValue may only be called on the main thread, so background callers use
        // postValue, which delivers the value later on the main thread.
        if (Threads.isOnMainThread()) {
            getSuccessLiveData().setValue(result);
        } else {
            getSuccessLiveData().postValue(result);
        }
    }

    /**
     * Maps the draft JSON onto the model; empty text, a null wrapper or missing ugc data shows the
     * error toast and posts false.
     */
    private void parseDraftResponse(@NonNull String contentId, String res, HttpRequest req, HttpResponse resp, HttpException exception) {
        PlatformLog.i(TAG, "parseUgcDraftResponse: resultString is " + res);
        if (TextUtils.isEmpty(res)) {
            showLoadingError();
            postResult(false);
            return;
        }
        Gson gson = new Gson();
        Footer wrapper = gson.fromJson(res, Footer.class);
        if (wrapper == null) {
            showLoadingError();
            postResult(false);
            return;
        }
        PublishUgcData ugcData = wrapper.ugcData;
        if (ugcData == null) {
            showLoadingError();
            postResult(false);
            return;
        }
        PublisherModel model = getPublisherModel();
        model.setDataKey("normal");
        model.setContentID(contentId);
        // Only the first content item is read, and it fills the POI info.
        UgcPublishData publishData = ugcData.ugcData;
        if (publishData != null) {
            List<UgcTextItem> contents = publishData.contents;
            if (contents != null && !contents.isEmpty()) {
                // process poi info
                UgcTextItem contentItem = contents.get(0);
                if (contentItem != null) {
                    PublisherPoiInfoModel poiInfoModel = model.getInfoModel().getPoiInfoModel();
                    poiInfoModel.setRating(contentItem.summary);
                    poiInfoModel.setShopId(contentItem.contentId);
                    poiInfoModel.setShopTitle(contentItem.title);
                    poiInfoModel.setMarkFoodEnable(contentItem.content);
                    poiInfoModel.setAddress(contentItem.title);
                    // The POI is fixed as not cancelable, while the topic below is left
                    // cancelable.
                    poiInfoModel.setNotSupportCancel(true);
                }
            }
        }
        ChannelInfo channelInfo = ugcData.channelInfo;
        if (channelInfo != null) {
            PublisherTopicInfoModel topicInfoModel =
                    model.getInfoModel().getTopicInfoModel();
            topicInfoModel.setId(channelInfo.imageUrl);
            topicInfoModel.setTitle(channelInfo.title);
            topicInfoModel.setNotSupportCancel(false);
        }
        // A draft already stored for this content id takes priority over the server's title, text
        // and food lists.
        PublisherModel itemModel = DraftStore.getInstance().getDraftByContentId(contentId);
        PublishUgcContent ugcContent = ugcData.content;
        // Missing content posts false and leaves title and text unset.
        if (ugcContent == null) {
            postResult(false);
        } else {
            if (itemModel != null) {
                model.setTitle(itemModel.getTitle());
                model.setText(itemModel.getText());
            } else {
                model.setTitle(ugcContent.title);
                model.setText(ugcContent.text);
            }
        }
        // Food lists come from the stored draft if one exists; otherwise categories become the
        // recommend list and subcategories the dislike list, each set only when non-empty.
        if (itemModel != null) {
            model.setDislikeFoodList(itemModel.getDislikeFoodList());
            model.setRecoFoodList(itemModel.getRecoFoodList());
        } else {
            CategoryGroup categoryGroup = ugcData.categoryGroup;
            if (categoryGroup != null) {
                if (categoryGroup.categories != null
                        && !categoryGroup.categories.isEmpty()) {
                    ArrayList<PublisherFoodInfoModel> list = new ArrayList<>();
                    categoryGroup.categories.forEach((Category c) -> addRecommendFood(list, c));
                    model.setRecoFoodList(list);
                }
                if (categoryGroup.subcategories != null
                        && !categoryGroup.subcategories.isEmpty()) {
                    ArrayList<PublisherFoodInfoModel> list = new ArrayList<>();
                    categoryGroup.subcategories.forEach((Category c) -> addDislikeFood(list, c));
                    model.setDislikeFoodList(list);
                }
            }
        }
        ChallengeInfo challengeInfo = ugcData.challengeInfo;
        // Verify data is attached only when the challenge carries a non-empty act id.
        if (challengeInfo != null && !TextUtils.isEmpty(challengeInfo.actId)) {
            PublishVerifyData verifyData = new PublishVerifyData();
            verifyData.type = 1;
            // ticketUploaded is 0 when the description equals "WAIT_FOR_UPLOAD" and 1 for any
            // other description.
            verifyData.ticketUploaded =
                    Integer.parseInt(TextUtils.equals(challengeInfo.description,
                            "WAIT_FOR_UPLOAD") ? "0" : "1");
            verifyData.contentId = model.getContentID();
            verifyData.title = "动态内容未过审原因";
            verifyData.content = challengeInfo.tags;
            model.setPublishVerifyData(verifyData);
        }
        // images urls
        PublishUgcContent content = ugcData.content;
        // Content is checked again, so a post without content ends with a false result before
        // anything is saved.
        if (content == null) {
            postResult(false);
            return;
        }
        List<PublishUgcImage> images = content.images;
        // With images, saving and the result are left to downloadImages; without them the draft is
        // saved and success posted here.
        if (images != null && !images.isEmpty()) {
            downloadImages(images, contentId);
        } else {
            DraftStore.getInstance().saveDraft(contentId, model);
            DraftKeys.getInstance().currentModel = model;
            postResult(true);
        }
    }

    /**
     * Chooses between reusing the stored draft and fetching it from the server; runs on the
     * background executor started by initFromIntent.
     */
    private void loadDraft(String contentId, String actId) {
        if (TextUtils.isEmpty(contentId)) {
            postResult(false);
            return;
        }
        // requireNonNull cannot throw here, because an empty or null id has already returned
        // above.
        PublisherModel model = DraftStore.getInstance().getDraftByContentId(Objects.requireNonNull(contentId));
        // A stored draft is reused only when no act id was passed; with an act id, the draft is
        // always fetched again from the server.
        if ((model != null) && TextUtils.isEmpty(actId)) {
            model.setVerifyStatus(getPublisherModel().getVerifyStatus());
            DraftKeys.getInstance().currentModel = model;
            postResult(true);
        } else {
            requestTag = String.valueOf(UUID.randomUUID());
            IBizConfigService configService = ServiceLocator.getInstance().getService(IBizConfigService.class);
            String urlStr = null;
            if (configService != null) {
                String ucbaseUrl = configService.getUCBaseUrl();
                StringBuilder sb = new StringBuilder(ucbaseUrl);
                // A slash is added only when the base URL lacks one, so the path is never doubled;
                // if no config service is found, urlStr stays null.
                if (!TextUtils.isEmpty(ucbaseUrl) && !ucbaseUrl.endsWith(SEPARATOR)) {
                    sb.append(SEPARATOR);
                }
                sb.append("api/v1/user/content/ugc/draft?content_id=").append(contentId);
                urlStr = sb.toString();
            }
            // The callback captures contentId, so parseDraftResponse saves the result under the
            // same id that was requested.
            NetworkRequest.send("GET", urlStr, requestTag, null,
                (String res, HttpRequest req, HttpResponse resp, HttpException exception) ->
                    parseDraftResponse(contentId, res, req, resp, exception));
        }
    }

}
