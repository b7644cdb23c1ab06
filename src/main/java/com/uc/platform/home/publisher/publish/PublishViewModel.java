/*
 * Holds the state of a screen for composing and publishing a post, in LiveData holders and in the
 * current draft from DraftKeys. handleIntentData, which uses setValue so it must run on the main
 * thread, records the topic, shop and activity passed in the intent; init then runs prepareData in
 * the background, which loads draft state, builds the info list through PublishDataLoader and asks
 * PublishRepository for recommended topics and places. Recommendation callbacks extend the
 * loader's list, and a CountDownLatch lets the full load wait for both. startUgcUpload turns
 * upload events into PublishUgcModel updates; writeJson and readJson save and restore the fields.
 */
package com.uc.platform.home.publisher.publish;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.quick.Http;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.manager.PublisherUgcManager;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistModel;
import com.uc.platform.home.publisher.model.info.PublisherFoodInfoModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageExtraModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;
import com.uc.platform.home.publisher.publish.model.adapters.Header;
import com.uc.platform.home.publisher.publish.api.ApiUrlBuilder;
import com.uc.platform.home.publisher.publish.api.PublishRepository;
import com.uc.platform.home.publisher.publish.api.ShopFoodCallback;
import com.uc.platform.home.publisher.publish.api.ShopFoodRequestCallback;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import com.uc.platform.home.publisher.publish.content.video.PublishVideoData;
import com.uc.platform.home.publisher.publish.util.PublishDataLoader;
import com.uc.platform.home.publisher.publish.info.atuser.PublishInfoState;
import com.uc.platform.home.publisher.publish.info.description.PublishActivityData;
import com.uc.platform.home.publisher.publish.info.description.PublishVerifyData;
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import com.uc.platform.home.publisher.publish.info.item.element.PlaceElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;
import com.uc.platform.home.publisher.publish.info.item.element.TopicElement;
import com.uc.platform.home.publisher.publish.ugc.listener.PublishCallback;
import com.uc.platform.home.publisher.publish.ugc.model.PublishUgcModel;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.util.base.text.NumberParser;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * An Application-scoped ViewModel; observers see its state only through the LiveData getters,
 * which are filled with postValue from background work and with setValue inside handleIntentData.
 */
public class PublishViewModel extends AndroidViewModel {
   /**
    * Holds the single food chosen through the keyboard result code; only the first parsed food of
    * a result is posted here.
    */
   private MutableLiveData<PublishFoodElement> selectedFoodLiveData;
   /**
    * Dislike foods; new picks are merged after the draft's stored dislike foods, so earlier
    * entries keep their place.
    */
   private MutableLiveData<ArrayList<PublishFoodElement>> dislikeFoodLiveData;
   /**
    * Recommended foods, merged the same way as the dislike list but from the draft's reco food
    * list.
    */
   private MutableLiveData<ArrayList<PublishFoodElement>> recoFoodLiveData;
   /**
    * Observers get a new list copied from infoData on each post, never infoData itself.
    */
   private MutableLiveData<ArrayList<PublishInfoData>> infoListLiveData;
   private MutableLiveData<PublishInfoData> infoLiveData;
   private MutableLiveData<PublishInfoState> infoTypeLiveData;
   /**
    * Copy of publishInfos, the entries already chosen for the post, posted by postInfoData when
    * that list exists.
    */
   private MutableLiveData<ArrayList<PublishInfoData>> selectedInfoListLiveData;
   private MutableLiveData<ArrayList<PublishImageData>> imagesLiveData;
   private MutableLiveData<PublishActivityData> activityLiveData;
   private MutableLiveData<PublishVerifyData> verifyLiveData;
   private MutableLiveData<String> titleLiveData;
   private MutableLiveData<String> summaryLiveData;
   private MutableLiveData<Boolean> flagLiveData;
   /**
    * Rate text, taken from the intent's shop_rate or, failing that, from the draft's POI rating.
    */
   private MutableLiveData<String> rateLiveData;

   /**
    * At most three foods offered for marking, built in loadMarkFoodList; posted empty whenever
    * marking is not possible.
    */
   private MutableLiveData<ArrayList<PublishFoodElement>> markFoodLiveData;
   private MutableLiveData<PublisherChecklistModel> checklistLiveData;
   /**
    * Posted true when loadDefaults adds the draft's POI as a chosen entry.
    */
   private MutableLiveData<Boolean> shopSelectedLiveData;
   private MutableLiveData<Boolean> reEditLiveData;
   /**
    * Entries offered as choices: type 0 entries receive recommended places and type 1 entries
    * receive recommended topics; it is pruned by markShopAndTopicMissing before each post.
    */
   @NonNull private ArrayList<PublishInfoData> infoData;
   /**
    * Entries already chosen, filled from intent params in handleIntentData and from the draft in
    * loadDefaults when the intent named no topic or shop.
    */
   ArrayList<PublishInfoData> publishInfos;
   private ArrayList<PublishImageData> publishImages;
   /**
    * One instance shared by every upload callback; it is created on first use and changed in
    * place, so the same object is posted again on each event.
    */
   private PublishUgcModel ugcModel;
   private MutableLiveData<PublishUgcModel> ugcLiveData;

   private PublishRepository repository;
   MutableLiveData<PublishVideoData> videoLiveData;
   /**
    * Its infoList is the list that recommendation callbacks extend, and infoData is pointed at
    * that same list after each callback; its elementList holds the shop foods.
    */
   PublishDataLoader dataLoader;

   /**
    * topicInfo and shopInfo come from intent params (or readJson); when null, loadDefaults falls
    * back to the draft's topic and POI.
    */
   private PublishInfoData topicInfo;
   private PublishInfoData shopInfo;
   /**
    * From the intent's aggregation_id, else from the draft in loadDefaults; it is sent with the
    * topic recommendation request.
    */
   String aggregationId;
   /**
    * Created by awaitRecommendations with a count of two; while it exists, the recommendation
    * callbacks count it down instead of posting on their own.
    */
   private CountDownLatch loadLatch;

   /**
    * Each getter creates its LiveData on first call; only the dislike, reco and mark-food holders
    * start with a value (an empty list), the others return null from getValue until something is
    * set or posted.
    */
   public final MutableLiveData<PublishFoodElement> getSelectedFoodLiveData() {
      if(this.selectedFoodLiveData == null) {
         this.selectedFoodLiveData = new MutableLiveData();
      }

      return this.selectedFoodLiveData;
   }

   public final MutableLiveData<ArrayList<PublishFoodElement>> getDislikeFoodLiveData() {
      if(this.dislikeFoodLiveData == null) {
         this.dislikeFoodLiveData = new MutableLiveData(new ArrayList());
      }

      return this.dislikeFoodLiveData;
   }

   public final MutableLiveData<ArrayList<PublishFoodElement>> getRecoFoodLiveData() {
      if(this.recoFoodLiveData == null) {
         this.recoFoodLiveData = new MutableLiveData(new ArrayList());
      }

      return this.recoFoodLiveData;
   }

     public final MutableLiveData<ArrayList<PublishImageData>> getImagesLiveData() {
      if (this.imagesLiveData == null) {
          this.imagesLiveData = new MutableLiveData<ArrayList<PublishImageData>>();
      }

      return this.imagesLiveData;
   }


   public final MutableLiveData<ArrayList<PublishInfoData>> getInfoListLiveData() {
      if(this.infoListLiveData == null) {
         this.infoListLiveData = new MutableLiveData();
      }

      return this.infoListLiveData;
   }

   public final MutableLiveData<PublishInfoData> getInfoLiveData() {
      if(this.infoLiveData == null) {
         this.infoLiveData = new MutableLiveData();
      }

      return this.infoLiveData;
   }

   public final MutableLiveData<PublishInfoState> getInfoTypeLiveData() {
      if(this.infoTypeLiveData == null) {
         this.infoTypeLiveData = new MutableLiveData();
      }

      return this.infoTypeLiveData;
   }

   public final MutableLiveData<ArrayList<PublishInfoData>> getSelectedInfoListLiveData() {
      if(this.selectedInfoListLiveData == null) {
         this.selectedInfoListLiveData = new MutableLiveData();
      }

      return this.selectedInfoListLiveData;
   }

   public final MutableLiveData<String> getTitleLiveData() {
      if(this.titleLiveData == null) {
         this.titleLiveData = new MutableLiveData();
      }

      return this.titleLiveData;
   }

   public final MutableLiveData<String> getSummaryLiveData() {
      if(this.summaryLiveData == null) {
         this.summaryLiveData = new MutableLiveData();
      }

      return this.summaryLiveData;
   }

   public final MutableLiveData<Boolean> getFlagLiveData() {
      if(this.flagLiveData == null) {
         this.flagLiveData = new MutableLiveData();
      }

      return this.flagLiveData;
   }

   public final MutableLiveData<String> getRateLiveData() {
      if(this.rateLiveData == null) {
         this.rateLiveData = new MutableLiveData();
      }

      return this.rateLiveData;
   }

   public final MutableLiveData<Boolean> getShopSelectedLiveData() {
      if(this.shopSelectedLiveData == null) {
         this.shopSelectedLiveData = new MutableLiveData();
      }

      return this.shopSelectedLiveData;
   }

   public final MutableLiveData<PublishActivityData> getActivityLiveData() {
      if(this.activityLiveData == null) {
         this.activityLiveData = new MutableLiveData();
      }

      return this.activityLiveData;
   }

   public final MutableLiveData<ArrayList<PublishFoodElement>> getMarkFoodLiveData() {
      if(this.markFoodLiveData == null) {
         this.markFoodLiveData = new MutableLiveData(new ArrayList());
      }

      return this.markFoodLiveData;
   }

   public final MutableLiveData<PublishVerifyData> getVerifyLiveData() {
      if(this.verifyLiveData == null) {
         this.verifyLiveData = new MutableLiveData<>();
      }

      return this.verifyLiveData;
   }

   public final MutableLiveData<PublisherChecklistModel> getChecklistLiveData() {
      if(this.checklistLiveData == null) {
         this.checklistLiveData = new MutableLiveData<>();
      }

      return this.checklistLiveData;
   }

   public final MutableLiveData<PublishUgcModel> getUgcLiveData() {
      if(this.ugcLiveData == null) {
         this.ugcLiveData = new MutableLiveData<>();
      }

      return this.ugcLiveData;
   }

   public final MutableLiveData<Boolean> getReEditLiveData() {
      if(this.reEditLiveData == null) {
         this.reEditLiveData = new MutableLiveData<>();
      }

      return this.reEditLiveData;
   }

   /**
    * infoData starts as an empty list because postInfoData copies it without a null check;
    * publishInfos stays null until handleIntentData or loadDefaults creates it.
    */
   public PublishViewModel(@NonNull Application application) {
      super(application);
      this.infoData = new ArrayList();
      this.publishInfos = null;
      this.repository = new PublishRepository();
      this.dataLoader = new PublishDataLoader();
   }

   /**
    * Runs prepareData on a background thread; its branches read the activity, topic and
    * aggregation id that handleIntentData sets, so intent data only counts if handleIntentData ran
    * first.
    */
   public final void init() {
      BackgroundExecutor.execute(() -> this.prepareData());
   }

   /**
    * Reloads draft state and defaults and reposts the current info list, without rebuilding it or
    * asking for recommendations again.
    */
   public final void refreshAsync() {
      BackgroundExecutor.execute(() -> this.refreshWork());
   }

   private void refreshWork() {
      // loadDefaults may add to publishInfos, so postInfoData comes last to include those
      // additions.
      this.loadSessionState();
      this.loadDefaults();
      this.postInfoData();
   }

   /**
    * Runs the same three steps as refreshAsync on a background thread.
    */
   public final void refreshAsyncAlt() {
      BackgroundExecutor.execute(() -> this.refreshAltWork());
   }

   private void refreshAltWork() {
      this.loadSessionState();
      this.loadDefaults();
      this.postInfoData();
   }

   // For already published content, drops the shop / topic entries whose id is unset.
   private void markShopAndTopicMissing() {
      // A new draft has no content ID, so nothing is pruned for it.
      if(!TextUtils.isEmpty(DraftKeys.getInstance().getCurrentModel().getContentID())) {
         if(TextUtils.isEmpty(DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel()
                                        .getShopId())) {
            // Type 0 is the shop entry, the type handleIntentData gives shopInfo.
            PublishDataLoader.removeInfosOfType(this.infoData, 0);
         }

         if(TextUtils.isEmpty(DraftKeys.getInstance().getCurrentModel().getInfoModel().getTopicInfoModel()
                                        .getId())) {
            // Topic entries are removed only for the team-milk activity; other published posts
            // keep them even without a topic id.
            if(this.isTeamMilk()) {
               PublishDataLoader.removeInfosOfType(this.infoData, 1);
            }

         }
      }
   }

   /**
    * Uses setValue, so it must be called on the main thread. Any exception, such as a
    * ClassCastException from a param of an unexpected type, is caught and printed, keeping
    * whatever was set before it.
    */
   public final void handleIntentData(@NonNull Intent intent) {
      try {
         HashMap params = getExtraParams(intent);
         // The chosen entries are reset on every call, before the re-edit early return.
         this.publishInfos = new ArrayList();
         if(params != null) {
            // A re-edit launch posts true and returns at once, skipping topic, shop, activity and
            // the pure-text flag in the bundle.
            if(TextUtils.equals((String)params.get("re_edit"), "1")) {
               this.getReEditLiveData()
                   .setValue(true);
               return;
            }
            String id = (String)params.get("topic_id");
            // A non-empty topic_id becomes a type 1 entry holding one TopicElement, added to the
            // chosen entries and kept in topicInfo for prepareData's team-milk check.
            if(!TextUtils.isEmpty(id)) {
               ArrayList<PublishInfoElement> element = new ArrayList<>();
               this.topicInfo = new PublishInfoData();
               TopicElement topic = new TopicElement();
               topic.id = id;
               topic.topic = (String)params.get("topic_topic");
               topic.recoid = (String)params.get("topic_record_id");
               element.add(topic);
               this.topicInfo.elements = element;
               this.topicInfo.setInfoType(1);
               this.publishInfos.add(this.topicInfo);
            }

            Object aggregation = params.get("aggregation_id");
            // Also written into the draft, so later reads of the draft's aggregation id return it.
            if(aggregation != null) {
                this.aggregationId = (String)aggregation;
                DraftKeys.getInstance().getCurrentModel().setAggregationId(this.aggregationId);
            }

            String id1 = (String)params.get("shop_id");
            // A non-empty shop_id becomes a type 0 entry with one visible PlaceElement; the shop
            // id goes into city and shop_rate into businessHours, which loadDefaults later reads
            // back as the rate.
            if(!TextUtils.isEmpty(id1)) {
               ArrayList<PublishInfoElement> element1 = new ArrayList<>();
               this.shopInfo = new PublishInfoData();
               PlaceElement place = new PlaceElement();
               place.address = (String)params.get("shop_title");
               place.city = id1;
               place.district = (String)params.get("shop_title");
               place.businessHours = (String)params.get("shop_rate");
               // mark_food_enable may hold any type, so it is stored through toString; absent,
               // status is left unset.
               Object status = params.get("mark_food_enable");
               if(status != null) {
                  place.status = status.toString();
               }

               place.visible = true;
               element1.add(place);
               this.shopInfo.elements = element1;
               this.shopInfo.setInfoType(0);
               this.publishInfos.add(this.shopInfo);
            }

            String str = (String)params.get("act_id");
            // Activity and verify data are built only when act_id is present; otherwise both
            // LiveData keep their current values.
            if(!TextUtils.isEmpty(str)) {
               PublishActivityData activityData = new PublishActivityData();
               activityData.actId = str;
               activityData.challengeId = (String)params.get("challenge_id");
               activityData.descIcon = (String)params.get("description_icon");
               activityData.descTitle = (String)params.get("description_title");
               activityData.descContent = (String[])params.get("description_content");
               // Both minimum counts are parsed with 0 passed as the default.
               activityData.minTextCount = NumberParser.parseInt((String)params.get("min_text_count"), 0);
               activityData.minImageCount = NumberParser.parseInt((String)params.get("min_image_count"), 0);
               activityData.linkUrl = (String)params.get("route_url");
               activityData.bgImage = (String)params.get("route_url_title");
               activityData.textHint = (String)params.get("text_hint");
               // Period fields are read only for act_teamilk, so isTeamMilk can be true for no
               // other activity.
               if("act_teamilk".equals(str)) {
                  activityData.periodId = (String)params.get("period_id");
                  activityData.periodStartTime = (String)params.get("period_start_time");
                  activityData.periodEndTime = (String)params.get("period_end_time");
               }

               PublishVerifyData verifyData = new PublishVerifyData();
               verifyData.type = 1;
               verifyData.ticketUploaded = NumberParser.parseInt((String)params.get("ticket_uploaded"), 0);
               verifyData.contentId = (String)params.get("content_id");
               verifyData.title = (String)params.get("reject_reasons_title");
               verifyData.content = (String[])params.get("reject_reasons");
               String contentId = verifyData.contentId;
               // The activity card is shown only for a new post, that is when no content_id was
               // passed.
               activityData.show = TextUtils.isEmpty(contentId);
               // prepareData later reads this value through isMillionSubsidy and isTeamMilk, so it
               // must be set before init runs.
               this.getActivityLiveData()
                   .setValue(activityData);
               this.getVerifyLiveData().setValue(verifyData);
               // A content_id puts the screen in re-edit mode, and a draft stored under that id by
               // a finished upload (see onStageChanged) replaces the current model; if none is
               // stored, the current model stays.
               if(!TextUtils.isEmpty(contentId)) {
                  PlatformLog.i("PublishViewModel", "handleIntentData: contentId is + " + contentId);
                  PublisherModel draftModel = DraftStore.getInstance().getDraftByContentId(contentId);
                  PlatformLog.i("PublishViewModel", "handleIntentData: contentModel is + " + draftModel);
                  this.getReEditLiveData()
                      .setValue(true);
                  if(draftModel != null) {
                     DraftKeys.getInstance().currentModel = draftModel;
                  }
               }
            }
         }

         Bundle bundle = intent.getBundleExtra("publisher_bundle");
         // Pure-text mode is only switched on here, never off; it needs the bundle key both
         // present and true.
         if(bundle != null && bundle.containsKey("publisher_pure_text") && bundle.getBoolean("publisher_pure_text")) {
            DraftKeys.getInstance().getCurrentModel().setPureText(true);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Returns null when the bundle is missing; a value under publisher_ext_params that is not a
    * HashMap throws ClassCastException, which handleIntentData catches.
    */
   private static HashMap getExtraParams(@NonNull Intent intent) {
      Bundle bundle = intent.getBundleExtra("publisher_bundle");
      return bundle != null?(HashMap)bundle.getSerializable("publisher_ext_params"):null;
   }

   /**
    * Expects a HashMap with a non-empty result map and a non-empty params map; returns true only
    * when a food list was parsed, and false for null, other types or empty parts.
    */
   boolean handleFoodResult(Serializable serializable) {
      if (serializable == null) {
         return false;
      } else if (!(serializable instanceof HashMap)) {
         return false;
      } else {
         HashMap data = (HashMap)serializable;
         Map result = (Map)data.get("result");
         if (result != null && !result.isEmpty()) {
            HashMap params = (HashMap)data.get("params");
            if (params != null && !params.isEmpty()) {
               return this.deliverFoodResult(result, params);
            }
         }
         return false;
      }
   }

   private boolean deliverFoodResult(Map result, HashMap params) {
      // The result code picks the target list; a code that is not a String, or a foods value that
      // is not an ArrayList, yields false.
      Object resultCode = params.get("foodselectorresultcode");
      if (resultCode instanceof String) {
         Object foods = result.get("foods");
         return foods instanceof ArrayList && this.postFoodsByResultCode((ArrayList)foods, (String)resultCode);
      } else {
         return false;
      }
   }

   /**
    * Returns true whenever at least one titled food was parsed, even for an unknown result code
    * that posts nothing.
    */
   private boolean postFoodsByResultCode(ArrayList foods, String resultCode) {
      ArrayList<PublishFoodElement> parsed = parseFoodList(foods);
      if (parsed != null) {
         // Draft foods come first, then the new picks, and distinct drops later duplicates as
         // judged by PublishFoodElement.equals; e.g. draft [A, B] plus picks [B, C] posts [A, B,
         // C].
         if ("reco".equals(resultCode)) {
            ArrayList current = new ArrayList();
            ArrayList recoFoodList = DraftKeys.getInstance().getCurrentModel().getRecoFoodList();
            if (recoFoodList != null && !recoFoodList.isEmpty()) {
               recoFoodList.forEach((Consumer<PublisherFoodInfoModel>) model -> addRecoFoodItem(current, model));
            }

            ArrayList merged = Lists.newArrayList(current);
            merged.addAll(parsed);
            this.postRecoFoods((ArrayList)merged.stream().distinct().collect(Collectors.toList()));
         } else if ("diss".equals(resultCode)) {
            ArrayList current = new ArrayList();
            ArrayList dislikeFoodList = DraftKeys.getInstance().getCurrentModel().getDislikeFoodList();
            if (dislikeFoodList != null && !dislikeFoodList.isEmpty()) {
               dislikeFoodList.forEach((Consumer<PublisherFoodInfoModel>) model -> addDislikeFoodItem(current, model));
            }

            ArrayList merged = Lists.newArrayList(current);
            merged.addAll(parsed);
            this.postDislikeFoods((ArrayList)merged.stream().distinct().collect(Collectors.toList()));
         } else if ("keyboard".equals(resultCode)) {
            // Only the first parsed food is posted as the selection.
            this.postSelectedFood(parsed);
         }
      }

      return parsed != null;
   }

   /**
    * Copies the draft food's item id, content id (as sourceId) and title into a new element.
    */
   private static void addRecoFoodItem(ArrayList list, PublisherFoodInfoModel model) {
      PublishFoodElement food = new PublishFoodElement();
      food.itemId = model.getFoodItemId();
      food.sourceId = model.getFoodContentId();
      food.title = model.getFoodTitle();
      list.add(food);
   }

   private static void addDislikeFoodItem(ArrayList list, PublisherFoodInfoModel model) {
      PublishFoodElement food = new PublishFoodElement();
      food.itemId = model.getFoodItemId();
      food.sourceId = model.getFoodContentId();
      food.title = model.getFoodTitle();
      list.add(food);
   }

   /**
    * An empty or null list posts nothing, so the previous selection stays.
    */
   private void postSelectedFood(ArrayList<PublishFoodElement> list) {
      if(list != null && !list.isEmpty()) {
         this.getSelectedFoodLiveData()
             .postValue(list.get(0));
      }

   }

   /**
    * Posts an empty dislike list; the draft's stored dislike foods are not changed by this call.
    */
   public final void clearFoodList() {
      this.postDislikeFoods(new ArrayList());
   }

   public final void clearRecoFoodList() {
      this.postRecoFoods(new ArrayList());
   }

   private void postDislikeFoods(ArrayList<PublishFoodElement> list) {
      this.getDislikeFoodLiveData().postValue(list);
   }

   private void postRecoFoods(ArrayList<PublishFoodElement> list) {
      this.getRecoFoodLiveData().postValue(list);
   }

   /**
    * Returns null, not an empty list, when no entry is a HashMap with a non-empty title, and
    * callers treat null as nothing parsed. Missing ids become empty strings, e.g. an entry holding
    * only a title gives itemId "" and sourceId "".
    */
   private static ArrayList<PublishFoodElement> parseFoodList(ArrayList foods) {
      ArrayList<PublishFoodElement> result = null;

      for(Object item : foods) {
         if(item instanceof HashMap) {
            HashMap map = (HashMap)item;
            String cid = (String)map.get("content_id");
            String iid = (String)map.get("item_id");
            String t = (String)map.get("title");
            if(!TextUtils.isEmpty(t)) {
               PublishFoodElement food = new PublishFoodElement();
                food.itemId = (iid == null ? "" : iid);
                food.sourceId = (cid == null ? "" : cid);
                food.title = t;
               if(result == null) {
                  result = new ArrayList<>();
               }
               result.add(food);
            }
         }
      }

      return result;
   }

   /**
    * Asks the repository for the rating first, then replaces the manager's callback with one bound
    * to this view model, and only after that starts publishing with the draft's clone().
    */
   public final void startUgcUpload() {
      this.prepareRepository();
      // Upload events map to uploadStatus codes 1 start, 2 pause, 3 progress, 4 stop, 5 resume, 6
      // finishing, 7 done and 8 error, with progress set to 0, 0.2, 0.2 to 0.9, unchanged, 0.9,
      // 0.9, 1.0 and unchanged.
      PublisherUgcManager.Holder.getInstance().callback = new PublishCallback() {
         @Override
         public final void onStart() {
            if (PublishViewModel.this.ugcModel == null) {
                PublishViewModel.this.ugcModel = new PublishUgcModel();
            }

            PublishViewModel.this.ugcModel.uploadStatus = 1;
            PublishViewModel.this.ugcModel.progress = 0.0F;
            PublishViewModel.this.getUgcLiveData().postValue(PublishViewModel.this.ugcModel);
         }

         @Override
         public final void onPause() {
            if (PublishViewModel.this.ugcModel == null) {
                PublishViewModel.this.ugcModel = new PublishUgcModel();
            }

            PublishViewModel.this.ugcModel.uploadStatus = 2;
            PublishViewModel.this.ugcModel.progress = 0.2F;
            PublishViewModel.this.getUgcLiveData().postValue(PublishViewModel.this.ugcModel);
         }

         @Override
         public final void onProgress(long current, long total) {
            if (PublishViewModel.this.ugcModel == null) {
                PublishViewModel.this.ugcModel = new PublishUgcModel();
            }

            PublishViewModel.this.ugcModel.uploadStatus = 3;
            // Scales transfer progress into 0.2 to 0.9: current 50 of total 100 gives 50 * 0.7 /
            // 100 + 0.2 = 0.55, and a full transfer gives 0.9.
            PublishViewModel.this.ugcModel.progress = ((float)current * 0.7F / (float)total) + 0.2F;
            PublishViewModel.this.getUgcLiveData().postValue(PublishViewModel.this.ugcModel);
         }

         @Override
         public final void onResume() {
            if (PublishViewModel.this.ugcModel == null) {
                PublishViewModel.this.ugcModel = new PublishUgcModel();
            }

            PublishViewModel.this.ugcModel.progress = 0.9F;
            PublishViewModel.this.ugcModel.uploadStatus = 5;
            PublishViewModel.this.getUgcLiveData().postValue(PublishViewModel.this.ugcModel);
         }

         @Override
         public final void onStop() {
            if (PublishViewModel.this.ugcModel == null) {
                PublishViewModel.this.ugcModel = new PublishUgcModel();
            }

            // Only the status changes; progress keeps its last value.
            PublishViewModel.this.ugcModel.uploadStatus = 4;
            PublishViewModel.this.getUgcLiveData().postValue(PublishViewModel.this.ugcModel);
         }

         @Override
         public final void onFinishing() {
            if (PublishViewModel.this.ugcModel == null) {
                PublishViewModel.this.ugcModel = new PublishUgcModel();
            }

            PublishViewModel.this.ugcModel.uploadStatus = 6;
            PublishViewModel.this.ugcModel.progress = 0.9F;
            PublishViewModel.this.getUgcLiveData().postValue(PublishViewModel.this.ugcModel);
         }

         @Override
         public final void onStageChanged(Header.Attachment attachment) {
            if (PublishViewModel.this.ugcModel == null) {
                PublishViewModel.this.ugcModel = new PublishUgcModel();
            }

            PublishViewModel.this.ugcModel.progress = 1.0F;
            PublishViewModel.this.ugcModel.uploadStatus = 7;
            PublishViewModel.this.ugcModel.attachment = attachment;
            // The returned content id is written into the draft, and for activity posts the draft
            // is also stored under that id, which handleIntentData reads back on a later re-edit
            // launch.
            if (attachment != null && !TextUtils.isEmpty(attachment.contentId)) {
               PlatformLog.i("PublishViewModel", "onUgcSuccess: contentId is" + attachment.contentId);
               PublisherModel model = DraftKeys.getInstance().getCurrentModel();
               model.setContentID(attachment.contentId);
               if (!TextUtils.isEmpty(model.getActivityId())) {
                  DraftStore.getInstance().saveContentDraft(attachment.contentId, model);
               }
            }

            // The draft is cleared only after the content id and the stored copy are saved;
            // ugcModel is then posted with the attachment still set.
            DraftStore.getInstance().clear(DraftKeys.getInstance().publishKey);
            DraftKeys.getInstance().clear();
            PublishViewModel.this.getUgcLiveData().postValue(PublishViewModel.this.ugcModel);
            // Detaching the callback stops later manager events from reaching this view model.
            PublisherUgcManager manager = PublisherUgcManager.Holder.getInstance();
            if (manager.callback != null) {
                manager.callback = null;
            }
         }

         @Override
         public final void onError(int errCode, String errMsg) {
            if (PublishViewModel.this.ugcModel == null) {
                PublishViewModel.this.ugcModel = new PublishUgcModel();
            }

            // The error code and message ride on the same shared model; progress keeps its last
            // value.
            PublishViewModel.this.ugcModel.uploadStatus = 8;
            PublishViewModel.this.ugcModel.errCode = errCode;
            PublishViewModel.this.ugcModel.errMsg = errMsg;
            PublishViewModel.this.getUgcLiveData().postValue(PublishViewModel.this.ugcModel);
         }
      };
       PublisherUgcManager.Holder.getInstance()
              .preparePublishAsync(DraftKeys.getInstance().getCurrentModel()
                      .clone());
   }

   /**
    * Static, so it cancels through the manager singleton without needing a view model instance.
    */
   public static void cancelUgcUpload() {
      PublisherUgcManager.Holder.getInstance().cancel();
   }

   private void prepareRepository() {
      // Passes the live current draft, unlike the publish call, which gets its clone().
      this.repository.requestRating(DraftKeys.getInstance().getCurrentModel());
   }

   @WorkerThread
   private void prepareData() {
      this.loadSessionState();
      this.loadDefaults();
      PublisherModel model = DraftKeys.getInstance().getCurrentModel();
      // Ordinary posts that are pure text with no images, or that carry a checklist, get a
      // topic-only list and only topic recommendations; every other ordinary post gets the full
      // list and waits for both recommendation calls.
      if(!this.isMillionSubsidy() && !this.isTeamMilk()) {
         if(model.isPureText() && (!model.hasImageModels() || model.hasChecklistInfo())) {
            PublishDataLoader loader = this.dataLoader;
            Application app = this.getApplication();
            // The loader's list is reused and cleared so onRecommendedTopics appends to the same
            // list that infoData points at.
            if(loader.infoList == null) {
               loader.infoList = new ArrayList();
            }

            loader.infoList.clear();
            loader.infoList.add(PublishDataLoader.createTopicInfo(app));
            this.infoData = loader.infoList;
            this.postInfoData();
            // No latch is made on this path, so onRecommendedTopics posts the list itself.
            this.loadRecommendedTopics();
         } else {
            this.loadFullInfo();
         }
      } else if(this.isTeamMilk()) {
         PublishInfoData topic = this.topicInfo;
         boolean hasTopicId = false;
         if(topic != null && !topic.elements.isEmpty()) {
            PublishInfoElement element = this.topicInfo.elements.get(0);
            if(element instanceof TopicElement) {
               hasTopicId = !TextUtils.isEmpty(((TopicElement)element).id);
            }
         }

         if(!hasTopicId && TextUtils.isEmpty(this.aggregationId)) {
            this.loadFallbackInfo();
         } else {
            this.loadFullInfo();
         }
      } else {
         // Reached only for million-subsidy posts that are not team-milk posts.
         this.loadFallbackInfo();
      }

      PublisherModel modelInstance;
      // Activity ids go into the draft after the list is built; requireNonNull passes here because
      // both activity checks already need a non-null activity value.
      if(this.isMillionSubsidy()) {
         modelInstance = DraftKeys.getInstance().getCurrentModel();
         modelInstance.setActivityId(Objects.requireNonNull(this.getActivityLiveData().getValue()).actId);
         modelInstance.setChallengeId(this.getActivityLiveData().getValue().challengeId);
      }

      if(this.isTeamMilk()) {
         modelInstance = DraftKeys.getInstance().getCurrentModel();
         modelInstance.setActivityId(Objects.requireNonNull(this.getActivityLiveData().getValue()).actId);
         modelInstance.setPeriodID(Objects.requireNonNull(this.getActivityLiveData().getValue()).periodId);
         // Period times must be numeric strings; a missing or non-numeric value makes
         // Long.parseLong throw on this background thread.
         modelInstance.setPeriodStartTime(Long.parseLong(this.getActivityLiveData().getValue().periodStartTime));
         modelInstance.setPeriodEndTime(Long.parseLong(this.getActivityLiveData().getValue().periodEndTime));
      }

   }

   @WorkerThread
   private void loadSessionState() {
      PublisherModel model = DraftKeys.getInstance().getCurrentModel();
      // Images load unless the draft is pure text with no image models.
      if(!model.isPureText() || model.hasImageModels()) {
         this.loadImagesAndChecklist();
      }

      if(model.hasChecklistInfo()) {
         // The checklist is posted only when the draft has checklist info; otherwise the LiveData
         // keeps its value.
         this.getChecklistLiveData().postValue(model.getChecklistModel());
      }

   }

   @WorkerThread
   private void loadImagesAndChecklist() {
      // Loading, then posting images, then refreshing the mark-food list from whatever shop foods
      // dataLoader already holds.
      this.loadImages();
      this.postImages();
      this.loadMarkFoodList();
   }

   /**
    * Whether the post takes part in an activity (the intent or the draft named one).
    */
   public final boolean hasActivity() {
      PublishActivityData activityData = this.getActivityLiveData().getValue();
      return activityData != null && !TextUtils.isEmpty(activityData.actId);
   }

   /**
    * True only for actId million_subsidy with a non-empty challengeId.
    */
   public final boolean isMillionSubsidy() {
      PublishActivityData activityData = this.getActivityLiveData().getValue();
      boolean matches;
      if(activityData != null && "million_subsidy".equals(activityData.actId)) {
         matches = true;
      } else {
         matches = false;
      }

      return matches && !TextUtils.isEmpty(activityData.challengeId);
   }

   /**
    * True only for actId act_teamilk with a non-empty periodId.
    */
   private boolean isTeamMilk() {
      PublishActivityData activityData = this.getActivityLiveData().getValue();
      boolean matches;
      if(activityData != null && "act_teamilk".equals(activityData.actId)) {
         matches = true;
      } else {
         matches = false;
      }

      return matches && !TextUtils.isEmpty(activityData.periodId);
   }

   @WorkerThread
   private void loadFullInfo() {
      // Posts the default list at once, then blocks in awaitRecommendations and posts again after
      // both recommendation callbacks have run.
      this.infoData = this.dataLoader.buildDefaultList(this.getApplication());
      this.postInfoData();
      this.awaitRecommendations();
   }

   private void loadFallbackInfo() {
      // Posts the position-only list and asks only for places; unless awaitRecommendations has
      // already made the latch, onRecommendedPois posts the result itself.
      this.infoData = this.dataLoader.buildPositionOnlyList(this.getApplication());
      this.postInfoData();
      this.loadRecommendedPois();
   }

   @WorkerThread
   private void loadImages() {
      this.publishImages = this.dataLoader.loadImages();
   }

   private void loadDefaults() {
      String content = PublishDataLoader.getPublishText();
      // Content and title are posted only when non-empty, and the title is skipped for checklist
      // drafts.
      if(!TextUtils.isEmpty(content)) {
         this.postContent(content);
      }

      boolean hasChecklist = DraftKeys.getInstance().getCurrentModel().hasChecklistInfo();
      String title = PublishDataLoader.getPublishTitle();
      if(!hasChecklist && !TextUtils.isEmpty(title)) {
         this.postTitle(PublishDataLoader.getPublishTitle());
      }

      // The draft's topic is added only when the intent gave none, and it is appended on each
      // call, so publishInfos is created first if still null.
      if(this.topicInfo == null) {
         PublishInfoData topic = PublishDataLoader.createTopicInfoFromModel();
         if(topic != null) {
            if(this.publishInfos == null) {
               this.publishInfos = new ArrayList();
            }

            if(topic.elements != null && topic.elements.size() > 0) {
               topic.elements.get(0);
            }

            this.publishInfos.add(topic);
         }
      }

      // The intent's aggregation id wins; the draft's value is used only when none was passed.
      if(TextUtils.isEmpty(this.aggregationId)) {
         this.aggregationId = DraftKeys.getInstance().getCurrentModel().getAggregationId();
      }

      String rate = null;
      PublishInfoData shop = this.shopInfo;
      // Without an intent shop, the draft's POI becomes a chosen entry, shop selection is posted
      // true, and the rate comes from the draft's POI rating.
      if(shop == null) {
         PublishInfoData draftShop = PublishDataLoader.createPoiInfoFromModel();
         if(draftShop != null) {
            if(this.publishInfos == null) {
               this.publishInfos = new ArrayList();
            }

            if(!this.isMillionSubsidy() && draftShop.elements != null && draftShop.elements.size() > 0) {
               draftShop.elements.get(0);
            }

            this.publishInfos.add(draftShop);
            this.getShopSelectedLiveData().postValue(true);
         }

         rate = PublishDataLoader.getPoiRating();
      } else if(shop.elements.size() > 0 && this.shopInfo.elements.get(0) != null) {
         rate = ((PlaceElement)this.shopInfo.elements.get(0)).businessHours;
         if(TextUtils.isEmpty(rate)) {
            rate = PublishDataLoader.getPoiRating();
         }

         ((PlaceElement)this.shopInfo.elements.get(0)).businessHours = rate;
      }

      // An empty rate is not posted, so the previous rate stays.
      if(!TextUtils.isEmpty(rate)) {
         this.getRateLiveData().postValue(rate);
      }

      String verifyStatus = DraftKeys.getInstance().getCurrentModel().getVerifyStatus();
      // The verify object set by handleIntentData is reused with only its status replaced, so its
      // other fields survive; a new one is made when none exists.
      PublishVerifyData verifyData = this.getVerifyLiveData().getValue();
      if(verifyData == null) {
         verifyData = new PublishVerifyData();
      }

      verifyData.status = verifyStatus;
      this.getVerifyLiveData().postValue(verifyData);
      // Stored reco and dislike foods are posted only when present, so an empty draft leaves the
      // current lists as they are.
      ArrayList recoFoodList = DraftKeys.getInstance().getCurrentModel().getRecoFoodList();
      if(recoFoodList != null && !recoFoodList.isEmpty()) {
         ArrayList recoFoods = new ArrayList();
         recoFoodList.forEach((Consumer<PublisherFoodInfoModel>) model -> addRecoFoodElement(recoFoods, model));
         this.getRecoFoodLiveData().postValue(recoFoods);
      }

      ArrayList dislikeFoodList = DraftKeys.getInstance().getCurrentModel().getDislikeFoodList();
      if(dislikeFoodList != null && !dislikeFoodList.isEmpty()) {
         ArrayList dislikeFoods = new ArrayList();
         dislikeFoodList.forEach((Consumer<PublisherFoodInfoModel>) model -> addDislikeFoodElement(dislikeFoods, model));
         this.getDislikeFoodLiveData().postValue(dislikeFoods);
      }

   }

   /**
    * Same mapping as addRecoFoodItem, used when restoring the draft's lists.
    */
   private static void addRecoFoodElement(ArrayList list, PublisherFoodInfoModel model) {
      PublishFoodElement food = new PublishFoodElement();
      food.title = model.getFoodTitle();
      food.sourceId = model.getFoodContentId();
      food.itemId = model.getFoodItemId();
      list.add(food);
   }

   private static void addDislikeFoodElement(ArrayList list, PublisherFoodInfoModel model) {
      PublishFoodElement food = new PublishFoodElement();
      food.title = model.getFoodTitle();
      food.sourceId = model.getFoodContentId();
      food.itemId = model.getFoodItemId();
      list.add(food);
   }

   @WorkerThread
   private void awaitRecommendations() {
      // The latch is made once and never reset: once it reaches zero a later call does not wait,
      // and while it exists the callbacks leave posting to this method.
      if(this.loadLatch == null) {
         this.loadLatch = new CountDownLatch(2);
      }

      // Both requests go out before the wait; each callback counts the latch down once.
      this.loadRecommendedPois();
      this.loadRecommendedTopics();

      try {
         // await has no timeout, so this returns only after two countDown calls or an interrupt;
         // on interrupt nothing further is posted.
         this.loadLatch.await();
         this.postInfoData();
      } catch (InterruptedException ex) {
         ex.printStackTrace();
      }

   }

   @WorkerThread
   private void loadRecommendedTopics() {
      // Sends the aggregation id so the topic recommendations match it; the result arrives in
      // onRecommendedTopics.
      this.repository.requestRecommendTopic(this.aggregationId, list -> this.onRecommendedTopics(list));
   }

   private void onRecommendedTopics(ArrayList list) {
      // An empty result leaves infoData untouched and posts nothing, but still counts the latch
      // down below so awaitRecommendations is not left waiting.
      if(!list.isEmpty()) {
         PublishDataLoader loader = this.dataLoader;
         Application app = this.getApplication();
         // If the loader has no list yet, a new one with a topic entry is made so the topics have
         // a place to go.
         if(loader.infoList == null || loader.infoList.isEmpty()) {
            loader.infoList = new ArrayList();
            loader.infoList.add(PublishDataLoader.createTopicInfo(app));
         }

         if(!list.isEmpty()) {
            for(PublishInfoData info : loader.infoList) {
               // Recommended topics are appended to every type 1 entry that already holds at least
               // one element.
               if(info != null && info.getInfoType() == 1 && info.elements != null && !info.elements.isEmpty()) {
                  info.elements.addAll(list);
               }
            }
         }

         this.infoData = loader.infoList;
          // Posts directly only when no latch exists; with a latch, awaitRecommendations posts
          // once both results are in.
          if (this.loadLatch == null) {
              this.postInfoData();
          }
      }

      if(this.loadLatch != null) {
         this.loadLatch.countDown();
      }

   }

   @WorkerThread
   private void loadRecommendedPois() {
      // Both flags sent to the repository are true only for the act_teamilk activity and false
      // when no activity is set.
      PublishActivityData activityData = this.getActivityLiveData().getValue();
      boolean teamilk = false;
      boolean teamilkActivity;
      if(activityData != null) {
         teamilk = "act_teamilk".equals(activityData.actId);
         teamilkActivity = "act_teamilk".equals(activityData.actId);
      } else {
         teamilkActivity = false;
      }

      this.repository.requestRecommendPoi(teamilk, teamilkActivity, list -> this.onRecommendedPois(list));
   }

   private void onRecommendedPois(ArrayList list) {
      PublishDataLoader loader = this.dataLoader;
      Application app = this.getApplication();
      // A missing or empty loader list gets a position entry to receive the places.
      if(loader.infoList == null || loader.infoList.isEmpty()) {
         loader.infoList = new ArrayList();
         loader.infoList.add(PublishDataLoader.createPositionInfo(app));
      }

      // Unlike the topic callback, an empty result still sets infoData to the loader's list and
      // may post it.
      if(!list.isEmpty()) {
         for(PublishInfoData info : loader.infoList) {
            // Places are appended to every type 0 entry that already has elements.
            if(info != null && info.getInfoType() == 0 && info.elements != null && !info.elements.isEmpty()) {
               info.elements.addAll(list);
            }
         }
      }

      this.infoData = loader.infoList;
       if (this.loadLatch == null) {
           this.postInfoData();
       }

      if(this.loadLatch != null) {
         this.loadLatch.countDown();
      }

   }

   public final void requestShopFood() {
      String shopId = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel().getShopId();
      String mapId = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel().getMapId();
      // Nothing is requested unless the draft's POI has a shop id or a map id.
      if(!TextUtils.isEmpty(shopId) || !TextUtils.isEmpty(mapId)) {
         PublishRepository repository = this.repository;
         ShopFoodCallback callback = list -> this.onShopFoods(list);
         HttpRequest request = repository.shopFoodRequest;
         String url = null;
         // A request still in flight is cancelled and dropped, so a fresh one is built below.
         if(request != null && !repository.shopFoodRequest.isCanceled()) {
            repository.shopFoodRequest.cancel();
            repository.shopFoodRequest = null;
         }

         if(repository.shopFoodRequest == null) {
            IBizConfigService service = ServiceLocator.getInstance().getService(IBizConfigService.class);
            // Without the config service the URL stays null and the empty-URL branch answers.
            if(service != null) {
               String ucBaseUrl = service.getUCBaseUrl();
               StringBuilder builder = new StringBuilder(ucBaseUrl);
               // A base not ending in a slash gets one before the path; an empty base gets none.
               if(!TextUtils.isEmpty(ucBaseUrl) && !ucBaseUrl.endsWith("/")) {
                  builder.append("/");
               }

               StringBuilder pathBuilder = builder.append("api/v1/shop/food/list");
               // Shop id and map id are added only when non-empty; the check above ensures at
               // least one is.
               Map<String, String> params = ApiUrlBuilder.commonParams();
               if(!TextUtils.isEmpty(shopId)) {
                  params.put("shop_id", shopId);
               }

               if(!TextUtils.isEmpty(mapId)) {
                  params.put("amap_id", mapId);
               }

               url = ApiUrlBuilder.buildUrlWithParams(pathBuilder, params);
            }

            PlatformLog.i("PublishRepository", "requestShopFoodInfo: url is " + url);
            // An empty URL answers the callback at once with an empty list, which clears the shop
            // foods and posts an empty mark-food list.
            if(TextUtils.isEmpty(url)) {
               callback.onShopFoodInfo(new ArrayList());
               return;
            }

            // The request carries security headers built from the method and URL with an empty
            // body, and ShopFoodRequestCallback reports back through the same callback.
            repository.shopFoodRequest = Http.get(url)
                                       .callback(new ShopFoodRequestCallback(repository, callback))
                                       .addHeaders(ApiUrlBuilder.buildSecurityHeaders("GET", url, ""))
                                       .build();
         }

         repository.shopFoodRequest.enqueue();
      }

   }

   private void onShopFoods(ArrayList list) {
      // The shop foods replace the previous ones before the mark-food list is rebuilt from them.
      this.dataLoader.elementList = list;
      this.loadMarkFoodList();
   }

   public final void loadMarkFoodList() {
      String shopId = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel().getShopId();
      String mapId = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel().getMapId();
      boolean enableMarkFood = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel()
                              .enableMarkFood();
      // No shop or map id, or marking disabled for the POI, posts an empty list.
      if(TextUtils.isEmpty(shopId) && TextUtils.isEmpty(mapId)) {
         this.getMarkFoodLiveData().postValue(new ArrayList());
      } else if(!enableMarkFood) {
         this.getMarkFoodLiveData().postValue(new ArrayList());
      } else {
         PublishDataLoader loader = this.dataLoader;
         // Needs shop foods already loaded by requestShopFood; until then the posted list is
         // empty.
         if(loader != null && !loader.elementList.isEmpty()) {
            ArrayList tagFoods = new ArrayList();
            ArrayList imageResources = DraftKeys.getInstance().getCurrentModel().getImageResources();
            if(imageResources != null && !imageResources.isEmpty()) {
               imageResources.forEach((Consumer<PublisherImageResourceModel>) model -> addResourceTags(tagFoods, model));
            }

            // Image tag foods come before shop foods, duplicates are dropped by
            // PublishFoodElement.equals, and only the first three are kept; e.g. tags [T1] with
            // shop foods [F1, F2, F3] give [T1, F1, F2].
            ArrayList merged = Lists.newArrayList(tagFoods);
            merged.addAll(this.dataLoader.elementList);
            ArrayList limited = (ArrayList)merged.stream().distinct().limit(3L).collect(Collectors.toList());
            this.getMarkFoodLiveData().postValue(limited);
         } else {
            this.getMarkFoodLiveData().postValue(new ArrayList());
         }
      }

   }

   private static void addResourceTags(ArrayList list, PublisherImageResourceModel model) {
      // Images without extra data or without tags add nothing.
      PublisherImageExtraModel extraModel = model.getExtraModel();
      if(extraModel != null) {
         List imageTagModels = extraModel.getImageTagModels();
         if(imageTagModels != null && !imageTagModels.isEmpty()) {
            imageTagModels.forEach((Consumer<PublisherImageTagModel>) tagModel -> addTag(list, tagModel));
         }
      }

   }

   private static void addTag(ArrayList list, PublisherImageTagModel model) {
      String itemId = model.getItemId();
      String contentId = model.getContentId();
      String desc = model.getDesc();
      // Only tags with item id, content id and description all non-empty are used; each is marked
      // with type tag and titled by its description.
      if(!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(desc)) {
         PublishFoodElement food = new PublishFoodElement();
         food.itemId = model.getItemId();
         food.sourceId = model.getContentId();
         food.type = "tag";
         food.title = model.getDesc();
         list.add(food);
      }

   }

   private void postImages() {
      // A null or empty image list is not posted, so the previous value stays.
      if(this.publishImages != null && !this.publishImages.isEmpty()) {
         this.getImagesLiveData().postValue(this.publishImages);
      }

   }

   private void postInfoData() {
      // Pruning runs before the copy, so the posted list never holds an entry that
      // markShopAndTopicMissing removes.
      this.markShopAndTopicMissing();
      PublisherModel model = DraftKeys.getInstance().getCurrentModel();
      PublishVerifyData verifyData = model.getPublishVerifyData();
      // The draft's verify data, when present, is posted and replaces the value posted by
      // loadDefaults.
      if(verifyData != null) {
         this.getVerifyLiveData().postValue(verifyData);
      }

      // New lists with the same elements are posted, so later adds and removes on infoData or
      // publishInfos do not change what observers already hold.
      this.getInfoListLiveData().postValue(Lists.newArrayList(this.infoData));
      if(this.publishInfos != null) {
         // The chosen list is posted only once handleIntentData or loadDefaults has created it.
         this.getSelectedInfoListLiveData().postValue(Lists.newArrayList(this.publishInfos));
      }

   }

   private void postContent(@NonNull String content) {
      this.getSummaryLiveData().postValue(content);
   }

   private void postTitle(@Nullable String title) {
      this.getTitleLiveData().postValue(title);
   }

   @Override
   public void onCleared() {
      super.onCleared();
      if(this.repository != null) {
         // Asks the repository to cancel the pending place and topic recommendation requests.
         this.repository.cancelRecommendPoi();
         this.repository.cancelRecommendTopic();
      }

   }

   // Every field is written, including null ones.
   public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
      // Each field goes under a numeric key that readJson maps back to the same field, e.g.
      // publishImages under 3755 and aggregationId under 1471, so keys here and case labels there
      // must stay in step.
      writer.beginObject();
      if ((Object) this != this.publishImages) {
         // Lists and LiveData holders are written through adapters chosen by type tokens carrying
         // their full generic type.
         nameWriter.writeName(writer, 3755);
         PublishImageDataArrayListTypeToken PublishImageDataArrayListTypeToken = new PublishImageDataArrayListTypeToken();
         ArrayList<PublishImageData> value = this.publishImages;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PublishImageDataArrayListTypeToken, value).write(writer, value);
      }
      if ((Object) this != this.checklistLiveData) {
         nameWriter.writeName(writer, 434);
         MutableLiveDataPublisherChecklistModelTypeToken MutableLiveDataPublisherChecklistModelTypeToken = new MutableLiveDataPublisherChecklistModelTypeToken();
         MutableLiveData MutableLiveData = this.checklistLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublisherChecklistModelTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.infoData) {
         nameWriter.writeName(writer, 397);
         PublishInfoDataListTypeToken PublishInfoDataListTypeToken = new PublishInfoDataListTypeToken();
         ArrayList<PublishInfoData> value = this.infoData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PublishInfoDataListTypeToken, value).write(writer, value);
      }
      if ((Object) this != this.imagesLiveData) {
         nameWriter.writeName(writer, 775);
         MutableLiveDataPublishImageDataListTypeToken MutableLiveDataPublishImageDataListTypeToken = new MutableLiveDataPublishImageDataListTypeToken();
         MutableLiveData MutableLiveData = this.imagesLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublishImageDataListTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.videoLiveData) {
         nameWriter.writeName(writer, 2060);
         MutableLiveDataPublishVideoDataTypeToken MutableLiveDataPublishVideoDataTypeToken = new MutableLiveDataPublishVideoDataTypeToken();
         MutableLiveData MutableLiveData = this.videoLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublishVideoDataTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.infoListLiveData) {
         nameWriter.writeName(writer, 4707);
         MutableLiveDataPublishInfoListTypeToken MutableLiveDataPublishInfoListTypeToken = new MutableLiveDataPublishInfoListTypeToken();
         MutableLiveData MutableLiveData = this.infoListLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublishInfoListTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.infoLiveData) {
         nameWriter.writeName(writer, 1397);
         MutableLiveDataPublishInfoDataTypeToken MutableLiveDataPublishInfoDataTypeToken = new MutableLiveDataPublishInfoDataTypeToken();
         MutableLiveData MutableLiveData = this.infoLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublishInfoDataTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.infoTypeLiveData) {
         nameWriter.writeName(writer, 4030);
         MutableLiveDataPublishInfoStateTypeToken MutableLiveDataPublishInfoStateTypeToken = new MutableLiveDataPublishInfoStateTypeToken();
         MutableLiveData MutableLiveData = this.infoTypeLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublishInfoStateTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.selectedInfoListLiveData) {
         nameWriter.writeName(writer, 95);
         MutableLiveDataPublishInfoDataListTypeToken MutableLiveDataPublishInfoDataListTypeToken = new MutableLiveDataPublishInfoDataListTypeToken();
         MutableLiveData MutableLiveData = this.selectedInfoListLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublishInfoDataListTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.titleLiveData) {
         nameWriter.writeName(writer, 4768);
         MutableLiveDataSecondStringTypeToken MutableLiveDataSecondStringTypeToken = new MutableLiveDataSecondStringTypeToken();
         MutableLiveData MutableLiveData = this.titleLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataSecondStringTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.summaryLiveData) {
         nameWriter.writeName(writer, 1205);
         MutableLiveDataStringTypeToken MutableLiveDataStringTypeToken = new MutableLiveDataStringTypeToken();
         MutableLiveData MutableLiveData = this.summaryLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataStringTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.flagLiveData) {
         nameWriter.writeName(writer, 3103);
         MutableLiveDataBooleanTypeToken MutableLiveDataBooleanTypeToken = new MutableLiveDataBooleanTypeToken();
         MutableLiveData MutableLiveData = this.flagLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataBooleanTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.rateLiveData) {
         nameWriter.writeName(writer, 3933);
         MutableLiveDataThirdStringTypeToken MutableLiveDataThirdStringTypeToken = new MutableLiveDataThirdStringTypeToken();
         MutableLiveData MutableLiveData = this.rateLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataThirdStringTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.shopSelectedLiveData) {
         nameWriter.writeName(writer, 3356);
         MutableLiveDataSecondBooleanTypeToken MutableLiveDataSecondBooleanTypeToken = new MutableLiveDataSecondBooleanTypeToken();
         MutableLiveData MutableLiveData = this.shopSelectedLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataSecondBooleanTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.activityLiveData) {
         nameWriter.writeName(writer, 2155);
         MutableLiveDataPublishActivityDataTypeToken MutableLiveDataPublishActivityDataTypeToken = new MutableLiveDataPublishActivityDataTypeToken();
         MutableLiveData MutableLiveData = this.activityLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublishActivityDataTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.markFoodLiveData) {
         nameWriter.writeName(writer, 4483);
         MutableLiveDataMarkFoodListTypeToken MutableLiveDataMarkFoodListTypeToken = new MutableLiveDataMarkFoodListTypeToken();
         MutableLiveData MutableLiveData = this.markFoodLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataMarkFoodListTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.verifyLiveData) {
         nameWriter.writeName(writer, 1292);
         MutableLiveDataPublishVerifyDataTypeToken MutableLiveDataPublishVerifyDataTypeToken = new MutableLiveDataPublishVerifyDataTypeToken();
         MutableLiveData MutableLiveData = this.verifyLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublishVerifyDataTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.ugcLiveData) {
         nameWriter.writeName(writer, 3430);
         MutableLiveDataPublishUgcModelTypeToken MutableLiveDataPublishUgcModelTypeToken = new MutableLiveDataPublishUgcModelTypeToken();
         MutableLiveData MutableLiveData = this.ugcLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataPublishUgcModelTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.reEditLiveData) {
         nameWriter.writeName(writer, 206);
         MutableLiveDataThirdBooleanTypeToken MutableLiveDataThirdBooleanTypeToken = new MutableLiveDataThirdBooleanTypeToken();
         MutableLiveData MutableLiveData = this.reEditLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataThirdBooleanTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      // repository, loadLatch, dataLoader, ugcModel, topicInfo and shopInfo use adapters looked up
      // by their plain class.
      if ((Object) this != this.repository) {
         nameWriter.writeName(writer, 655);
         Class TypeClass = PublishRepository.class;
         PublishRepository value = this.repository;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TypeClass, value).write(writer, value);
      }
      if ((Object) this != this.loadLatch) {
         nameWriter.writeName(writer, 282);
         Class TypeClass = CountDownLatch.class;
         CountDownLatch value = this.loadLatch;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TypeClass, value).write(writer, value);
      }
      if ((Object) this != this.dataLoader) {
         nameWriter.writeName(writer, 3475);
         Class TypeClass = PublishDataLoader.class;
         PublishDataLoader value = this.dataLoader;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TypeClass, value).write(writer, value);
      }
      if ((Object) this != this.ugcModel) {
         nameWriter.writeName(writer, 940);
         Class TypeClass = PublishUgcModel.class;
         PublishUgcModel value = this.ugcModel;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TypeClass, value).write(writer, value);
      }
      if ((Object) this != this.topicInfo) {
         nameWriter.writeName(writer, 2737);
         Class TypeClass = PublishInfoData.class;
         PublishInfoData value = this.topicInfo;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TypeClass, value).write(writer, value);
      }
      if ((Object) this != this.shopInfo) {
         nameWriter.writeName(writer, 2503);
         Class TypeClass = PublishInfoData.class;
         PublishInfoData value = this.shopInfo;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TypeClass, value).write(writer, value);
      }
      if ((Object) this != this.aggregationId) {
         nameWriter.writeName(writer, 1471);
         // aggregationId is written directly as a JSON string, or as null.
         writer.value(this.aggregationId);
      }
      if ((Object) this != this.publishInfos) {
         nameWriter.writeName(writer, 721);
         SelectedInfoDataListTypeToken SelectedInfoDataListTypeToken = new SelectedInfoDataListTypeToken();
         ArrayList<PublishInfoData> value = this.publishInfos;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, SelectedInfoDataListTypeToken, value).write(writer, value);
      }
      if ((Object) this != this.recoFoodLiveData) {
         nameWriter.writeName(writer, 2905);
         MutableLiveDataRecoFoodListTypeToken MutableLiveDataRecoFoodListTypeToken = new MutableLiveDataRecoFoodListTypeToken();
         MutableLiveData MutableLiveData = this.recoFoodLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataRecoFoodListTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.dislikeFoodLiveData) {
         nameWriter.writeName(writer, 1850);
         MutableLiveDataDislikeFoodListTypeToken MutableLiveDataDislikeFoodListTypeToken = new MutableLiveDataDislikeFoodListTypeToken();
         MutableLiveData MutableLiveData = this.dislikeFoodLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataDislikeFoodListTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      if ((Object) this != this.selectedFoodLiveData) {
         nameWriter.writeName(writer, 1766);
         MutableLiveDataFoodElementTypeToken MutableLiveDataFoodElementTypeToken = new MutableLiveDataFoodElementTypeToken();
         MutableLiveData MutableLiveData = this.selectedFoodLiveData;
         proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MutableLiveDataFoodElementTypeToken, MutableLiveData).write(writer, MutableLiveData);
      }
      writer.endObject();
   }
   /**
    * Keys may arrive in any order; a JSON null sets the field to null, unknown keys are skipped,
    * and fields absent from the input keep their current values.
    */
   @SuppressWarnings("unchecked")
   public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexer) throws IOException {
      boolean isNull;
      reader.beginObject();
      while (reader.hasNext()) {
         // The indexer turns the next property name into the numeric key that writeJson wrote for
         // that field.
         int fieldNum = fieldIndexer.nextFieldIndex(reader);
         switch (fieldNum) {
            case 95:
               // A non-null token is read through the adapter; a null token is consumed with
               // nextNull and clears the field.
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.selectedInfoListLiveData = gson.getAdapter(new MutableLiveDataPublishInfoDataListTypeToken()).read(reader);
               } else {
                  this.selectedInfoListLiveData = null;
                  reader.nextNull();
               }
               break;
            case 206:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.reEditLiveData = gson.getAdapter(new MutableLiveDataThirdBooleanTypeToken()).read(reader);
               } else {
                  this.reEditLiveData = null;
                  reader.nextNull();
               }
               break;
            case 282:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.loadLatch = (CountDownLatch)gson.getAdapter(CountDownLatch.class).read(reader);
               } else {
                  this.loadLatch = null;
                  reader.nextNull();
               }
               break;
            case 397:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.infoData = (ArrayList<PublishInfoData>)gson.getAdapter(new PublishInfoDataListTypeToken()).read(reader);
               } else {
                  this.infoData = null;
                  reader.nextNull();
               }
               break;
            case 434:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.checklistLiveData = gson.getAdapter(new MutableLiveDataPublisherChecklistModelTypeToken()).read(reader);
               } else {
                  this.checklistLiveData = null;
                  reader.nextNull();
               }
               break;
            case 655:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.repository = (PublishRepository)gson.getAdapter(PublishRepository.class).read(reader);
               } else {
                  this.repository = null;
                  reader.nextNull();
               }
               break;
            case 721:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.publishInfos = (ArrayList<PublishInfoData>)gson.getAdapter(new SelectedInfoDataListTypeToken()).read(reader);
               } else {
                  this.publishInfos = null;
                  reader.nextNull();
               }
               break;
            case 775:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.imagesLiveData = gson.getAdapter(new MutableLiveDataPublishImageDataListTypeToken()).read(reader);
               } else {
                  this.imagesLiveData = null;
                  reader.nextNull();
               }
               break;
            case 940:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.ugcModel = (PublishUgcModel)gson.getAdapter(PublishUgcModel.class).read(reader);
               } else {
                  this.ugcModel = null;
                  reader.nextNull();
               }
               break;
            case 1205:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.summaryLiveData = gson.getAdapter(new MutableLiveDataStringTypeToken()).read(reader);
               } else {
                  this.summaryLiveData = null;
                  reader.nextNull();
               }
               break;
            case 1292:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.verifyLiveData = gson.getAdapter(new MutableLiveDataPublishVerifyDataTypeToken()).read(reader);
               } else {
                  this.verifyLiveData = null;
                  reader.nextNull();
               }
               break;
            case 1397:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.infoLiveData = gson.getAdapter(new MutableLiveDataPublishInfoDataTypeToken()).read(reader);
               } else {
                  this.infoLiveData = null;
                  reader.nextNull();
               }
               break;
            case 1471:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  // aggregationId also accepts a boolean token, stored as the text true or false.
                  boolean notBoolean = reader.peek() != JsonToken.BOOLEAN;
                  if (notBoolean) {
                     this.aggregationId = reader.nextString();
                  } else {
                     this.aggregationId = Boolean.toString(reader.nextBoolean());
                  }
               } else {
                  this.aggregationId = null;
                  reader.nextNull();
               }
               break;
            case 1766:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.selectedFoodLiveData = gson.getAdapter(new MutableLiveDataFoodElementTypeToken()).read(reader);
               } else {
                  this.selectedFoodLiveData = null;
                  reader.nextNull();
               }
               break;
            case 1850:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.dislikeFoodLiveData = gson.getAdapter(new MutableLiveDataDislikeFoodListTypeToken()).read(reader);
               } else {
                  this.dislikeFoodLiveData = null;
                  reader.nextNull();
               }
               break;
            case 2060:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.videoLiveData = gson.getAdapter(new MutableLiveDataPublishVideoDataTypeToken()).read(reader);
               } else {
                  this.videoLiveData = null;
                  reader.nextNull();
               }
               break;
            case 2155:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.activityLiveData = gson.getAdapter(new MutableLiveDataPublishActivityDataTypeToken()).read(reader);
               } else {
                  this.activityLiveData = null;
                  reader.nextNull();
               }
               break;
            case 2503:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.shopInfo = (PublishInfoData)gson.getAdapter(PublishInfoData.class).read(reader);
               } else {
                  this.shopInfo = null;
                  reader.nextNull();
               }
               break;
            case 2737:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.topicInfo = (PublishInfoData)gson.getAdapter(PublishInfoData.class).read(reader);
               } else {
                  this.topicInfo = null;
                  reader.nextNull();
               }
               break;
            case 2905:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.recoFoodLiveData = gson.getAdapter(new MutableLiveDataRecoFoodListTypeToken()).read(reader);
               } else {
                  this.recoFoodLiveData = null;
                  reader.nextNull();
               }
               break;
            case 3103:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.flagLiveData = gson.getAdapter(new MutableLiveDataBooleanTypeToken()).read(reader);
               } else {
                  this.flagLiveData = null;
                  reader.nextNull();
               }
               break;
            case 3356:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.shopSelectedLiveData = gson.getAdapter(new MutableLiveDataSecondBooleanTypeToken()).read(reader);
               } else {
                  this.shopSelectedLiveData = null;
                  reader.nextNull();
               }
               break;
            case 3430:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.ugcLiveData = gson.getAdapter(new MutableLiveDataPublishUgcModelTypeToken()).read(reader);
               } else {
                  this.ugcLiveData = null;
                  reader.nextNull();
               }
               break;
            case 3475:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.dataLoader = gson.getAdapter(PublishDataLoader.class).read(reader);
               } else {
                  this.dataLoader = null;
                  reader.nextNull();
               }
               break;
            case 3755:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.publishImages = gson.getAdapter(new PublishImageDataArrayListTypeToken()).read(reader);
               } else {
                  this.publishImages = null;
                  reader.nextNull();
               }
               break;
            case 3933:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.rateLiveData = gson.getAdapter(new MutableLiveDataThirdStringTypeToken()).read(reader);
               } else {
                  this.rateLiveData = null;
                  reader.nextNull();
               }
               break;
            case 4030:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.infoTypeLiveData = gson.getAdapter(new MutableLiveDataPublishInfoStateTypeToken()).read(reader);
               } else {
                  this.infoTypeLiveData = null;
                  reader.nextNull();
               }
               break;
            case 4483:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.markFoodLiveData = gson.getAdapter(new MutableLiveDataMarkFoodListTypeToken()).read(reader);
               } else {
                  this.markFoodLiveData = null;
                  reader.nextNull();
               }
               break;
            case 4707:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.infoListLiveData = gson.getAdapter(new MutableLiveDataPublishInfoListTypeToken()).read(reader);
               } else {
                  this.infoListLiveData = null;
                  reader.nextNull();
               }
               break;
            case 4768:
               isNull = reader.peek() != JsonToken.NULL;
               if (isNull) {
                  this.titleLiveData = gson.getAdapter(new MutableLiveDataSecondStringTypeToken()).read(reader);
               } else {
                  this.titleLiveData = null;
                  reader.nextNull();
               }
               break;
            default:
               // An unknown key's value is skipped so reading continues at the next property.
               reader.skipValue();
               break;
         }
      }
      reader.endObject();
   }

   /**
    * Passes a null Application and, unlike the other constructor, leaves repository, dataLoader
    * and infoData null unless readJson restores them.
    */
   public PublishViewModel() {
      super(null);
   }
}
