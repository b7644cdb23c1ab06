/*
 * Adapter for the checklist's shop list, creating one ChecklistShopItemView per row. Each bind
 * gives the row a fresh callback that tags the row's events with its position and relays them to
 * shopListener. A single selectedPosition decides which row looks selected. Deleting a shop
 * removes it from shopList and from the draft at the same index, then rebinds every row so that
 * later rows get their new positions.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.publisher.manager.DraftKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChecklistShopListAdapter extends RecyclerView.Adapter {

    /**
     * Rows shown; a null list counts as empty.
     */
    List<ChecklistShopItem> shopList;

    private int selectedPosition = RecyclerView.NO_POSITION;

    ChecklistShopCallback shopListener;

    /**
     * Holder recorded for each position, with the map created on first bind. The first holder
     * bound to a position stays, and later ones are not stored.
     */
    Map<Integer, ChecklistShopViewHolder> holderMap;

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when earlier shops are removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChecklistShopViewHolder shopViewHolder = (ChecklistShopViewHolder) holder;
        ChecklistShopItem data = null;
        if (shopList != null && !shopList.isEmpty() && position >= 0 && position < shopList.size()) {
            data = shopList.get(position);
        }
        // Positions past the end of shopList are not bound. The callbacks below capture position
        // at bind time, which is why a removal refreshes the whole list.
        if (data != null) {
            if (holderMap == null) {
                holderMap = new HashMap<>();
            }
            if (!holderMap.containsKey(position)) {
                holderMap.put(position, shopViewHolder);
            }
            ((ChecklistShopItemView) shopViewHolder.itemView).setShopListener(
                new ChecklistShopCallback() {
                    // A drag start in the row is reported as onAttach, followed by onError with
                    // the row position.
                    @Override
                    public void onAttach() {
                        if (shopListener != null) {
                            shopListener.onAttach();
                        }
                        if (shopListener != null) {
                            shopListener.onError(position);
                        }
                    }

                    @Override
                    public void onDetach() {
                        if (shopListener != null) {
                            shopListener.onDetach();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        setSelectPosition(RecyclerView.NO_POSITION);
                    }

                    @Override
                    public void onRefresh() {
                        if (shopListener != null) {
                            shopListener.onMove(position);
                        }
                    }

                    @Override
                    public void onProgress(int totalProgress) {
                        if (shopListener != null) {
                            shopListener.onProgress(position, totalProgress);
                        }
                    }

                    @Override
                    public void onShow() {
                        if (shopListener != null) {
                            shopListener.onSelect(position);
                        }
                    }

                    @Override
                    public void onHide() {
                        // With a listener, the removal is handed to runTask as a Runnable. Without
                        // one, the shop is removed at once.
                        if (shopListener != null) {
                            shopListener.runTask(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            removeShopAt(position);
                                        }
                                    }
                            );
                        } else {
                            removeShopAt(position);
                        }
                    }
                }
            );
            ((ChecklistShopItemView) shopViewHolder.itemView).setShopPosition(position);
            ((ChecklistShopItemView) shopViewHolder.itemView).setShopData(data);
            shopViewHolder.itemView.setSelected(position == selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        if (shopList == null) return 0;
        return shopList.size();
    }

    /**
     * A null list or an out-of-range position does nothing. The list and the draft are trimmed at
     * the same index so they stay aligned.
     */
    final void removeShopAt(int position) {
        if (shopList == null) return;
        if (position >= 0 && position < shopList.size()) {
            shopList.remove(position);
            DraftKeys.getInstance().removeShop(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Passing the current position again does nothing. Otherwise both rows rebind; for example,
     * moving the selection from 2 to 5 refreshes rows 2 and 5.
     */
    public final void setSelectPosition(int position) {
        if (selectedPosition == position) return;
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, and every row is a new ChecklistShopItemView.
        ChecklistShopItemView shopItemView = new ChecklistShopItemView(viewGroup.getContext());
        return new ChecklistShopViewHolder(shopItemView);
    }

    static final class ChecklistShopViewHolder extends RecyclerView.ViewHolder {

        public ChecklistShopViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
