/*
 * Shows the checklist's shop items in a vertical list and passes item events from its adapter to
 * one outside listener. When the adapter reports an error, it stores a child index in
 * selectedPosition, which getFocusedChild returns and getChildDrawingOrder then draws on top; a
 * detach resets it to -1. setSelectPosition and setEditPosition run 100 ms later. Each scrolls the
 * enclosing NestedScrollView toward mid-screen and then smooth-scrolls the list; only the select
 * path also updates the adapter's selection.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.filter.content.FilterLayoutManager;
import com.uc.platform.home.publisher.utils.DeviceUtils;

import java.util.List;

public class ChecklistShopContentView extends RecyclerView {
    private ChecklistShopListAdapter adapter;
    private ChecklistShopCallback listener;
    private FilterLayoutManager layoutManager;
    /**
     * Child index of the item raised by onError; -1 means none, so focus falls back to the normal
     * focused child.
     */
    private int selectedPosition = -1;

    public ChecklistShopContentView(@NonNull Context context) {
        this(context, null);
    }

    public ChecklistShopContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChecklistShopContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager = new FilterLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
        adapter = new ChecklistShopListAdapter();
        // Every event except onError is forwarded only when a listener has been set, so events
        // that arrive before setShopListener are dropped.
        adapter.shopListener = new ChecklistShopCallback() {
            @Override
            public void onAttach() {
                if (listener != null) {
                    listener.onAttach();
                }
            }

            @Override
            public void onDetach() {
                if (listener != null) {
                    listener.onDetach();
                }
                // Reset even when there is no listener, so a detached item stops being drawn on
                // top.
                selectedPosition = -1;
            }

            @Override
            public void onMove(int position) {
                if (listener != null) {
                    listener.onMove(position);
                }
            }

            @Override
            public void onError(int position) {
                selectedPosition = position;
                invalidate();
            }

            @Override
            public void onSelect(int position) {
                if (listener != null) {
                    listener.onSelect(position);
                }
            }

            @Override
            public void onProgress(int eventCode, int point) {
                if ( listener != null) {
                    listener.onProgress(eventCode,point);
                }
            }

            @Override
            public void runTask(Runnable task) {
                if (listener != null){
                    listener.runTask(task);
                }
            }
        };
        // Any full data change, including setShopDatas, reports the new item count to the listener
        // through onRemove.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (listener != null) {
                    listener.onRemove(adapter.getItemCount());
                }
            }
        });
        setAdapter(adapter);
        setHasFixedSize(true);
        setItemAnimator(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // The layout manager takes its focused child from this view's getFocusedChild, so a stored
        // selectedPosition decides which child is raised.
        View focusedView = layoutManager.getFocusedChild();
        if (focusedView == null) {
            return super.getChildDrawingOrder(childCount, i);
        }
        int focusedIndex = indexOfChild(focusedView);
        if (-1 >= focusedIndex) {
            return super.getChildDrawingOrder(childCount, i);
        }
        // Swaps the focused child with the last draw slot so it is drawn on top. For example, with
        // 5 children and focus at index 1, slot 4 draws child 1, slot 1 draws child 4, and the
        // rest keep their order.
        if (i == childCount - 1) {
            return focusedIndex;
        }
        if (i == focusedIndex) {
            return childCount - 1;
        }
        return super.getChildDrawingOrder(childCount, i);
    }


    @Override
    public View getFocusedChild() {
        // An index that is negative or not below getChildCount falls back to the real focused
        // child.
        if ( selectedPosition >= 0 && selectedPosition < getChildCount()) {
            return getChildAt(selectedPosition);
        }
        return super.getFocusedChild();
    }

    private void scrollToPosition(int position, boolean isSelected) {
        // The selection is cleared to -1 and then set, and this runs before the range check, so an
        // out-of-range position still reaches the adapter.
        if (isSelected) {
            adapter.setSelectPosition(-1);
            adapter.setSelectPosition(position);
        }
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        // scroll the parent NestedScrollView so the item comes near the vertical centre of the screen
        NestedScrollView nestedScrollView = (NestedScrollView) (getParent().getParent());
        int offsetOnChildVisible = 0;
        Rect rect = new Rect();
        // getChildAt takes a child index, so the nested scroll happens only when the position
        // matches an attached child. Otherwise only the list's own smooth scroll runs.
        View child = getChildAt(position);
        if (child != null) {
            child.getGlobalVisibleRect(rect);
            // Offset from the child's visible centre to half of DeviceUtils.getHeight(): a centre
            // of 1500 with a height of 2000 gives 500, which is scrolled down plus the d80
            // dimension. A negative offset scrolls up with no extra added.
            offsetOnChildVisible = rect.centerY() - (DeviceUtils.getHeight() / 2);
            if (offsetOnChildVisible > 0) {
                offsetOnChildVisible += getResources().getDimensionPixelOffset(R.dimen.d80);
            }
            new StringBuilder("offsetNestedScrollView: offset is ").append(offsetOnChildVisible);
            nestedScrollView.scrollBy(0, offsetOnChildVisible);
        }
        layoutManager.smoothScrollToPosition(this, new State(), position);
    }

    /**
     * Replaces the adapter's list by reference and rebinds everything, which also sends the count
     * through the onRemove observer.
     */
    public void setShopDatas(@NonNull List<ChecklistShopItem> datas) {
        adapter.shopList = datas;
        adapter.notifyDataSetChanged();
    }

    public void setShopListener(@NonNull ChecklistShopCallback listener) {
        this.listener = listener;
    }

    public void setDragDeleteRect(@NonNull Rect rect) {
        if (adapter.holderMap != null) {
            // Passes the rect to every view holder the adapter has tracked; each item view must be
            // a ChecklistShopItemView.
            for (ChecklistShopListAdapter.ChecklistShopViewHolder holder : adapter.holderMap.values()) {
                ((ChecklistShopItemView) holder.itemView).setDragDeleteRect(rect);
            }
        }
    }

    private void selectPositionNow(int pos) {
        scrollToPosition(pos, true);
    }

    public void setSelectPosition(int pos) {
        // Posted to run 100 ms later on the view's message queue; the lambda captures the
        // position.
        postDelayed(()-> {selectPositionNow(pos);}, 100);
    }

    private void editPositionNow(int pos) {
        scrollToPosition(pos, false);
    }

    public void setEditPosition(int pos) {
        postDelayed(()-> {editPositionNow(pos);}, 100);
    }
}
