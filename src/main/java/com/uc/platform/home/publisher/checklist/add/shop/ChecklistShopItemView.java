/*
 * Row view for one shop in the checklist editor. It shows the shop's cover, name, type, wanna
 * count and price, an editable description, and a draggable three-column image grid backed by
 * ChecklistShopAdapter. setShopData fills the views from a ChecklistShopItem. Description edits go
 * both into that item and into the current draft model's shop at shopPosition, so setShopPosition
 * must be called with the right shop. UI and grid events are not handled here; they are forwarded
 * to the ChecklistShopCallback given to setShopListener, which the list adapter supplies for each
 * row.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.internal.TextWatcherAdapter;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.checklist.add.shop.image.GridSpacingItemDecoration;
import com.uc.platform.home.publisher.checklist.add.shop.image.ImageDragCallback;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.publish.content.PublishContentListener;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import com.uc.sdk.cms.CMSService;

import java.util.ArrayList;

public class ChecklistShopItemView extends ConstraintLayout {

    private ImageView describeBgView;

    private ImageView coverView;

    private TextView nameView;

    private TextView typeView;

    private TextView countView;

    private TextView priceView;

    private ImageView deleteButton;

    private AppCompatEditText inputEdit;

    private RecyclerView recyclerView;

    private ImageView frameView;

    private ChecklistShopAdapter adapter;

    private ChecklistShopCallback shopListener;

    /**
     * Item bound by setShopData; description edits are written into it.
     */
    private ChecklistShopItem shopData;

    /**
     * Index into the draft model's shop list, also copied to the adapter so that image edits
     * target the same shop.
     */
    private int shopPosition;

    public ChecklistShopItemView(@NonNull Context context) {
        this(context, null);
    }

    public ChecklistShopItemView(
        @NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both public constructors end here. defStyleAttr is not passed on, and the superclass always
     * gets 0.
     */
    private ChecklistShopItemView(
        @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_checklist_add_shop_item, this);
        // Top padding separates rows. Clipping is turned off so that children may draw outside the
        // view's bounds and padding.
        setPadding(0, getResources().getDimensionPixelOffset(R.dimen.d12), 0, 0);
        setClipChildren(false);
        setClipToPadding(false);
        describeBgView = findViewById(R.id.iv_publisher_checklist_add_shop_item_describe_bg);
        coverView = findViewById(R.id.iv_publisher_checklist_add_shop_item_cover);
        nameView = findViewById(R.id.tv_publisher_checklist_add_shop_item_name);
        typeView = findViewById(R.id.tv_publisher_checklist_add_shop_item_type);
        countView = findViewById(R.id.tv_publisher_checklist_add_shop_item_count);
        priceView = findViewById(R.id.tv_tv_publisher_checklist_add_shop_item_price);
        deleteButton = findViewById(R.id.iv_publisher_checklist_add_shop_item_delete);
        inputEdit = findViewById(R.id.et_publisher_checklist_add_shop_item_input);
        recyclerView = findViewById(R.id.rv_publisher_checklist_add_shop_item);
        frameView = findViewById(R.id.iv_publisher_checklist_add_shop_item_frame);
        // When the CMS parameter is non-empty it must be a decimal integer, or parseInt throws. An
        // empty value falls back to 300 characters.
        String textCount = CMSService.getInstance().getParamConfig("gourmet_text_count", "");
        int maxTextCount;
        if (!TextUtils.isEmpty(textCount)) {
            maxTextCount = Integer.parseInt(textCount);
        } else {
            maxTextCount = 300;
        }
        // The filter stops typing or pasting beyond maxTextCount characters.
        inputEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxTextCount)});
        int coverRadius = getResources().getDimensionPixelOffset(R.dimen.d04);
        // The outline is rebuilt from the cover's current size each time it is queried, so the
        // rounding follows layout changes. setClipToOutline then applies it to the image.
        coverView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, coverView.getWidth(), coverView.getHeight(), coverRadius);
            }
        });
        coverView.setClipToOutline(true);
        adapter = new ChecklistShopAdapter();
        // Six images at three per row fill at most two rows.
        adapter.maxImageCount = 6;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // ImageDragCallback drives drag reordering over this adapter once the helper is attached
        // to the grid.
        ImageDragCallback dragCallback = new ImageDragCallback(adapter);
        ItemTouchHelper dragHelper = new ItemTouchHelper(dragCallback);
        dragHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext()));
        deleteButton.setOnClickListener(this::onDeleteClick);
        describeBgView.setOnClickListener(this::onDescribeClick);
        // Nothing is stored while no listener is set. Otherwise the trimmed text goes to shopData
        // and to the draft. The setText call in setShopData also fires this watcher, so the loaded
        // description is written back.
        inputEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(
                @NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (shopListener != null) {
                    String text = s.toString().trim();
                    if (shopData != null) {
                        shopData.shopDescribe = text;
                    }
                    PublisherModel publisherModel = DraftKeys.getInstance().getCurrentModel();
                    if (publisherModel != null) {
                        ArrayList<PublisherChecklistShopModel> shopModels =
                                publisherModel.getChecklistModel().getShopModels();
                        // Guards against a shopPosition outside the draft's shop list, where get
                        // would throw.
                        if (shopPosition >= 0 && shopPosition < shopModels.size()) {
                            shopModels.get(shopPosition).setShopDescribe(text);
                        }
                    }
                }
            }
        });
        inputEdit.setOnFocusChangeListener(this::onFocusChanged);
        // Grid events are passed to the shop callback under other names: drag start goes to
        // onAttach, drag end to onDetach, an image click to onProgress with the image position,
        // and a content change to onShow.
        adapter.publishController = new PublishContentListener() {
            @Override
            public void onDragStart() {
                if (shopListener != null) {
                    shopListener.onAttach();
                }
            }

            @Override
            public void onDragEnd() {
                if (shopListener != null) {
                    shopListener.onDetach();
                }
            }

            @Override
            public void onImageClicked(int position) {
                if (shopListener != null) {
                    shopListener.onProgress(position);
                }
            }

            @Override
            public void onContentChanged() {
                if (shopListener != null) {
                    shopListener.onShow();
                }
            }
        };
    }

    /**
     * Each optional field is hidden when it is empty or non-positive; for example, a wannaCount of
     * 0 hides the count. The image list is handed to the adapter as the same list object, so grid
     * moves and deletions change shopData.imageList directly. A null or empty list leaves the
     * adapter's items as they were.
     */
    public void setShopData(@NonNull ChecklistShopItem shopData) {
        this.shopData = shopData;
        if (this.shopData != null) {
            String cover = this.shopData.shopCover;
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(this).load(cover).into(coverView);
            }
        }
        if (this.shopData != null) {
            nameView.setText(this.shopData.shopName);
        }
        if (this.shopData != null) {
            String shopType = this.shopData.shopType;
            if (TextUtils.isEmpty(shopType)) {
                typeView.setVisibility(GONE);
            } else {
                typeView.setVisibility(VISIBLE);
                typeView.setText(shopType);
            }
        }
        if (this.shopData != null) {
            int wannaCount = this.shopData.wannaCount;
            if (wannaCount <= 0) {
                countView.setVisibility(GONE);
            } else {
                countView.setVisibility(VISIBLE);
                countView.setText(getResources()
                    .getString(R.string.publisher_checklist_shop_wanna_count, wannaCount));
            }
        }
        if (this.shopData != null) {
            String price = this.shopData.shopPrice;
            if (TextUtils.isEmpty(price)) {
                priceView.setVisibility(GONE);
            } else {
                priceView.setVisibility(VISIBLE);
                priceView.setText(getResources().getString(R.string.publisher_checklist_shop_price, price));
            }
        }
        if (this.shopData != null) {
            inputEdit.setText(this.shopData.shopDescribe);
        }
        if (this.shopData != null) {
            ArrayList<PublishImageData> imageList = this.shopData.imageList;
            if (imageList != null && !imageList.isEmpty()) {
                adapter.items = imageList;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setDragDeleteRect(@NonNull Rect deleteRect) {
        adapter.dragBounds = deleteRect;
    }

    public void setShopListener(@NonNull ChecklistShopCallback shopListener) {
        this.shopListener = shopListener;
    }

    /**
     * Must be set before any text edit or image move, because both the text watcher and the
     * adapter index the draft with this value.
     */
    public void setShopPosition(int shopPosition) {
        this.shopPosition = shopPosition;
        adapter.shopPosition = shopPosition;
    }

    /**
     * The frame image mirrors the selection, and the description loses focus whether the row is
     * selected or deselected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        frameView.setSelected(selected);
        inputEdit.clearFocus();
    }

    /**
     * Focusing the description reports onDismiss, and the list adapter answers by clearing its
     * selection.
     */
    private void onFocusChanged(View view, boolean b) {
        if (b) {
            if (shopListener != null) {
                shopListener.onDismiss();
            }
        }
    }

    /**
     * Tapping the description background reports onRefresh, which the list adapter forwards as
     * onMove with the row position.
     */
    private void onDescribeClick(View view) {
        if (shopListener == null) return;
        shopListener.onRefresh();
    }

    /**
     * The delete icon reports onHide. The list adapter then removes the shop, going through the
     * listener's runTask when a listener is set.
     */
    private void onDeleteClick(View view) {
        if (shopListener != null) {
            shopListener.onHide();
        }
    }

}
