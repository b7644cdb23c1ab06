/*
 * Builds one row of the publish info panel for a single info type, POI or topic, with an icon, a
 * title and a horizontal list of suggestions. Topics with body elements also get a second list.
 * Tapping a suggestion replaces the lists with a bar showing the chosen title, and the close
 * control brings the lists back and clears the choice. Each selection or reset stores a new POI or
 * topic model in DraftKeys and is then reported to the PublishInfoListener. setPublishInfoData has
 * to run before the row is used, because it sets the type and the data that the click handlers
 * read.
 */
package com.uc.platform.home.publisher.publish.info;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.utils.DrawableUtils;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;
import com.uc.platform.home.publisher.publish.info.item.element.PlaceElement;
import com.uc.platform.home.publisher.publish.info.item.element.TopicElement;
import com.uc.platform.home.publisher.publish.info.item.view.HorizontalSpacingDecoration;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * 发布方案信息类型控件
 */
public class PublishInfoTypeView extends ConstraintLayout implements PublishInfoAdapter.ItemActionListener {

    /**
     * Source-only marker for the values 0 and 1 that setPublishInfoData takes from the data and
     * that every switch in this class branches on.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface IntoType {
        /**
         * 店铺
         */
        int POI = 0;

        /**
         * 话题
         */
        int TOPIC = 1;
    }

    /**
     * Stays 0 (POI) until setPublishInfoData assigns the type from the data.
     */
    @IntoType
    private int type;
    private ImageView iconView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private PublishInfoAdapter adapter;
    private RecyclerView secondRecyclerView;
    /**
     * Created only in setPublishInfoData, for topic data that has body elements.
     */
    private PublishInfoAdapter secondAdapter;
    private Group chooseGroup;
    private LinearLayout chooseLayout;
    private FakeBoldTextView chooseTitleView;
    private ImageView chooseCloseView;
    private ImageView chooseForwardView;

    private PublishInfoListener listener;
    /**
     * Set by setPublishInfoData; onChooseCloseClick reads its body elements, so it has to be set
     * before that click.
     */
    private PublishInfoData data;

    /**
     * The current choice, or null when nothing is chosen; a choice with visible set locks the row,
     * so close and main clicks are ignored.
     */
    private PublishInfoElement selectedElement;

    public PublishInfoTypeView(@NonNull Context context) {
        this(context, null);
    }

    public PublishInfoTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishInfoTypeView(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        // defStyleAttr is not forwarded; the base constructor always receives 0.
        super(context, attrs, 0);
        // Inflates into this view itself, so the findViewById calls below find the layout's
        // children directly.
        LayoutInflater.from(getContext()).inflate(
                R.layout.publisher_publish_info_type_layout, this);
        iconView = findViewById(R.id.iv_publisher_publish_info_type);
        titleView = findViewById(R.id.tv_publisher_publish_info_type);
        recyclerView = findViewById(R.id.rv_publisher_publish_info_type);
        chooseGroup = findViewById(R.id.group_publisher_publish_info_type_choose);
        chooseLayout = findViewById(R.id.ll_publisher_publish_info_type_choose);
        chooseTitleView = findViewById(R.id.tv_publisher_publish_info_type_choose);
        chooseCloseView = findViewById(R.id.iv_publisher_publish_info_type_choose_close);
        chooseForwardView = findViewById(R.id.iv_publisher_publish_info_type_choose_forward);
        secondRecyclerView = findViewById(R.id.rv_publisher_publish_second_info_type);

        // Use Group to set GONE or VISIBLE for multiple views simultaneously
        chooseGroup.setReferencedIds(
                new int[]{
                        R.id.iv_publisher_publish_info_type_choose_mask,
                        R.id.iv_publisher_publish_info_type_choose_right_bg,
                        R.id.iv_publisher_publish_info_type_choose_forward
                }
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new PublishInfoAdapter();
        // Stable ids are the adapter positions, as returned by its getItemId.
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalSpacingDecoration(getContext()));
        recyclerView.setHasFixedSize(true);

        iconView.setOnClickListener(this::onIconClick);
        titleView.setOnClickListener(this::onTitleClick);
        chooseLayout.setOnClickListener(this::onChooseCloseClick);
        chooseForwardView.setOnClickListener(this::onForwardClick);
        // Taps from the first list come back to this row through onMoreClicked and
        // onElementSelected.
        adapter.actionListener = this;
    }

    private void onIconClick(View view) {
        notifyMainClick();
    }

    private void onTitleClick(View view) {
        notifyMainClick();
    }

    private void onForwardClick(View view) {
        notifyMainClick();
    }

    private void notifyMainClick() {
        // A locked choice swallows main clicks, so onTypeClick is not raised while it is shown.
        if (null != selectedElement && selectedElement.visible) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onTypeClick(type);
    }

    private void onChooseCloseClick(View view) {
        // The same lock blocks clearing; showSelectedElement also hides the close control for such
        // a choice.
        if (null != selectedElement && selectedElement.visible) {
            return;
        }
        // Cleared first so that reportElement(null) and onTypeReset both reflect the empty state.
        this.selectedElement = null;
        // 隐藏选择控件
        chooseGroup.setVisibility(INVISIBLE);
        chooseLayout.setVisibility(GONE);
        // 显示推荐列表
        recyclerView.setVisibility(VISIBLE);
        // Both lists return to their first item when they reappear.
        recyclerView.scrollToPosition(0);

        // The second list reappears whenever body elements exist, even as an empty list; when they
        // are null it keeps its current visibility.
        if (data.getBodyElements() != null) {
            secondRecyclerView.setVisibility(VISIBLE);
            secondRecyclerView.scrollToPosition(0);
        }

        // Stores an empty model in DraftKeys for this type before the listener hears of the reset.
        reportElement(null);
        if (listener == null) {
            return;
        }
        listener.onTypeReset(type);
    }

    @Override
    public final void onElementSelected(@NonNull PublishInfoElement element) {
        ((ViewGroup) getParent().getParent()).setLayoutTransition(new LayoutTransition());
        ((ViewGroup)getParent().getParent()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        showSelectedElement(element);
    }

    @Override
    public final void onMoreClicked() {
        // The search-style item behaves like tapping the icon or the title.
        notifyMainClick();
    }

    private void showSelectedElement(@NonNull PublishInfoElement selectedElement) {
        // isSwitch is true only when a different element replaces an existing choice: picking A
        // first gives false, then B gives true, and picking the same instance again gives false.
        boolean isSwitch = this.selectedElement != null && selectedElement != this.selectedElement;
        this.selectedElement = selectedElement;
        // 显示选择控件
        chooseGroup.setVisibility(VISIBLE);
        chooseLayout.setVisibility(VISIBLE);
        // 隐藏推荐列表
        recyclerView.setVisibility(View.INVISIBLE);
        secondRecyclerView.setVisibility(GONE);
        // 更改选择状态按钮
        chooseCloseView.setVisibility(selectedElement.visible ? GONE : VISIBLE);
        chooseForwardView.setVisibility(selectedElement.visible ? INVISIBLE : VISIBLE);
        // 更改选择状态标题
        chooseTitleView.setText(selectedElement.getTitle());
        // DraftKeys is updated before the listener callback, so a listener that reads DraftKeys
        // sees the new choice.
        reportElement(selectedElement);
        if (listener == null) {
            return;
        }
        listener.onTypeSelected(type, isSwitch);
    }

    /**
     * Hands the selected element's info for the current type over to the shared info holder;
     * a null element clears it.
     */
    private void reportElement(@Nullable PublishInfoElement element) {
        // The element must be a PlaceElement for POI and a TopicElement for TOPIC, or the cast
        // fails; any other type stores nothing.
        switch (type) {
            case IntoType.POI:
                // A new model is built on every call, so clearing stores an empty model rather
                // than null.
                PublisherPoiInfoModel poiInfo = new PublisherPoiInfoModel();
                if (element != null) {
                    PlaceElement placeElement = (PlaceElement) element;
                    poiInfo.setMapId(placeElement.province);
                    poiInfo.setShopId(placeElement.city);
                    poiInfo.setAddress(placeElement.address);
                    poiInfo.setPoiName(placeElement.phone);
                    poiInfo.setShopTitle(placeElement.district);
                    poiInfo.setMarkFoodEnable(placeElement.status);
                    poiInfo.setPlaceDesc(placeElement.placeDesc);
                    poiInfo.setRating(placeElement.businessHours);
                    // The element's visible flag is stored as the not-supporting-cancel marker,
                    // matching the lock that blocks closing in this view.
                    poiInfo.setNotSupportCancel(element.visible);
                }
                DraftKeys.getInstance().setPoiInfoModel(poiInfo);
                break;
            case IntoType.TOPIC:
                PublisherTopicInfoModel topicInfo = new PublisherTopicInfoModel();
                if (element != null) {
                    TopicElement topicElement = (TopicElement) element;
                    topicInfo.setId(topicElement.id);
                    topicInfo.setTitle(topicElement.topic);
                    topicInfo.setNotSupportCancel(element.visible);
                }
                DraftKeys.getInstance().setTopicInfoModel(topicInfo);
                break;
            default:
                break;
        }
    }

    public void setPublishInfoData(@NonNull PublishInfoData data) {
        this.data = data;
        this.type = this.data.getInfoType();
        // Set the main type icon
        int iconResId = 0;
        switch (type) {
            case IntoType.POI:
                iconResId = R.drawable.publisher_publish_position_svg;
                break;
            case IntoType.TOPIC:
                iconResId = R.drawable.publisher_publish_topic_svg;
                break;
            default:
                break;
        }
        if (iconResId != 0) {
            // Tinted with R.color.dark; a null drawable leaves the previous icon in place.
            Drawable drawable = DrawableUtils.getTintedDrawable(
                    getResources(), R.color.dark, iconResId, null);
            if (drawable != null) {
                iconView.setImageDrawable(drawable);
            }
        }
        // Set the title of main type
        int titleResId = 0;
        switch (type) {
            case IntoType.POI:
                titleResId = R.string.publisher_publish_choose_shop;
                break;
            case IntoType.TOPIC:
                titleResId = R.string.publisher_publish_participate_in_the_topic;
                break;
            default:
                break;
        }
        if (titleResId != 0) {
            titleView.setText(titleResId);
        }

        if (data != null) {
            switch (type) {
                case IntoType.TOPIC:
                    ArrayList<PublishInfoElement> fullList = data.elements;
                    // Topics show at most the first two elements in the first list: five elements
                    // give the list elements 0 and 1, while two or fewer pass through unchanged;
                    // the stream copy leaves data.elements untouched.
                    ArrayList<PublishInfoElement> firstList = fullList != null && fullList.size() > 2 ?
                            (ArrayList<PublishInfoElement>) Lists.newArrayList(fullList).stream().skip(0L).limit(2)
                                    .collect(Collectors.toList()) : fullList;
                    adapter.setElements(firstList);

                    // Body elements fill a second list, which is only set up when that list has
                    // entries.
                    ArrayList<PublishInfoElement> secondList = this.data.getBodyElements();
                    if (secondList != null && !secondList.isEmpty()) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(
                                getContext(), LinearLayoutManager.HORIZONTAL, false);
                        secondAdapter = new PublishInfoAdapter();
                        secondAdapter.setHasStableIds(true);
                        secondRecyclerView.setLayoutManager(layoutManager);
                        secondRecyclerView.setAdapter(secondAdapter);
                        secondRecyclerView.addItemDecoration(
                                new HorizontalSpacingDecoration(getContext()));
                        secondRecyclerView.setHasFixedSize(true);
                        // The second adapter also reports taps to this row, so a pick from either
                        // list goes through onElementSelected.
                        secondAdapter.actionListener = this;
                        secondRecyclerView.setVisibility(VISIBLE);
                        secondAdapter.setElements(secondList);
                    }

                    break;

                case IntoType.POI:
                    // POI data fills the first list in full, with no limit and no second list.
                    ArrayList<PublishInfoElement> poiList = data.elements;
                    adapter.setElements(poiList);
                    break;
                default:
                    break;
            }
        }
    }

    public void setPublishInfoListener(@NonNull PublishInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the first element as the current choice through the same path as a tap, including the
     * DraftKeys update and onTypeSelected, but without the layout transition set in
     * onElementSelected; empty data or a null first entry changes nothing.
     */
    public void setSelectedInfoData(@NonNull PublishInfoData data) {
        ArrayList<PublishInfoElement> elementList = data.elements;
        if (elementList == null || elementList.isEmpty()) {
            return;
        }
        PublishInfoElement currentElement = elementList.get(0);
        if (currentElement == null) {
            return;
        }
        showSelectedElement(currentElement);
    }
}
