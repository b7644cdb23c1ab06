/*
 * Drives a RecyclerView list of filter items: it hands each FilterData from filterList to a
 * FilterItemView, tracks one selected index and reports taps to an OnSelectListener. A tap first
 * calls the listener and then moves selectedPosition. Both the old and new rows are rebound, so
 * only one shows as selected. Position 0 is special: its holder is kept in firstHolder and gets
 * previewUri as its cover. writeJson and readJson turn the fields into a JSON object keyed by
 * numeric field ids and back, and must use the same id for each field.
 */
package com.uc.platform.home.publisher.editor.filter.content;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 滤镜adapter，负责拿取FilterData，创建FilterItemView, 提供单选控制
 **/
public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * 当前选中的position
     */
    public int selectedPosition = 0;
    /**
     * 滤镜数据列表
     **/
    public ArrayList<FilterData> filterList;
    /**
     * 选择监听器，滤镜选中后会调用其onSelect方法
     */
    public OnSelectListener selectListener;

    /**
     * 第0个位置的ViewHolder
     */
    public FilterViewHolder firstHolder;

    /**
     * 第0个filter itemview中显示封面的uri
     */
    public Uri previewUri;

    /**
     * 传给filter itemview的方向
     */
    public int mOrientation;

    /**
     * 获得选中filter data
     *
     * @param position 所在的位置
     * @return 指定位置的filter data
     */
    @Nullable
    public FilterData getFilterData(int position) {
        // Returns null for a null or empty list and for any index outside 0..size-1; with three
        // filters, positions -1 and 3 both give null, so callers never hit an
        // IndexOutOfBoundsException.
        if (filterList == null || filterList.isEmpty()) {
            return null;
        }
        if (position >= filterList.size() || position < 0) {
            return null;
        }
        return filterList.get(position);
    }

    /**
     * 主动调用，触发onSelect方法
     *
     * @param position 所在的位置
     */
    public void dispatchSelect(int position) {
        if (selectListener == null) {
            return;
        }
        // Does nothing without a listener or for an invalid position, so onSelect is only ever
        // called with non-null data.
        FilterData filterData = getFilterData(position);
        if (filterData == null) {
            return;
        }
        selectListener.onSelect(position, filterData);
    }

    /**
     * 选中对应位置的item
     *
     * @param position 所在的位置
     */
    public void selectPosition(int position) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("selectItem: position is ").append(position);
        // Re-selecting the current item returns early with no rebind. Otherwise both the old and
        // the new rows are notified so onBindViewHolder refreshes their selected state; moving
        // from 2 to 5 rebinds rows 2 and 5 only.
        int previous = selectedPosition;
        if (previous == position) {
            return;
        }
        selectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(new FilterItemView(parent.getContext()));
    }

    /**
     * 点击position位置的item
     *
     * @param position 点击的位置
     * @param v        点击的item view
     */
    private void onItemClick(int position, View v) {
        // The listener runs before selectedPosition changes, so during onSelect the field still
        // holds the previously selected index.
        dispatchSelect(position);
        selectPosition(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        // Binding row 0 records its holder and applies previewUri; a null previewUri leaves the
        // cover the view already has.
        if (position == 0) {
            firstHolder = filterViewHolder;
            if (previewUri != null) {
                ((FilterItemView) firstHolder.itemView).setCoverUri(previewUri);
            }
        }
        FilterData filterData = getFilterData(position);
        // Rows without data get no orientation, click listener or selected state. The click
        // listener captures the position passed to this bind.
        if (filterData != null) {
            ((FilterItemView) filterViewHolder.itemView).setOrientation(mOrientation);
            ((FilterItemView) filterViewHolder.itemView).setFilterData(filterData);
            filterViewHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
            filterViewHolder.itemView.setSelected(position == selectedPosition);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, matching getFilterData's null handling.
        if (filterList == null) {
            return 0;
        }
        return filterList.size();
    }

    /**
     * Gson序列化：写出各字段，只写不指向自身的引用字段
     */
    public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // Reference fields are written through the adapter Gson picks for their declared type and
        // current value, and the two int fields always follow last. Each writeName id must match
        // the case readJson uses for the same field, e.g. 3509 for filterList.
        writer.beginObject();
        if ((Object) this != this.filterList) {
            optimizedJsonWriter.writeName(writer, 3509);
            // The token keeps the ArrayList<FilterData> element type, so each element is written
            // with the adapter for FilterData.
            FilterListTypeToken listTypeToken = new FilterListTypeToken();
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listTypeToken, filterList).write(writer, filterList);
        }
        if (this != this.selectListener) {
            optimizedJsonWriter.writeName(writer, 4161);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, OnSelectListener.class, selectListener).write(writer, selectListener);
        }
        if ((Object) this != this.firstHolder) {
            optimizedJsonWriter.writeName(writer, 1694);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FilterViewHolder.class, firstHolder).write(writer, firstHolder);
        }
        if ((Object) this != this.previewUri) {
            optimizedJsonWriter.writeName(writer, 148);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Uri.class, previewUri).write(writer, previewUri);
        }
        optimizedJsonWriter.writeName(writer, 1902);
        writer.value(selectedPosition);
        optimizedJsonWriter.writeName(writer, 3038);
        writer.value(mOrientation);
        writer.endObject();
    }

    /**
     * Gson反序列化：按字段序号读取各字段
     */
    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        // Fields may arrive in any order; each name is turned into a field id and dispatched. A
        // case ends in continue once its read has consumed the value. It ends in break when the
        // value is JSON null, so the skipValue after the switch consumes that null.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 148:
                    if (notNull) {
                        previewUri = (Uri) gson.getAdapter(Uri.class).read(reader);
                        continue;
                    }
                    previewUri = null;
                    break;
                case 1694:
                    if (notNull) {
                        firstHolder = (FilterViewHolder) gson.getAdapter(FilterViewHolder.class).read(reader);
                        continue;
                    }
                    firstHolder = null;
                    break;
                // A null value is skipped and the field keeps its current value, 0 on a fresh
                // adapter; a non-numeric value fails with JsonSyntaxException rather than
                // NumberFormatException.
                case 1902:
                    if (notNull) {
                        try {
                            selectedPosition = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3038:
                    if (notNull) {
                        try {
                            mOrientation = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3509:
                    if (notNull) {
                        filterList = (ArrayList) gson.getAdapter(new FilterListTypeToken()).read(reader);
                        continue;
                    }
                    filterList = null;
                    break;
                case 4161:
                    if (notNull) {
                        selectListener = (OnSelectListener) gson.getAdapter(OnSelectListener.class).read(reader);
                        continue;
                    }
                    selectListener = null;
                    break;
                default:
                    // Any other id is skipped: the superclass writes no fields.
                    reader.skipValue();
                    continue;
            }
            reader.skipValue();
        }
        reader.endObject();
    }

    /**
     * Called by dispatchSelect with the tapped position and its non-null FilterData.
     */
    public interface OnSelectListener {
        void onSelect(int pos, @NonNull FilterData data);
    }

    /**
     * Holders are marked not recyclable, so RecyclerView does not return them to its pool for
     * reuse at another position.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
