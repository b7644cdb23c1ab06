/*
 * Rating panel with three options, bad, normal and good, plus a recommended-food section and a
 * disliked-food section. The constructor builds one PublishInfoRatingData per option, tags each
 * item view with its type string and collects the views in ratingItems. A click goes through
 * selectRating, which keeps at most one item selected, updates the hint text, writes the type to
 * the draft through DraftKeys and reports a click event. The hint prefers the first entry of a CMS
 * config read at construction and falls back to string resources.
 */
package com.uc.platform.home.publisher.publish.info.rating;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.cmsdata.PublisherScoreDescriptionCMSData;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.data.CMSData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * ==================================================================
 * Description 打分view
 */
public class PublishInfoRatingView extends FrameLayout {

    private PublishInfoRatingItemView           normalItem;

    private PublishInfoRatingItemView           goodItem;

    private PublishInfoRatingItemView           badItem;

    private View                                foodMarkFrame;

    private Group                               markFoodGroup;

    private TextView                            remindText;

    /**
     * Filled in the constructor in the order bad, normal, good. Each item's tag is its type
     * string, which selectRating and setSelectedRatting compare against.
     */
    private List<PublishInfoRatingItemView>     ratingItems;

    /**
     * The current selection. It is null before the first selection and again after
     * setSelectedRatting receives an empty type.
     */
    private PublishInfoRatingItemView           selectedItem;

    /**
     * First entry of the CMS list. It stays null when the config or its list is missing or empty,
     * and updateRemindText then uses the string resources.
     */
    private PublisherScoreDescriptionCMSData    scoreDescription;

    private PublishInfoRatingViewFoodContent    dislikeFoodContent;

    private PublishInfoRatingViewFoodContent    recoFoodContent;

    public PublishInfoRatingView(@NonNull final Context context) {
        this(context, null);
    }

    public PublishInfoRatingView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishInfoRatingView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_publish_info_rating_view_layout, this);

        foodMarkFrame = findViewById(R.id.cl_mark_food);
        remindText = findViewById(R.id.tv_publisher_publish_info_rating);
        badItem = findViewById(R.id.rating_publisher_publish_info_bad);
        goodItem = findViewById(R.id.rating_publisher_publish_info_good);
        normalItem = findViewById(R.id.rating_publisher_publish_info_normal);
        recoFoodContent = findViewById(R.id.rating_publisher_publish_reco_food);
        dislikeFoodContent = findViewById(R.id.rating_publisher_publish_dislike_food);
        markFoodGroup = findViewById(R.id.group_mark_food);

        // ratingItems has no initializer, so the list is created here before the three items are
        // added.
        if (ratingItems == null) {
            ratingItems = new ArrayList<>();
        }

        // bad
        PublishInfoRatingData ratingData = new PublishInfoRatingData();
        // The type is also used as the view tag and as the value saved to the draft;
        // updateRemindText compares it after upper-casing.
        ratingData.type = "BAD";
        ratingData.text = getResources().getString(R.string.publisher_rating_bad);

        // lottie res
        ratingData.animationPath = "lottie/rating/bad/data.json";
        ratingData.imageFolder = "lottie/rating/bad/images/";

        // icon res
        ratingData.selectedIconRes = R.drawable.publisher_publish_ratting_bad_selected;
        ratingData.unselectedIconRes = R.drawable.publisher_publish_ratting_bad_unselect;
        // setRattingData draws the item unselected immediately, so all three options start in the
        // unselected look.
        badItem.setRattingData(ratingData);
        badItem.setTag(ratingData.type);
        ratingItems.add(badItem);

        // normal
        ratingData = new PublishInfoRatingData();
        ratingData.type = "NORMAL";
        ratingData.text = getResources().getString(R.string.publisher_rating_normal);

        // lottie res
        ratingData.animationPath = "lottie/rating/normal/data.json";
        ratingData.imageFolder = "lottie/rating/normal/images/";

        // icon res
        ratingData.selectedIconRes = R.drawable.publisher_publish_ratting_normal_selected;
        ratingData.unselectedIconRes = R.drawable.publisher_publish_ratting_normal_unselect;
        normalItem.setRattingData(ratingData);
        normalItem.setTag(ratingData.type);
        ratingItems.add(normalItem);

        // good
        ratingData = new PublishInfoRatingData();
        ratingData.type = "GOOD";
        ratingData.text = getResources().getString(R.string.publisher_rating_good);

        // lottie res
        ratingData.animationPath = "lottie/rating/good/data.json";
        ratingData.imageFolder = "lottie/rating/good/images/";

        // icon res
        ratingData.selectedIconRes = R.drawable.publisher_publish_ratting_good_selected;
        ratingData.unselectedIconRes = R.drawable.publisher_publish_ratting_good_unselect;
        goodItem.setRattingData(ratingData);
        goodItem.setTag(ratingData.type);
        ratingItems.add(goodItem);

        // reco / dislike food
        recoFoodContent.setType("reco");
        dislikeFoodContent.setType("dislike");

        // Read only once, in the constructor. The list is cast without a check, and only its first
        // element is used.
        CMSData cmsDataConfig = CMSService.getInstance().getDataConfig("cms_publisher_score_description", PublisherScoreDescriptionCMSData.class);
        if (null != cmsDataConfig) {
            List bizDataList = cmsDataConfig.getBizDataList();
            if (null != bizDataList && !bizDataList.isEmpty()) {
                scoreDescription = (PublisherScoreDescriptionCMSData) bizDataList.get(0);
            }
        }

        // All three clicks go to selectRating with the matching item; setSelectedRatting also
        // reaches these listeners through callOnClick.
        normalItem.setOnClickListener(this::onNormalClicked);
        goodItem.setOnClickListener(this::onGoodClicked);
        badItem.setOnClickListener(this::onBadClicked);
    }

    private void onBadClicked(final View view) {
        selectRating(badItem);
    }

    private void onNormalClicked(final View view) {
        selectRating(normalItem);
    }

    private void onGoodClicked(final View view) {
        selectRating(goodItem);
    }

    private void selectRating(final PublishInfoRatingItemView selectedItem) {
        // Clicking the item that is already selected does nothing, so no second draft write or
        // analytics event occurs.
        if (selectedItem.isSelected()) {
            return;
        }
        // The new item is selected before the old one is cleared; clearing the old one also
        // cancels its animation.
        selectedItem.setSelected(true);
        if (null != this.selectedItem) {
            this.selectedItem.setSelected(false);
        }
        this.selectedItem = selectedItem;

        String type = (String) this.selectedItem.getTag();

        // 默认去掉选中背景
        foodMarkFrame.setBackgroundResource(R.drawable.publisher_publish_info_rating_frame_bg_normal);

        // 清除其它
        for (PublishInfoRatingItemView ratingItem : ratingItems) {
            // Clears every other item, not only the previous selection, so at most one item stays
            // selected however the others were set.
            if (ratingItem != this.selectedItem) {
                ratingItem.setSelected(false);
            }
        }
        // The hint is refreshed first, and then the type is saved to the draft through
        // DraftKeys.setPoiRating.
        updateRemindText(type);

        // 存入草稿
        DraftKeys.getInstance().setPoiRating(type);

        // 埋点
        if (null != this.selectedItem) {
            // The tag is lower-cased for review_type, so GOOD becomes good. It is merged over
            // PostStats.commonParams, so it replaces a common key of the same name.
            String typeStr = (String) this.selectedItem.getTag();
            if (!TextUtils.isEmpty(typeStr)) {
                Map<String, String> custom = new HashMap<>();
                String lowerCase = typeStr.toLowerCase();
                custom.put("review_type", lowerCase);

                Map<String, String> extParams = PostStats.commonParams();
                extParams.putAll(custom);

                Analytics.statControl(null, "review_click", null, null, "review", "click", extParams);
            }
        }
    }

    /**
     * Chooses the hint for a type. Null or empty gives the default string. Otherwise the CMS text
     * for that type is used when it is non-empty, else that type's string resource. For example,
     * good with an empty scoreDescription.good shows publisher_rating_remind_good. An unknown
     * non-empty type keeps the default text.
     */
    private void updateRemindText(@Nullable final String type) {
        String remindText = getResources().getString(R.string.publisher_rating_remind_default);
        if (TextUtils.isEmpty(type)) {
            this.remindText.setText(remindText);
            return;
        }
        // Upper-casing makes the match case-insensitive. Null and empty have already returned
        // above.
        switch (Objects.requireNonNull(type).toUpperCase()) {
            case "BAD":
                if (null == scoreDescription || TextUtils.isEmpty(scoreDescription.bad)) {
                    remindText = getResources().getString(R.string.publisher_rating_remind_bad);
                } else {
                    remindText = scoreDescription.bad;
                }
                break;
            case "NORMAL":
                if (null == scoreDescription || TextUtils.isEmpty(scoreDescription.normal)) {
                    remindText = getResources().getString(R.string.publisher_rating_remind_normal);
                } else {
                    remindText = scoreDescription.normal;
                }
                break;
            case "GOOD":
                if (null == scoreDescription || TextUtils.isEmpty(scoreDescription.good)) {
                    remindText = getResources().getString(R.string.publisher_rating_remind_good);
                } else {
                    remindText = scoreDescription.good;
                }
                break;

        }
        this.remindText.setText(remindText);
    }

    /**
     * Restores a saved rating. It does nothing until the items exist, always refreshes the hint,
     * clears the selection for an empty type, and calls callOnClick on the item whose tag matches.
     * That click runs selectRating, so it also writes the draft and logs an event. The tag match
     * is case-sensitive, unlike updateRemindText, so good updates the hint but selects nothing. A
     * match that is already selected is left unchanged.
     */
    public void setSelectedRatting(@Nullable final String type) {
        if (null == ratingItems || ratingItems.isEmpty()) {
            return;
        }
        updateRemindText(type);

        // An empty type with no current selection falls through; the loop then finds no equal tag,
        // so nothing else changes.
        if (TextUtils.isEmpty(type) && selectedItem != null) {
            selectedItem.setSelected(false);
            selectedItem = null;
        }

        for (final PublishInfoRatingItemView ratingItem : ratingItems) {
            if (null != ratingItem && TextUtils.equals((String) ratingItem.getTag(), type)) {
                ratingItem.callOnClick();
            }
        }
    }

    /**
     * Shows or hides the whole food-marking group at once; GONE also releases its layout space.
     */
    public void setCanMarkFood(final boolean canMark) {
        if (canMark) {
            markFoodGroup.setVisibility(View.VISIBLE);
        } else {
            markFoodGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the list to the recommended section, which refreshes itself and saves a draft when
     * the list differs from its current one.
     */
    public void setRecoPublishInfoFoodElements(final ArrayList<PublishFoodElement> elements) {
        this.recoFoodContent.setChooseFoodElements(elements);
    }

    public void setDislikePublishInfoFoodElements(final ArrayList<PublishFoodElement> elements) {
        this.dislikeFoodContent.setChooseFoodElements(elements);
    }

    /**
     * Highlights the food frame when tip is true; the next rating selection resets it to the
     * normal background.
     */
    public void setTipMarkFood(final boolean tip) {
        if (tip) {
            foodMarkFrame.setBackgroundResource(R.drawable.publisher_publish_info_rating_frame_bg_selected);
        } else {
            foodMarkFrame.setBackgroundResource(R.drawable.publisher_publish_info_rating_frame_bg_normal);
        }
    }

}
