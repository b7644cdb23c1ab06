/*
 * Translates RecyclerView scroll callbacks into AbsListView.OnScrollListener calls, always passing
 * a null view. Scroll states map one to one. onScrolled derives first-visible, visible-count and
 * last-index values from a StaggeredGridLayoutManager, and forwards them only when one has changed
 * since the last forward.
 */
package com.uc.platform.home.feeds.ui.adapter;

import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;

/**
 * RecyclerView scroll changed bridge. Give the change callback to
 * {@link android.widget.AbsListView.OnScrollListener}.
 */
public final class RecyclerScrollBridge extends RecyclerView.OnScrollListener {

  private final AbsListView.OnScrollListener listener;

  private int lastFirstVisible = -1;
  private int lastVisibleCount = -1;
  private int lastItemIndex = -1;


  public RecyclerScrollBridge(@NonNull AbsListView.OnScrollListener listener) {
    this.listener = listener;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    int state;
    switch (newState) {
      case RecyclerView.SCROLL_STATE_IDLE:
        state = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        break;
      case RecyclerView.SCROLL_STATE_DRAGGING:
        state = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
        break;
      case RecyclerView.SCROLL_STATE_SETTLING:
        state = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        break;
      default:
        // Unknown states are passed on as Integer.MIN_VALUE.
        state = Integer.MIN_VALUE;
    }
    listener.onScrollStateChanged(null, state);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int x, int y) {
    // Requires a StaggeredGridLayoutManager; when there is no layout manager, the call returns.
    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
    if (manager == null) {
      return;
    }
    int[] startPos = new int[manager.getSpanCount()];
    // Takes the earliest first-visible and latest last-visible positions across spans; e.g. [4, 5]
    // and [9, 10] give 4 and 10. Each call's result is streamed before startPos is passed to the
    // next call.
    int firstVisible = Arrays.stream(manager.findFirstVisibleItemPositions(startPos)).min().orElse(0);
    int lastVisible = Arrays.stream(manager.findLastVisibleItemPositions(startPos)).max().orElse(0);
    // The gap between first and last, one less than the inclusive count; 4 and 10 give 6.
    int visibleCount = Math.abs(firstVisible - lastVisible);
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    // Passed as the total-count argument, so it becomes the preloader's exclusive upper bound for
    // positions.
    int itemIndex = adapter.getItemCount() - 1;
    // Skipped when nothing has changed, so repeated scroll events at the same positions do not
    // re-run the preloader.
    if (firstVisible != lastFirstVisible || visibleCount != lastVisibleCount || itemIndex != lastItemIndex) {
      listener.onScroll(null, firstVisible, visibleCount, itemIndex);
      lastFirstVisible = firstVisible;
      lastVisibleCount = visibleCount;
      lastItemIndex = itemIndex;
    }
  }
}
