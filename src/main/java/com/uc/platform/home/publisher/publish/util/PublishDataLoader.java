/*
 * Builds the data for the publish page: the default info rows (topic and position placeholders),
 * the image grid from the current draft, and info rows parsed from an extra-data map or read back
 * from the draft's info model. Instance methods clear and refill lists the loader owns, so a list
 * a caller received earlier changes on the next build. Static helpers read the current draft
 * through DraftKeys on each call. They wrap a single element in PublishInfoData, with info type 0
 * for a place and 1 for a topic. The parse methods catch any cast or missing-key exception and
 * return null.
 */
package com.uc.platform.home.publisher.publish.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import com.uc.platform.home.publisher.publish.info.atuser.PublishInfoState;
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import com.uc.platform.home.publisher.publish.info.item.element.PlaceElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;
import com.uc.platform.home.publisher.publish.info.item.element.TopicElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据装载器
 *
 */
public class PublishDataLoader {

    /**
     * A single list instance shared by both build methods; it is null until one of them first
     * runs.
     */
    public ArrayList<PublishInfoData> infoList;
    public ArrayList<PublishFoodElement> elementList = new ArrayList<>();

    /**
     * Owned by loadImages, which clears and refills it in place.
     */
    private ArrayList<PublishImageData> imageList;

    /**
     * 创建默认数据（话题 + 位置）
     */
    @NonNull
    public final ArrayList<PublishInfoData> buildDefaultList(@NonNull Context context) {
        if (null == infoList) {
            infoList = new ArrayList<>();
        }

        // Clearing keeps the same list object, so a list returned earlier is emptied and refilled
        // as well; the order is topic first, then position.
        infoList.clear();
        infoList.add(createTopicInfo(context));
        infoList.add(createPositionInfo(context));
        return infoList;
    }

    /**
     * 创建默认数据（位置）
     */
    @NonNull
    public final ArrayList<PublishInfoData> buildPositionOnlyList(@NonNull Context context) {
        if (null == infoList) {
            infoList = new ArrayList<>();
        }

        infoList.clear();
        infoList.add(createPositionInfo(context));
        return infoList;
    }

    @NonNull
    public final ArrayList<PublishImageData> loadImages() {
        if (null == imageList) {
            imageList = new ArrayList<>();
        }

        imageList.clear();
        // Null entries in the draft's image resources are skipped, so the grid can be shorter than
        // the draft list.
        ArrayList<PublisherImageResourceModel> imageItems = DraftKeys.getInstance().getCurrentModel().getImageResources();
        for (PublisherImageResourceModel imageItem : imageItems) {
            if (null != imageItem) {
                // 类型 0：图片
                imageList.add(new PublishImageData(0, imageItem));
            }
        }

        // Example: three draft images give four entries, the last an add item of type 1; nine
        // images give nine entries and no add item.
        ensureAddButton();
        return imageList;
    }

    // 不足 9 张或为空时，在末尾补一个类型 1 的添加项
    private void ensureAddButton() {
        if (null == imageList) {
            return;
        }

        int size = imageList.size();
        // Ten or more images also get no add item. The type check on the last entry keeps a second
        // add item from being appended after an existing one.
        if (size > 0 && size < 9) {
            PublishImageData last = imageList.get(size - 1);
            if (null != last && last.type != 1) {
                imageList.add(new PublishImageData(1, null));
            }
        }

        // An empty draft yields a list holding only the add item.
        if (imageList.isEmpty()) {
            imageList.add(new PublishImageData(1, null));
        }
    }

    // 信息类型 0：位置
    public static PublishInfoData createPositionInfo(@NonNull Context context) {
        PublishInfoData infoData = new PublishInfoData();
        PlaceElement placeElement = new PlaceElement();
        placeElement.setLayoutType(0);
        // The address field holds the search-position prompt string from resources as placeholder
        // text.
        placeElement.address = context.getString(R.string.publisher_publish_search_position);
        ArrayList<PublishInfoElement> list = new ArrayList<PublishInfoElement>();
        list.add(placeElement);
        infoData.elements = list;
        infoData.setInfoType(0);
        return infoData;
    }

    // 信息类型 1：话题
    public static PublishInfoData createTopicInfo(@NonNull Context context) {
        PublishInfoData infoData = new PublishInfoData();
        TopicElement topicElement = new TopicElement();
        topicElement.setLayoutType(0);
        topicElement.topic = context.getString(R.string.publisher_publish_search_topic);
        ArrayList<PublishInfoElement> list = new ArrayList<PublishInfoElement>();
        list.add(topicElement);
        infoData.elements = list;
        infoData.setInfoType(1);
        return infoData;
    }


    /**
     * <pre><code>
     * {
     *   "result": {
     *     "id": "xxxx",
     *     "itemId": "xxxx",
     *     "title": "#xxxx"
     *   },
     *   "shop": {
     *     "id": "xxxx",
     *     "title": "xx",
     *     "amapId": "xx",
     *     "poi_info": {
     *       "poi_name": "xx",
     *       "place_desc": "xx"
     *     },
     *     "mark_food_enable": 0
     *   }
     * }
     * </code></pre>
     */
    @Nullable
    public static PublishInfoData parseInfoData(@NonNull Serializable extralData) {
        PublishInfoData infoData = null;
        try {
            // The unchecked casts need a HashMap whose result and shop values are maps; anything
            // else throws ClassCastException, which is caught and yields null.
            HashMap<String, Object> map = (HashMap<String, Object>) extralData;
            Map<String, Object> result = (Map<String, Object>) map.get("result");
            Map<String, Object> shop = (Map<String, Object>) map.get("shop");
            // A non-empty shop takes priority: if both shop and result are present, only the place
            // is parsed.
            if (null != shop && !shop.isEmpty()) {
                // A missing title or id makes toString throw, which is caught below; amapId must
                // be a String or the cast fails.
                String title = shop.get("title").toString();
                String city = (String) shop.get("amapId");
                String userId = shop.get("id").toString();
                Object mark = shop.get("mark_food_enable");
                String poiName = "";
                String placeDesc = "";
                // poi_info must be a HashMap, not just any Map; when it is absent, poiName and
                // placeDesc keep their initial values.
                Map<String, Object> poi_info = (HashMap<String, Object>) shop.get("poi_info");
                if (null != poi_info) {
                    poiName = (String) poi_info.get("poi_name");
                    placeDesc = (String) poi_info.get("place_desc");
                }

                // An empty title yields null even when the other shop fields are filled.
                if (!TextUtils.isEmpty(title)) {
                    ArrayList<PublishInfoElement> list = new ArrayList<PublishInfoElement>();
                    PlaceElement placeElement = new PlaceElement();
                    // PlaceElement slots are reused: amapId goes to province, shop id to city,
                    // poi_name to phone and the title to both address and district.
                    // createPoiInfoFromModel fills the same slots.
                    placeElement.address = title;
                    placeElement.province = city;
                    placeElement.city = userId;
                    // status stays unset when mark_food_enable is absent; otherwise it holds that
                    // value's toString.
                    if (null != mark) {
                        placeElement.status = mark.toString();
                    }
                    placeElement.district = title;
                    placeElement.phone = poiName;
                    placeElement.placeDesc = placeDesc;
                    list.add(placeElement);

                    infoData = new PublishInfoData();
                    infoData.elements = list;
                    infoData.setInfoType(0);
                }
            } else if (null != result && !result.isEmpty()) {
                // id, itemId and title must all be present, or toString throws and the method
                // returns null.
                String id = result.get("id").toString();
                String itemId = result.get("itemId").toString();
                String title = result.get("title").toString();
                if (!TextUtils.isEmpty(title)) {
                    ArrayList<PublishInfoElement> list = new ArrayList<PublishInfoElement>();
                    TopicElement topicElement = new TopicElement();
                    topicElement.topic = title;
                    topicElement.id = id;
                    // itemId is stored in recoid.
                    topicElement.recoid = itemId;
                    list.add(topicElement);

                    infoData = new PublishInfoData();
                    infoData.elements = list;
                    infoData.setInfoType(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoData;
    }

    /**
     * <pre><code>
     * {
     *   "result": {
     *     "userId": "xxxx",
     *     "nickname": "xx"
     *   }
     * }
     * </code></pre>
     */
    @Nullable
    public static PublishInfoState parseAuthor(@NonNull Serializable extralData) {
        PublishInfoState state = null;
        try {
            HashMap<String, Object> map = (HashMap<String, Object>) extralData;
            Map<String, Object> result = (Map<String, Object>) map.get("result");
            if (null == result) {
                return state;
            }

            // Both keys must exist. Values pass through String.valueOf, so a key mapped to null
            // gives the text null instead of failing.
            if (!result.containsKey("nickname") || !result.containsKey("userId")) {
                return state;
            }

            String nickname = String.valueOf(result.get("nickname"));
            String userId = String.valueOf(result.get("userId"));
            state = new PublishInfoState(nickname, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

    /**
     * 获取图文正文
     */
    @NonNull
    public static String getPublishText() {
        // Reads the current draft on each call; nothing is cached here.
        return DraftKeys.getInstance().getCurrentModel().getText();
    }

    @NonNull
    public static String getPublishTitle() {
        return DraftKeys.getInstance().getCurrentModel().getTitle();
    }

    @Nullable
    public static PublishInfoData createTopicInfoFromModel() {
        PublisherTopicInfoModel model = DraftKeys.getInstance().getCurrentModel().getInfoModel().getTopicInfoModel();
        // An empty topic id returns null, so a topic with only a title counts as no topic.
        if (TextUtils.isEmpty(model.getId())) {
            return null;
        }

        PublishInfoData infoData = new PublishInfoData();
        infoData.setInfoType(1);
        TopicElement topicElement = new TopicElement();
        topicElement.topic = model.getTitle();
        topicElement.id = model.getId();
        // visible mirrors the model's isNotSupportCancel flag.
        topicElement.visible = model.isNotSupportCancel();
        ArrayList<PublishInfoElement> list = new ArrayList<PublishInfoElement>();
        list.add(topicElement);
        infoData.elements = list;
        return infoData;
    }

    @Nullable
    public static PublishInfoData createPoiInfoFromModel() {
        PublisherPoiInfoModel model = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
        String mapId = model.getMapId();
        String shopId = model.getShopId();
        // A place needs either a map id or a shop id; with neither, the method returns null.
        if (TextUtils.isEmpty(mapId) && TextUtils.isEmpty(shopId)) {
            return null;
        }

        PublishInfoData infoData = new PublishInfoData();
        infoData.setInfoType(0);
        PlaceElement placeElement = new PlaceElement();
        placeElement.address = model.getAddress();
        placeElement.province = model.getMapId();
        placeElement.city = model.getShopId();
        placeElement.phone = model.getPoiName();
        placeElement.district = model.getShopTitle();
        // The rating is stored in businessHours.
        placeElement.businessHours = model.getRating();
        placeElement.status = model.getMarkFoodEnable();
        placeElement.visible = model.isNotSupportCancel();
        ArrayList<PublishInfoElement> list = new ArrayList<PublishInfoElement>();
        list.add(placeElement);
        infoData.elements = list;
        return infoData;
    }

    @Nullable
    public static String getPoiRating() {
        PublisherPoiInfoModel model = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
        return model.getRating();
    }

    /**
     * Removes, in place, every entry whose info type equals type; null entries are skipped and
     * kept.
     */
    public static void removeInfosOfType(@Nullable ArrayList<PublishInfoData> list, int type) {
        if (null == list || list.isEmpty()) {
            return;
        }

        // Matches are collected first because removing inside the for-each loop would throw
        // ConcurrentModificationException.
        ArrayList<PublishInfoData> typeList = new ArrayList<>();
        for (PublishInfoData infoData : list) {
            if (null != infoData && infoData.getInfoType() == type) {
                typeList.add(infoData);
            }
        }

        if (!typeList.isEmpty()) {
            // removeAll compares with equals, so any entry equal to a matched one is removed too.
            list.removeAll(typeList);
        }
    }
}
