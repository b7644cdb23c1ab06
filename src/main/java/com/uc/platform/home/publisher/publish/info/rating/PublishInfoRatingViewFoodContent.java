/*
 * Shows a recommended-food or disliked-food section, chosen by the type string given to setType.
 * It shows either a choose button or a horizontal list of chosen foods, and it opens a Flutter
 * food-selector route when the user wants to add foods. When setChooseFoodElements receives a
 * different list, it rebuilds the draft's food models from the current POI and saves the draft.
 * Removing a food from the list sends the shortened copy back into the same method, so removal and
 * selection share one save path.
 */
package com.uc.platform.home.publisher.publish.info.rating;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.info.PublisherFoodInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.publish.info.item.view.HorizontalSpacingDecoration;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.framework.util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishInfoRatingViewFoodContent extends ConstraintLayout {

    /**
     * Every text, icon and event checks for reco and treats any other value as the disliked side.
     * Only the draft switch requires exactly reco or dislike.
     */
    private String                                      mType;
    private FakeBoldTextView                            chooseButton;
    private ImageView                                   mIconView;
    private RecyclerView                                mRecyclerView;
    private FakeBoldTextView                            titleView;
    /**
     * Current foods. It can become null through setChooseFoodElements or setInfoFoodElements, and
     * isFoodEmpty treats null as empty.
     */
    private ArrayList<PublishFoodElement>               foodElements    = new ArrayList<>();
    private PublishInfoFoodAdapter                      foodAdapter;

    public PublishInfoRatingViewFoodContent(@NonNull final Context context) {
        this(context, null);
    }

    public PublishInfoRatingViewFoodContent(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishInfoRatingViewFoodContent(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_publish_rating_view_food_content, this);
        initViews();
        setListeners();
    }

    private void initViews() {
        titleView = findViewById(R.id.publisher_publish_rating_view_food_recycle_content_title);
        mRecyclerView = findViewById(R.id.rv_publisher_publish_rating_view_food_recycle_view);
        chooseButton = findViewById(R.id.publisher_publish_rating_view_food_recycle_content_chose);
        mIconView = findViewById(R.id.iv_publisher_publish_rating_view_food_recycle_content_item_content);

        // 绑定adapter
        foodAdapter = new PublishInfoFoodAdapter();
        // Horizontal list, not reversed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Stable ids are enabled before the adapter is attached below, because
        // RecyclerView.Adapter rejects this change once observers are registered.
        foodAdapter.setHasStableIds(true);

        // 删除/去新增美食
        foodAdapter.listener = new PublishInfoFoodAdapter.FoodAdapterListener() {
            @Override
            public void onFoodClick(final PublishFoodElement foodElement) {
                // 更新view
                ArrayList<PublishFoodElement> remainFoods = new ArrayList<>();
                for (final PublishFoodElement element : foodElements) {
                    // Only the clicked element itself is dropped; the adapter holds the same
                    // instances, so foods that share its ids are kept.
                    if (element != foodElement) {
                        remainFoods.add(element);
                    }
                }
                // If the clicked element was in the list, the shorter copy differs from the old
                // list, so setChooseFoodElements also saves the draft.
                setChooseFoodElements(remainFoods);
            }

            @Override
            public void onAddClick() {
                openFoodSelector();
            }
        };
        mRecyclerView.setAdapter(foodAdapter);
        mRecyclerView.addItemDecoration(new HorizontalSpacingDecoration(getContext()));
        mRecyclerView.setHasFixedSize(true);
    }

    private void setListeners() {
        chooseButton.setOnClickListener(this::onChooseClicked);
    }

    /**
     * 设置喜欢的美食/踩雷的美食
     */
    public void setInfoFoodElements(final ArrayList<PublishFoodElement> infoFoodElements) {
        // Replaces the list without updating the adapter or saving a draft. The visibility and
        // texts follow it only on the next refreshViews, which setType or setChooseFoodElements
        // triggers.
        this.foodElements = infoFoodElements;
        if (null != infoFoodElements) {
            infoFoodElements.isEmpty();
        }
    }

    public void setType(final String type) {
        // Texts and icon depend on the type, so the views are refreshed right away.
        this.mType = type;
        refreshViews();
    }

    private void onChooseClicked(final View view) {
        openFoodSelector();
    }

    /**
     * Reports a recommend or diss click and then opens the food selector. The analytics call is
     * wrapped, so an exception there cannot stop the navigation.
     */
    private void openFoodSelector() {
        // 埋点
        try {
            if ("reco".equals(mType)) {
                Analytics.statControl(null, "recommend_click", null, null, "recommend", "click", PostStats.commonParams());
            } else {
                Analytics.statControl(null, "diss_click", null, null, "diss", "click", PostStats.commonParams());
            }
        } catch (Exception e) {
            // ignore
        }

        // 打开美食选择
        Map<String, String> mapData = new HashMap<>();
        // Shop id, map id and shop title come from the current draft's POI model; the call chain
        // requires a current model and POI model.
        PublisherPoiInfoModel poiInfoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
        mapData.put("shop_id", poiInfoModel.getShopId());
        mapData.put("amap_id", poiInfoModel.getMapId());
        mapData.put("shop_title", poiInfoModel.getShopTitle());
        mapData.put("title", "reco".equals(mType) ? "选择推荐的菜品" : "选择踩雷的菜品");
        mapData.put("create_text", "reco".equals(mType) ? "没找到想推荐的菜品？" : "没找到踩雷的菜品");
        mapData.put("disable_create", "0");
        mapData.put("select_mode", "1");
        // entry and foodselectorresultcode use recommend and reco for this section and diss
        // otherwise, so the disliked side sends diss, not its type string dislike.
        mapData.put("entry", "reco".equals(mType) ? "recommend" : "diss");
        mapData.put("foodselectorresultcode", "reco".equals(mType) ? "reco" : "diss");

        FlutterBundleHelper.getInstance();
        // Builds a bundle for the food-selector route with the map as its arguments and sends it
        // as an event to the multi-fragment Flutter route.
        final Bundle bundle = FlutterBundleHelper.createBundle("/flutter/select/food", null, mapData);
        new NavigationImpl().sendEvent("/flutter/multiFlutterFragment", bundle);
    }

    /**
     * 绑定view数据
     */
    private void refreshViews() {
        titleView.setText(getTitle());
        chooseButton.setText(getChooseText());
        mIconView.setImageResource(getIconImageResource());
        // 之前的美食
        if (isFoodEmpty()) {
            // With no foods the list is hidden and the button shown; otherwise the reverse.
            // INVISIBLE rather than GONE keeps both views' space reserved.
            hideRecycler();
            showChooseButton();
        } else {
            showRecycler();
            hideChooseButton();
        }
    }

    private void hideRecycler() {
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    private void showRecycler() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showChooseButton() {
        chooseButton.setVisibility(View.VISIBLE);
    }

    private void hideChooseButton() {
        chooseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 喜欢的菜品/踩雷的菜品
     */
    public void setChooseFoodElements(final ArrayList<PublishFoodElement> chooseFoodElements) {
        // changed is false for a null list, so null clears the views and adapter but never touches
        // the draft. A list that ArrayList.equals finds equal to the current one, which compares
        // elements in order, also skips the save; for example, the same foods in a new ArrayList.
        boolean changed = chooseFoodElements != null && !chooseFoodElements.equals(this.foodElements);
        this.foodElements = chooseFoodElements;
        refreshViews();

        if (null == chooseFoodElements) {
            // The adapter always receives a non-null list, so null is replaced by an empty one.
            foodAdapter.setFoodElements(new ArrayList<PublishFoodElement>());
        } else {
            foodAdapter.setFoodElements(chooseFoodElements);
        }

        // 更新草稿
        if (changed) {
            // 美食需要设置到draftModel中
            PublisherPoiInfoModel infoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
            ArrayList<PublisherFoodInfoModel> list = new ArrayList<>();

            if (chooseFoodElements == null) return;
            chooseFoodElements.forEach(element -> fillFoodInfo(infoModel, list, element));

            // Only exactly reco or dislike updates a list in the draft model; any other type still
            // saves the draft without a food change.
            switch (mType) {
                case "reco":
                    DraftKeys.getInstance().getCurrentModel().setRecoFoodList(list);
                    break;
                case "dislike":
                    DraftKeys.getInstance().getCurrentModel().setDislikeFoodList(list);
                    break;
            }
            // 存入草稿
            final DraftKeys instance = DraftKeys.getInstance();
            // The clone is taken after the food list is set, so it includes the new foods.
            PublisherModel publisherModel = instance.getCurrentModel().clone();
            // 未发布则认为是草稿
            if (TextUtils.isEmpty(publisherModel.getContentID())) {
                DraftStore.getInstance().saveDraft(instance.publishKey, instance.getCurrentModel().clone());
            } else {
                DraftStore.getInstance().saveContentDraft(publisherModel.getContentID(), publisherModel);
            }
        }
    }

    /**
     * Adds one food model for each element with a non-empty title. It copies the shop title, shop
     * id and map id from the POI, maps itemId to the content id and sourceId to the item id, and
     * replaces null strings with empty ones. For example, itemId null and sourceId s1 give an
     * empty content id and item id s1.
     */
    private static void fillFoodInfo(final PublisherPoiInfoModel infoModel, final ArrayList<PublisherFoodInfoModel> list, final PublishFoodElement element) {
        final PublisherFoodInfoModel foodInfoModel = new PublisherFoodInfoModel();
        String shopTitle = infoModel.getShopTitle();
        String shopId = infoModel.getShopId();
        String mapId = infoModel.getMapId();
        String title = element.title;
        String itemId = element.itemId;
        String sourceId = element.sourceId;
        if (!TextUtils.isEmpty(title)) {
            foodInfoModel.setShopTitle(shopTitle == null ? "" : shopTitle);
            foodInfoModel.setShopId(shopId == null ? "" : shopId);
            foodInfoModel.setAmapId(mapId == null ? "" : mapId);
            foodInfoModel.setFoodTitle(title);
            foodInfoModel.setFoodContentId(itemId == null ? "" : itemId);
            foodInfoModel.setFoodItemId(sourceId == null ? "" : sourceId);
            list.add(foodInfoModel);
        }
    }

    /**
     * 文案
     */
    private String getTitle() {
        // The title depends on both the type and whether any foods exist: one text while the list
        // is empty, and a shorter label once foods are chosen.
        if (isFoodEmpty()) {
            if ("reco".equals(mType)) {
                return "有推荐的菜吗？";
            } else {
                return "有踩雷的菜吗？";
            }
        }
        if ("reco".equals(mType)) {
            return "推荐";
        } else {
            return "踩雷";
        }
    }

    private String getChooseText() {
        // Any type other than reco gets the disliked-side button text.
        if ("reco".equals(mType)) {
            return "去推荐";
        } else {
            return "去排雷";
        }
    }

    private boolean isFoodEmpty() {
        // Null and an empty list both count as empty.
        return null == foodElements || foodElements.isEmpty();
    }

    private int getIconImageResource() {
        // Every type other than reco, including dislike, gets the second drawable.
        if ("reco".equals(mType)) {
            return R.drawable.publisher_publish_rating_view_food_like;
        } else {
            return R.drawable.publisher_publish_rating_view_food_mine;
        }
    }

}
