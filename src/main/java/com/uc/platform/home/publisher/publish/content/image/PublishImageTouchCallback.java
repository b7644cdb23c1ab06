/*
 * Connects ItemTouchHelper to PublishImageAdapter so a long press drags an image item. Moving it
 * reorders the adapter list and DraftKeys together. The two flags sequence each gesture:
 * onChildDraw asks the adapter to highlight on every frame until getAnimationDuration sets
 * longPressingUp. After that, the next onChildDraw checks the delete zone once. clearView resets
 * both flags and the item's appearance for the next drag.
 */
package com.uc.platform.home.publisher.publish.content.image;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.publisher.manager.DraftKeys;

/** Drag reorder and drag delete handling for image items */
public final class PublishImageTouchCallback extends ItemTouchHelper.Callback {
    private final PublishImageAdapter adapter;
    /**
     * Switches onChildDraw from highlighting to the delete check.
     */
    private boolean longPressingUp;
    /**
     * onChildDraw keeps firing during the settle animation, so this limits checkDeleteZone to one
     * call per gesture.
     */
    private boolean deleteCheckStarted;
    
    public PublishImageTouchCallback(@NonNull PublishImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getMovementFlags(@NonNull final RecyclerView rv, @NonNull final RecyclerView.ViewHolder holder) {
        // Only image views can be dragged. The add item returns 0, and swipe directions are 0 for
        // every item.
        if (holder.itemView instanceof PublishImageResourceItemView) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return 0;
        }
    }

    @Override
    public final boolean onMove(@NonNull final RecyclerView rv, @NonNull final RecyclerView.ViewHolder fromHolder,
                                @NonNull final RecyclerView.ViewHolder toHolder) {
        PublishImageAdapter srcAdapter = adapter;
        int fromPosition = fromHolder.getBindingAdapterPosition();
        int toPosition = toHolder.getBindingAdapterPosition();
        PlatformLog.i("PublishImageAdapter", "move: fromPosition is " + fromPosition);
        PlatformLog.i("PublishImageAdapter", "move: toPosition is " + toPosition);
        if (srcAdapter.imageDataList == null || srcAdapter.imageDataList.isEmpty()) {
            return false;
        }
        int size = srcAdapter.imageDataList.size();
        if (fromPosition < 0 || fromPosition >= size || toPosition < 0 || toPosition >= size) {
            return false;
        }
        // Keeps the add item last. With three images plus the add item (size 4), a move to
        // position 3 is refused.
        if (srcAdapter.getItemViewType(size - 1) == 1 && toPosition == size - 1) {
            return false;
        }
        // Removing then inserting shifts the items between the two positions: moving 0 to 2 in
        // [A,B,C,+] gives [B,C,A,+].
        PublishImageData data = srcAdapter.imageDataList.remove(fromPosition);
        srcAdapter.imageDataList.add(toPosition, data);
        // DraftKeys is swapped with the same indices so its resources stay aligned with the list.
        DraftKeys.getInstance().switchImageResourcePosition(fromPosition, toPosition);
        // A move notification instead of a full refresh lets ItemTouchHelper keep the drag going.
        srcAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }
    
    @Override
    public final void onSwiped(@NonNull RecyclerView.ViewHolder holder, int directions) {
    }
    
    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }
    
    @Override
    public final void onChildDraw(@NonNull final Canvas c, @NonNull final RecyclerView rv, @NonNull final RecyclerView.ViewHolder holder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        PlatformLog.i("PublishImageItemTouchHelperCallback", "onChildDraw: mLongPressingUp is " + longPressingUp);
        // Before longPressingUp is set, each frame highlights; after it is set, the delete check
        // runs once.
        if (longPressingUp) {
            if (!deleteCheckStarted) {
                adapter.checkDeleteZone(holder);
                deleteCheckStarted = true;
            }
        } else {
            adapter.scheduleHighlight(holder);
        }
        // The superclass applies the dX and dY translation to the dragged view.
        super.onChildDraw(c, rv, holder, dX, dY, actionState, isCurrentlyActive);
    }
    
    @Override
    public final long getAnimationDuration(@NonNull final RecyclerView rv, final int animationType, final float animateDx, final float animateDy) {
        if (adapter.listener != null) {
            adapter.listener.onDragEnd();
        }
        // Tells the next onChildDraw to run the delete check instead of highlighting.
        longPressingUp = true;
        PlatformLog.i("PublishImageItemTouchHelperCallback", "getAnimationDuration: ");
        return super.getAnimationDuration(rv, animationType, animateDx, animateDy);
    }
    
    @Override
    public final void onSelectedChanged(@Nullable final RecyclerView.ViewHolder holder, final int actionState) {
        // onDragStart fires only on entering drag with a real holder. Transitions to idle pass a
        // null holder.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null && adapter.listener != null) {
            adapter.listener.onDragStart();
        }
        super.onSelectedChanged(holder, actionState);
    }
    
    @Override
    public final void clearView(@NonNull final RecyclerView rv, @NonNull final RecyclerView.ViewHolder holder) {
        // Resetting here means the next drag starts in highlight mode with a fresh delete check.
        longPressingUp = false;
        PlatformLog.i("PublishImageItemTouchHelperCallback", "clearView: ");
        deleteCheckStarted = false;
        // Clears any scale or alpha left by the highlight.
        PublishImageAdapter.resetItemAppearance(holder);
        super.clearView(rv, holder);
    }
}
