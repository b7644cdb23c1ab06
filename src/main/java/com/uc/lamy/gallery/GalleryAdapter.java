/*
 * Feeds gallery pages to a HorizontalPager: each page is a TouchItemView bound to one
 * LMGalleryItem from items, kept in the pager's tabItems while it is attached, and released
 * through onDestroy when the pager removes it. The page count comes from data.count, so data.count
 * must not exceed items.size() or binding throws.
 */
package com.uc.lamy.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.widget.HorizontalPager;
import com.uc.widget.LMTabPager;

import java.util.List;

public final class GalleryAdapter extends HorizontalPager.PagerAdapter {

    /**
     * The list each page binds to by position; it must be set before the pager asks for pages.
     */
    public List<LMGalleryItem> items;
    public GalleryData data;

    private Context mContext;
    private GalleryListener listener;
    private boolean checkBoxVisible;

    public GalleryAdapter(Context context, GalleryListener galleryListener, boolean checkBoxVisible) {
        mContext = context;
        listener = galleryListener;
        this.checkBoxVisible = checkBoxVisible;
        data = new GalleryData();
    }

    @Override
    public final int getCount() {
        return data.count;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LMGalleryItem.Type type = items.get(position).type;
        // Every item type gets a TouchItemView, and each new page gets the checkbox visibility
        // fixed at construction.
        GalleryItemView itemView = new TouchItemView(mContext, listener);
        itemView.setTabIndex(position);
        itemView.setData(items.get(position));
        itemView.setCheckBoxVisible(checkBoxVisible);
        // The container must be a HorizontalPager, or this cast throws.
        LMTabPager pager = (HorizontalPager) container;
        // This guard keeps a page from being registered twice in tabItems.
        if (!pager.tabItems.contains(itemView)) {
            pager.tabItems.add(itemView);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public final boolean isItemReusable(Object object, int position, int index) {
        // A page view is reused only for an item of the same type, e.g. an IMAGE page at position
        // 2 can serve an IMAGE at 5 but not a GIF; on reuse it is rebound to the new index and
        // item.
        if (items.get(position).type != items.get(index).type) {
            return false;
        }
        GalleryItemView itemView = (GalleryItemView) object;
        itemView.setTabIndex(index);
        itemView.setData(items.get(index));
        return true;
    }

    @Override
    public final void destroyItem(ViewGroup container, Object object) {
        container.removeView((View) object);
        LMTabPager pager = (HorizontalPager) container;
        // The page is unregistered before onDestroy releases its bitmap.
        pager.tabItems.remove((LMTabPager.TabItem) object);
        ((GalleryItemView) object).onDestroy();
    }
}
