/*
 * Horizontal strip of image thumbnails for a post being published, backed by a PublishImageAdapter
 * whose list, delete-zone rectangle and listener the public setters write into directly. The
 * constructor wires the layout manager, the spacing decoration and an ItemTouchHelper whose
 * callback gets the same adapter, so drag gestures act on the list this view fills. Callers push
 * the full image list through setImageData, which replaces the adapter's contents and may scroll
 * to an image position stored on the current draft model.
 */
package com.uc.platform.home.publisher.publish.content.image;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.publish.content.PublishContentListener;

import java.util.ArrayList;

/**
 * Description: Handle image resource preview | delete | draggable
 */
public class PublishContentImageView extends RecyclerView {
    private PublishImageAdapter imageAdapter;

    public PublishContentImageView(@NonNull Context context) {
        this(context, null);
    }

    public PublishContentImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishContentImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        imageAdapter = new PublishImageAdapter();
        ItemTouchHelper helper = new ItemTouchHelper(new PublishImageTouchCallback(imageAdapter));
        helper.attachToRecyclerView(this);
        setAdapter(imageAdapter);
        setLayoutManager(linearLayoutManager);
        addItemDecoration(new ImageSpacingDecoration(getContext()));
        // Fixed size lets the strip skip re-measuring itself when items change, and with no item
        // animator the full-list refresh in setImageData redraws at once without change
        // animations.
        setHasFixedSize(true);
        setItemAnimator(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setImageData(@NonNull ArrayList<PublishImageData> imageDatas) {
        if (imageAdapter == null) return;

        // set position of image to be focused
        int imagePosition = DraftKeys.getInstance().getCurrentModel().getImagePosition();
        // The stored position is reset to -1 right after it is read, so the focus scroll happens
        // on this call only and later refreshes keep the user's scroll place.
        DraftKeys.getInstance().getCurrentModel().setImagePosition(-1);

        PlatformLog.i("PublishImageAdapter", "setPublishImageDatas: ");
        if (imageAdapter.imageDataList == null) {
            imageAdapter.imageDataList = new ArrayList<>();
        }
        imageAdapter.imageDataList.clear();
        imageAdapter.imageDataList.addAll(imageDatas);
        imageAdapter.notifyDataSetChanged();

        // Example: with 3 images, a stored position of 3 or the reset -1 skips the scroll, while 1
        // scrolls to the second thumbnail.
        if (imagePosition >= imageDatas.size() || imagePosition < 0) return;

        smoothScrollToPosition(imagePosition);
    }

    public void setDragDeleteRect(@NonNull Rect deleteRect) {
        if (imageAdapter == null) return;
        imageAdapter.deleteZone = deleteRect;
    }

    public void setContentListener(@NonNull PublishContentListener listener) {
        if (imageAdapter == null) return;
        imageAdapter.listener = listener;
    }
}
