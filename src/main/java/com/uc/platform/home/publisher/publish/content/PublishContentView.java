/*
 * A ConstraintLayout that holds the publish editor's content: an image grid, a video, a link card
 * or a checklist shop list. Each setter creates its child view on its first call and adds it with
 * constraints that fill the parent width. Later calls only push the new data into the existing
 * child. Image and video children receive the content listener only when they are created, so
 * setContentListener must run before setImageData or setVideoData to reach them. Clicks on the
 * shop list go to the checklist click listener, which is read at click time.
 */
package com.uc.platform.home.publisher.publish.content;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.publish.content.image.PublishContentImageView;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import com.uc.platform.home.publisher.publish.content.link.PublishContentLinkView;
import com.uc.platform.home.publisher.publish.content.link.PublishLinkData;
import com.uc.platform.home.publisher.publish.content.list.ContentListItem;
import com.uc.platform.home.publisher.publish.content.list.PublishContentShopListView;
import com.uc.platform.home.publisher.publish.content.video.PublishContentVideoView;
import com.uc.platform.home.publisher.publish.content.video.PublishVideoData;

import java.util.ArrayList;

public class PublishContentView extends ConstraintLayout {
    /**
     * Handed to the image and video children when they are created; replacing it later leaves
     * existing children holding the old reference.
     */
    private PublishContentListener contentListener;
    /**
     * Read on each click through dispatchCheckListClick, so it may be null or replaced after the
     * shop list exists.
     */
    private View.OnClickListener checkListClickListener;

    public PublishContentView(@NonNull Context context) {
        this(context, null);
    }

    public PublishContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each child stays null until its setter first runs and is reused afterwards; a child that is
     * never set is never added to the layout.
     */
    private PublishContentImageView imageView;
    private PublishContentVideoView videoView;
    private PublishContentLinkView linkView;
    private PublishContentShopListView shopListView;

    /**
     * Ignores a click that arrives before any checklist listener has been set.
     */
    private void dispatchCheckListClick(View v) {
        if (checkListClickListener != null) {
            checkListClickListener.onClick(v);
        }
    }

    /**
     * Width 0 with start and end bound to the parent is ConstraintLayout's match-constraint, so
     * the child spans the parent width minus its margins. Top and bottom binding centres a shorter
     * child vertically.
     */
    private static LayoutParams createFullSizeParams() {
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        return params;
    }

    /**
     * Builds one ContentListItem from the checklist model: its title plus one ShopItem per shop,
     * in the model's order.
     */
    public void setCheckListData(@NonNull PublisherChecklistModel checklistModel) {
        ContentListItem item = new ContentListItem();
        item.title = checklistModel.getTittle();

        // Only the first shop sets the list's cover: its first image path if that is non-empty,
        // otherwise its shop cover. An exception there is swallowed and leaves the cover unset.
        // Every shop item uses the shop cover, never the image path.
        for (int i = 0; i < checklistModel.getShopModels().size(); i++) {
            PublisherChecklistShopModel shopModel = checklistModel.getShopModels().get(i);
            if (i == 0) {
                try {
                    String shopCover = shopModel.getShopCover();
                    ArrayList<PublisherImageResourceModel> imageResourceModels = shopModel.getImageResourceModels();
                    if (!imageResourceModels.isEmpty()) {
                        if (!TextUtils.isEmpty(imageResourceModels.get(0).getResourcePath())) {
                            shopCover = imageResourceModels.get(0).getResourcePath();
                        }
                    }
                    item.imageUrl = shopCover;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ContentListItem.ShopItem shopItem = new ContentListItem.ShopItem(shopModel.getShopName(),
                    shopModel.getShopCover());
            item.items.add(shopItem);
        }

        // On reuse only the data changes; the margins and click listener set on creation stay as
        // they are.
        if (null != shopListView) {
            shopListView.setData(item);
            return;
        }

        shopListView = new PublishContentShopListView(getContext());
        LayoutParams params = createFullSizeParams();
        // Unlike the other children, the shop list is inset by the d20 dimension on both sides.
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.d20);
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.d20);
        shopListView.setLayoutParams(params);
        shopListView.setData(item);
        addView(shopListView);

        // The lambda goes through dispatchCheckListClick, so the listener current at click time is
        // used, not the one present now.
        shopListView.setOnClickListener(v -> dispatchCheckListClick(v));
    }

    /**
     * Call after setImageData: a rect passed before the image child exists is dropped, not stored
     * for later.
     */
    public void setDragDeleteRect(@NonNull Rect rect) {
        if (null == imageView) {
            return;
        }

        imageView.setDragDeleteRect(rect);
    }

    public void setContentListener(@NonNull PublishContentListener listener) {
        contentListener = listener;
    }

    public void setCheckListCardClickListener(View.OnClickListener listener) {
        checkListClickListener = listener;
    }

    /**
     * The first call creates the image child with whatever content listener is set at that moment;
     * later calls only replace the data.
     */
    public void setImageData(@NonNull ArrayList<PublishImageData> arrayList) {
        if (null != imageView) {
            imageView.setImageData(arrayList);
            return;
        }

        imageView = new PublishContentImageView(getContext());
        imageView.setLayoutParams(createFullSizeParams());
        imageView.setImageData(arrayList);
        imageView.setContentListener(contentListener);
        addView(imageView);
    }

    public void setVideoData(@NonNull PublishVideoData videoData) {
        if (null != videoView) {
            videoView.setVideoData(videoData);
            return;
        }

        videoView = new PublishContentVideoView(getContext());
        videoView.setLayoutParams(createFullSizeParams());
        videoView.setVideoData(videoData);
        videoView.setContentListener(contentListener);
        addView(videoView);
    }

    /**
     * The link child gets no content listener, unlike the image and video children.
     */
    public void setLinkData(@NonNull PublishLinkData linkData) {
        if (null != linkView) {
            linkView.setLinkData(linkData);
            return;
        }

        linkView = new PublishContentLinkView(getContext());
        linkView.setLayoutParams(createFullSizeParams());
        linkView.setLinkData(linkData);
        addView(linkView);
    }
}
