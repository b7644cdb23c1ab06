/*
 * Connects ItemTouchHelper long-press dragging to `ChecklistShopImageAdapter`. While the finger is
 * down, each `onChildDraw` updates the dragged item's appearance. Once `getAnimationDuration`
 * marks the release, a single delete-zone check runs. `clearView` resets both flags and the item's
 * appearance for the next drag.
 */
package com.uc.platform.home.publisher.checklist.add.shop.image;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.base.log.PlatformLog;

public final class ImageDragCallback extends ItemTouchHelper.Callback {
	/**
	 * `longPressing` turns true at release in `getAnimationDuration`. `deleteChecked` limits
	 * `checkDeleteZone` to one call per drag.
	 */
	private final ChecklistShopImageAdapter adapter;                 private boolean longPressing;                    private boolean deleteChecked;                 
	public ImageDragCallback(@NonNull ChecklistShopImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		View view = viewHolder.itemView;
		// Only resource cells can be dragged, in all four directions. The add cell gets 0, so it
		// cannot be picked up, and swiping is disabled for every cell.
		if (view instanceof ChecklistShopImageResourceItemView) {
			return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
		}
		return 0;
	}

	@Override
	public final boolean onMove(@NonNull RecyclerView recyclerView,
	                            @NonNull RecyclerView.ViewHolder current,
	                            @NonNull RecyclerView.ViewHolder target) {
		// A -1 `NO_POSITION` fails `moveItem`'s range check, so that step is refused.
		return adapter.moveItem(current.getBindingAdapterPosition(), target.getBindingAdapterPosition());
	}

	@Override
	public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
	}

	@Override
	public final void onChildDraw(@NonNull Canvas c,
	                              @NonNull RecyclerView recyclerView,
	                              @NonNull RecyclerView.ViewHolder viewHolder,
	                              float dX, float dY, int actionState, boolean isCurrentlyActive) {
		PlatformLog.i("ChecklistShopImageItemTouchHelperCallback", "onChildDraw: mLongPressingUp is " + longPressing);
		// After release, the item keeps being drawn while it animates back, so the drop position
		// is checked on the first frame of that phase.
		if (longPressing) {
			if (!deleteChecked) {
				adapter.checkDeleteZone(viewHolder);
				deleteChecked = true;
			}
		} else {
			adapter.postDragStateUpdate(viewHolder);
		}
		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
	}

	@Override
	public final long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
		// ItemTouchHelper asks for this duration when the released item starts animating back, so
		// it serves as the end-of-drag point.
		if (adapter.publishController != null) {
			adapter.publishController.onDragEnd();
		}
		longPressing = true;
		PlatformLog.i("ChecklistShopImageItemTouchHelperCallback", "getAnimationDuration: ");
		return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
	}

	@Override
	public final void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
		// Only the start of a drag with a real holder is reported; clearing the selection (null
		// holder) is not.
		if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
			if (adapter.publishController != null) {
				adapter.publishController.onDragStart();
			}
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public final void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		// `clearView` runs after the interaction and its animation end. Resetting the flags here
		// re-arms the delete check for the next drag.
		longPressing = false;
		PlatformLog.i("ChecklistShopImageItemTouchHelperCallback", "clearView: ");
		deleteChecked = false;
		ChecklistShopImageAdapter.resetItemAppearance(viewHolder);
		super.clearView(recyclerView, viewHolder);
	}
}
