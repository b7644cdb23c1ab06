/*
 * Feeds a RecyclerView of PreviewItemView pages, one per PreviewResourceItem, and acts as the
 * PreviewListener of every bound view, passing taps, label touches and deletions on to its own
 * listener. It records bound holders by position so that new drag-delete and label-container
 * bounds reach views already on screen as well as views bound afterwards. Both rects are single
 * objects owned by the adapter; new bounds are copied into them, so every view is handed the same
 * instances.
 */
package com.uc.platform.home.publisher.editor.preview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.editor.label.FoodLabelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreviewAdapter extends RecyclerView.Adapter implements PreviewListener {
    /**
     * Created lazily on the first bind; until then it is null and the rect setters only update the
     * adapter's own rects.
     */
    Map<Integer, PreviewViewHolder> holderMap;
    PreviewListener listener;
    @NonNull
    private Rect dragDeleteRect = new Rect();
    @NonNull
    private Rect labelContainerRect = new Rect();
    /**
     * May be null; getItemCount and getItem then treat the list as empty.
     */
    ArrayList<PreviewResourceItem> items;

    static final class PreviewViewHolder extends RecyclerView.ViewHolder {

        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PreviewItemView itemView = new PreviewItemView(parent.getContext());
        return new PreviewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
        if (holderMap == null) {
            holderMap = new HashMap<>();
        }
        // Only the first holder bound at a position is recorded; binding another holder to that
        // position later leaves the map unchanged.
        if (!holderMap.containsKey(position)) {
            holderMap.put(position, previewViewHolder);
        }
        PreviewResourceItem item = getItem(position);
        // Rects and the listener are set before the data, so the view already has them when
        // setPreviewData runs.
        if (item != null) {
            ((PreviewItemView) previewViewHolder.itemView).setDragDeleteRect(dragDeleteRect);
            ((PreviewItemView) previewViewHolder.itemView).setLabelContainerRect(labelContainerRect);
            ((PreviewItemView) previewViewHolder.itemView).setPreviewListener(this);
            ((PreviewItemView) previewViewHolder.itemView).setPreviewData(item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Nullable
    PreviewResourceItem getItem(int position) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        // Positions at or past the end give null, e.g. position 3 with three items.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Nullable
    public final FilterData getFilterData(int position) {
        // Builds a debug message that is never logged.
        new StringBuilder("getFilterData: position is ").append(position);
        PreviewResourceItem item = getItem(position);
        return item == null ? null : item.filterData;
    }

    public final void setDragDeleteRect(@NonNull Rect rect) {
        // Copies into the existing object rather than replacing it, so the instance already given
        // to views stays current.
        dragDeleteRect.set(rect);
        if (holderMap == null) {
            return;
        }
        for (PreviewViewHolder holder : holderMap.values()) {
            if (holder != null) {
                ((PreviewItemView) holder.itemView).setDragDeleteRect(dragDeleteRect);
            }
        }
    }

    public final void setLabelContainerRect(@NonNull Rect rect) {
        // Views receive this rect when they are bound and through this call.
        labelContainerRect.set(rect);
        if (holderMap == null) {
            return;
        }
        for (PreviewViewHolder holder : holderMap.values()) {
            if (holder != null) {
                ((PreviewItemView) holder.itemView).setLabelContainerRect(labelContainerRect);
            }
        }
    }

    /**
     * Each callback forwards to listener only when one is set; otherwise the event is dropped.
     */
    @Override
    public final void onPreviewTap() {
        if (listener != null) {
            listener.onPreviewTap();
        }
    }

    @Override
    public final void onLabelTouch(@NonNull FoodLabelData label, int deltaSecond) {
        if (listener != null) {
            listener.onLabelTouch(label, deltaSecond);
        }
    }

    @Override
    public final void onItemDeleted(int deltaSecond) {
        if (listener != null) {
            listener.onItemDeleted(deltaSecond);
        }
    }
}
