/*
 * Image grid adapter for one shop's photos. It copies every reorder and deletion into the
 * DraftKeys draft under shopPosition, and keeps a trailing add-image tile while fewer than
 * maxImageCount items remain.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

import com.uc.platform.home.publisher.checklist.add.shop.image.ChecklistShopImageAdapter;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;

import java.util.Collections;

public class ChecklistShopAdapter extends ChecklistShopImageAdapter {

    /**
     * Index of the owning shop in the draft, set through ChecklistShopItemView.setShopPosition.
     */
    int shopPosition;

    @Override
    public final boolean moveItem(int fromPosition, int toPosition) {
        if (items == null || items.isEmpty()) return false;
        int size = items.size();
        if (fromPosition < 0 || fromPosition >= size || toPosition < 0 || toPosition >= size) return false;
        // When the last item is the add tile, nothing may be dropped onto its slot.
        if (getItemViewType(size - 1) == 1 && toPosition == size - 1) {
            return false;
        }
        Collections.swap(items, fromPosition, toPosition);
        DraftKeys.getInstance()
                .switchChecklistImageResourcePosition(shopPosition, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void deleteItem(int position) {
        int size = items.size();
        if (position >= 0 && position < size) {
            items.remove(position);
            DraftKeys.getInstance().removeChecklistImageResource(shopPosition, position);
            notifyDataSetChanged();
            size = items.size();
            // With maxImageCount 6, deleting one of six photos leaves five, and the last of those
            // is a photo, so an add tile is appended.
            boolean addAble = size < maxImageCount;
            if (addAble) {
                PublishImageData data = items.get(size - 1);
                // type 1 marks the trailing add-image item
                if (data.type != 1) {
                    items.add(new PublishImageData(1, null));
                    notifyItemInserted(size + 1);
                }
            }
        }
    }
}
