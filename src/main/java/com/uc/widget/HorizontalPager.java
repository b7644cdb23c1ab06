/*
 * Lays out adapter-supplied pages side by side in a horizontally scrolling container and keeps
 * only the pages within pageLimit of a target position alive. setAdapter and setCurrentItem call
 * populate, which works out the window around the target, clamped to the adapter's count. It hands
 * page objects that fell out of the window to newly needed positions, destroys any left over, and
 * sorts mItems by position. onLayout places each child at position times (width + pageSpacing).
 * The edge, clamp and lookup methods read the first and last entries of the sorted mItems as the
 * loaded range. A child is matched to its page by reference equality with the adapter's object, so
 * only children that are those objects get laid out.
 */
package com.uc.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class HorizontalPager extends LMTabPager {

    public static abstract class PagerAdapter {
        public static int POSITION_NONE = -2;
        /**
         * Set to this pager's observer by setAdapter, and cleared when the adapter is replaced.
         */
        PagerObserver dataSetObserver;

        public abstract int getCount();
        /**
         * Consulted by reuseItem when a page moves to a new position; returning false makes the
         * pager destroy the old object and instantiate a fresh one.
         */
        public abstract boolean isItemReusable(Object obj, int oldPosition, int newPosition);
        public abstract Object instantiateItem(ViewGroup container, int position);
        public abstract void destroyItem(ViewGroup container, Object obj);

        /**
         * Identity comparison only, so findItemByView finds a page only when the adapter's object
         * is the child view itself.
         */
        public static boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        public static interface PagerObserver {
        }
    }

    /**
     * Pairs an adapter object with the page index it currently represents; the same instance can
     * be moved to a new index by reuseItem.
     */
    static final class PageInfo {
        Object object;
        int position;
    }

    private PagerAdapter adapter;

    private PagerObserverImpl observer;

    /**
     * Pages kept on each side of the target, so the default of 1 keeps at most three pages loaded.
     */
    private int pageLimit = 1;

    /**
     * After populate this holds at most one entry per position, sorted ascending and covering one
     * contiguous range.
     */
    private List<PageInfo> mItems = new ArrayList<PageInfo>();

    public HorizontalPager(Context context) {
        super(context);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                PageInfo item = findItemByView(child);
                if (item != null) {
                    int childWidth = child.getMeasuredWidth();
                    // Example: paddingLeft 0, child width 1080, pageSpacing 20 and position 2 give
                    // x = 2 * 1100 = 2200.
                    int x = getPaddingLeft() + (childWidth + pageSpacing) * item.position;
                    child.layout(x, paddingTop, x + childWidth, paddingTop + child.getMeasuredHeight());
                }
            }
        }
    }

    private static final Comparator<PageInfo> COMPARATOR = new Comparator<PageInfo>() {
        @Override
        public final int compare(PageInfo o1, PageInfo o2) {
            // Subtraction cannot overflow because populate only assigns positions from max(0, ...)
            // upward.
            return o1.position - o2.position;
        }
    };

    /**
     * Tears down the old adapter's pages and resets the scroll to 0 before attaching the new
     * adapter, then loads the pages around page 0.
     */
    public final void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.dataSetObserver = null;
            for (int i = 0; i < this.mItems.size(); i++) {
                PageInfo item = this.mItems.get(i);
                this.adapter.destroyItem(this, item.object);
            }
            this.mItems.clear();
            removeAllViews();

            currentItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            if (this.observer == null) {
                this.observer = new PagerObserverImpl();
            }
            this.adapter.dataSetObserver = this.observer;
            currentItem = 0;
            populate(0);
        }
    }

    /**
     * Takes effect on the next populate call; it does not reload pages by itself.
     */
    public final void setPageLimit(int limit) {
        this.pageLimit = limit;
    }

    @Override
    protected final float getRightEdge() {
        if (this.mItems.size() <= 0) {
            return 0.0f;
        }
        // Scroll x of the last loaded page's left edge, e.g. last position 4 with width 1080 and
        // spacing 20 gives 4400.
        return (getWidth() + pageSpacing) * this.mItems.get(this.mItems.size() - 1).position;
    }

    @Override
    protected final int getRightEdgeEffectDx() {
        if (this.mItems.size() <= 0) {
            return 0;
        }
        // Negative width of pages 0 through the last loaded one without the trailing gap: last
        // position 4, width 1080, spacing 20 gives -(5 * 1100 - 20) = -5480.
        return -(((this.mItems.get(this.mItems.size() - 1).position + 1) * (getWidth() + pageSpacing)) - pageSpacing);
    }

    private PageInfo findItemByView(View child) {
        for (PageInfo item : this.mItems) {
            if (PagerAdapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    private PageInfo addItem(int position) {
        PageInfo item = new PageInfo();
        item.position = position;
        item.object = this.adapter.instantiateItem(this, position);
        this.mItems.add(item);
        return item;
    }

    private void reuseItem(PageInfo item, int oldPosition, int newPosition) {
        item.position = newPosition;
        if (!this.adapter.isItemReusable(item.object, oldPosition, newPosition)) {
            this.adapter.destroyItem(this, item.object);
            item.object = this.adapter.instantiateItem(this, newPosition);
        }
        this.mItems.add(item);
    }

    @Override
    protected final void populate(int newPosition) {
        if (this.adapter == null) {
            return;
        }
        int pageLimit = this.pageLimit;
        // Window example: newPosition 5, limit 1 and count 10 give pages 4 through 6; newPosition
        // 0 gives 0 through 1; count 0 makes stopAt -1, so nothing loads.
        int beginAt = Math.max(0, newPosition - pageLimit);
        int stopAt = Math.min(this.adapter.getCount() - 1, newPosition + pageLimit);
        List<PageInfo> tobeRemovedItems = new ArrayList<PageInfo>();
        for (int i = 0; i < this.mItems.size(); i++) {
            PageInfo item = this.mItems.get(i);
            if (item.position < beginAt || item.position > stopAt) {
                // Stepping i back after removal keeps the next entry, which shifted into slot i,
                // from being skipped.
                this.mItems.remove(i);
                i--;
                tobeRemovedItems.add(item);
            }
        }
        int position = beginAt;
        while (position <= stopAt) {
            PageInfo item = findItemByPosition(position);
            if (item == null) {
                // Out-of-window entries are recycled before any new page is created, and reuseItem
                // appends the recycled entry back to mItems.
                if (!tobeRemovedItems.isEmpty()) {
                    item = tobeRemovedItems.remove(0);
                    reuseItem(item, item.position, position);
                } else {
                    item = addItem(position);
                }
            }
            position++;
        }
        // Only entries not recycled into the new window reach this loop, so each leaves through
        // destroyItem exactly once.
        for (PageInfo item2 : tobeRemovedItems) {
            this.adapter.destroyItem(this, item2.object);
        }
        // Needed because recycled and new entries were appended at the end; clampPosition,
        // isPositionLoaded and the edge methods read the first and last entries as the range.
        Collections.sort(this.mItems, COMPARATOR);
        requestLayout();
    }

    final class PagerObserverImpl implements PagerAdapter.PagerObserver {
        private PagerObserverImpl() {
        }
    }

    private static final Comparator<PageInfo> reverseComparator = new Comparator<PageInfo>() {
        @Override
        public final int compare(PageInfo page1, PageInfo page2) {
            return page2.position - page1.position;
        }
    };

    @Override
    protected final int clampPosition(int x) {
        if (this.mItems.size() <= 0) {
            return 0;
        }
        int maxPosition = this.mItems.get(this.mItems.size() - 1).position;
        int minPosition = this.mItems.get(0).position;
        if (x > maxPosition) {
            return maxPosition;
        }
        if (x < minPosition) {
            return minPosition;
        }
        return x;
    }

    @Override
    protected final boolean isPositionLoaded(int position) {
        if (this.mItems.size() <= 0) {
            return false;
        }
        int maxPosition = this.mItems.get(this.mItems.size() - 1).position;
        int minPosition = this.mItems.get(0).position;
        if (position > maxPosition) {
            return false;
        }
        if (position < minPosition) {
            return false;
        }
        return true;
    }

    @Override
    protected final View findVisiblePageView(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                PageInfo item = findItemByView(child);
                if (item != null && item.position == position) {
                    return child;
                }
            }
        }
        return null;
    }

    public final void setCurrentItem(int item, boolean smoothScroll) {
        // Does nothing for the current item, a missing adapter or an index outside 0 to count - 1.
        if (item != this.currentItem && this.adapter != null && item >= 0 && item <= this.adapter.getCount() - 1) {
            int curItem = this.currentItem;
            // Pages are populated before currentItem changes, so the target page exists when the
            // scroll lands on it.
            populate(item);
            this.currentItem = Math.max(0, Math.min(item, this.adapter.getCount() - 1));
            if (curItem != this.currentItem) {
                // Example: item 3, measured width 1080 and spacing 20 scroll to x = 3300, the left
                // edge onLayout gives that page.
                scrollTo((getMeasuredWidth() + pageSpacing) * this.currentItem, 0);
                invalidate();
            }
        }
    }

    private PageInfo findItemByPosition(int position) {
        for (PageInfo item : this.mItems) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final View findPageView(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            PageInfo item = findItemByView(child);
            if (item != null && item.position == position) {
                return child;
            }
        }
        return null;
    }
}
