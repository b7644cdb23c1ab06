/*
 * Backs a RecyclerView of picker tiles, a camera tile or a media tile, and keeps an ordered
 * selection of media capped at maxSelectCount. Binding gives each tile an OperateListener. A tap
 * on the tile is reported to PickerAdapterListener as a camera request or as the item's 1-based
 * selection number and state. A tap on the tile's select area adds the item to selectedList or
 * removes it, then rebinds every tile. Items are matched by resource path, not by object identity,
 * and setData and updateSelection let the host replace the items or change the selection by path.
 */
package com.uc.platform.home.publisher.selector.picker;

import android.text.TextUtils;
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
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.selector.data.PickerData;
import com.uc.util.base.file.FileHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class PickerAdapter extends RecyclerView.Adapter {

    /**
     * Upper bound on selectedList's size; the add paths check it with == or >=, and readFields may
     * overwrite it.
     */
    int                         maxSelectCount = 9;
    /**
     * May be null, in which case tile taps are not reported and camera requests are dropped.
     */
    PickerAdapterListener       listener;
    /**
     * Items in display order, held by reference from setData; null counts as zero items.
     */
    ArrayList<PickerData>       data;
    /**
     * Selected items in the order they were picked; an item's 1-based position here is the number
     * drawn on its tile. Null and empty both mean nothing is selected, and the list is created
     * lazily on the first add.
     */
    public ArrayList<PickerData> selectedList;


    /**
     * Builds the tile for the type that getItemViewType reports; requireNonNull throws if the type
     * matches neither constant.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {

        View itemView = null;
        if (type == PickerData.TYPE_CAMERA) {
            itemView = new PickerItemCameraView(parent.getContext());
        } else if (type == PickerData.TYPE_RESOURCE) {
            itemView = new PickerItemResourceVIew(parent.getContext());
        }
        return new PickerViewHolder(Objects.requireNonNull(itemView));
    }

    /**
     * Pushes the item into the tile, installs a fresh listener that captures this bind's position,
     * then applies the selected state. Every selection change calls notifyDataSetChanged, so all
     * tiles are rebound and their captured positions and badges are refreshed.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PickerViewHolder viewHolder  = (PickerViewHolder) holder;

        final PickerData pickerData = getPickerData(position);
        // A position with no item leaves the tile's previous content and listener in place.
        if (pickerData == null) {
            return;
        }

        ((PickerItemView) viewHolder.itemView).setPickerData(pickerData);
        ((PickerItemView) viewHolder.itemView).setOperateListener(new PickerItemView.OperateListener() {
            @Override
            public void onItemClick() {
                int type = getItemViewType(position);
                if (type == PickerData.TYPE_CAMERA) {
                    if (listener != null) {
                        // The camera request is held back only when the selection is exactly full;
                        // with no list yet, it always goes out.
                        if (selectedList == null || selectedList.size() != maxSelectCount) {
                            listener.onCameraRequested();
                        }
                    }
                } else if (type == PickerData.TYPE_RESOURCE) {
                    if (listener != null) {
                        // A full selection blocks the report even for an item that is already
                        // selected.
                        if (selectedList != null && selectedList.size() == maxSelectCount) {
                            return;
                        }
                        PickerData pickerData1 = getPickerData(position);
                        if (pickerData1 != null) {
                            int selectedIndex = indexOfResource(pickerData1);
                            // For an unselected item the number is the next free slot, so with 3
                            // selected: index 4, flag false, count 3. For the item at selectedList
                            // position 1: index 2, flag true, count 3.
                            listener.onSelectionChanged(pickerData1,
                                    selectedIndex == -1 ? (selectedList == null ? 1 : selectedList.size() + 1) : selectedIndex + 1,
                                    selectedIndex == -1 ? false : true,
                                    selectedList != null ? selectedList.size() : 0
                            );
                        }
                    }
                }
            }

            // Chooses between add and remove from the view's selected flag, which
            // updateViewStateByPosition set during the last bind.
            @Override
            public void onSelectClick() {
                int type = getItemViewType(position);
                if (type == 1) {
                    if (position < data.size()) {
                        PickerData pickerData1 = data.get(position);
                        if (pickerData1 == null) {
                            return;
                        }
                        if (viewHolder.itemView.isSelected()) {
                            removeSelected(pickerData1);
                            // Rebinding renumbers the tiles that follow: after removing #2 of 3,
                            // the former #3 shows 2.
                            notifyDataSetChanged();
                        } else {
                            if (selectedList == null) {
                                selectedList = new ArrayList<>();
                            }
                            // With the default cap of 9, a tenth add is ignored and no rebind
                            // happens.
                            if (selectedList.size() == maxSelectCount) {
                                return;
                            }
                            addSelected(pickerData1);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        updateViewStateByPosition(position, viewHolder);
    }

    /**
     * Sets the badge, overlay and dimming for resource tiles only. With a cap of 9 and 9 selected,
     * the selected tiles show their numbers at full opacity and every other tile is dimmed; with 8
     * selected, no tile is dimmed.
     */
    private void updateViewStateByPosition(int position, PickerViewHolder holder) {
        new StringBuilder("updateViewStateByPosition: position is ").append(position);

        int type = getItemViewType(position);
        if (type == 1) {
            // With nothing selected, every resource tile is shown unselected and fully opaque, and
            // no badge number is set.
            if (selectedList == null || selectedList.isEmpty()) {
                holder.itemView.setSelected(false);
                ((PickerItemResourceVIew) holder.itemView).setSelectable(true);
                return;
            }
            int selectedCount = selectedList.size();
            PickerData currentData = data.get(position);
            if (currentData == null) {
                return;
            }
            int selectedIndex = indexOfResource(currentData);
            if (selectedIndex != -1) {
                holder.itemView.setSelected(true);
                ((PickerItemResourceVIew) holder.itemView).setSelectIndex(selectedIndex + 1);
                ((PickerItemResourceVIew) holder.itemView).setSelectable(true);
            } else {
                holder.itemView.setSelected(false);
                ((PickerItemResourceVIew) holder.itemView).setSelectable(selectedCount == maxSelectCount ? false : true);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * Only items whose own type is camera report as camera; null items, out-of-range positions and
     * an empty list all fall back to the resource type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = PickerData.TYPE_RESOURCE;
        if (data == null || data.isEmpty()) {
            return type;
        }
        if (position >= data.size()) {
            return type;
        }
        final PickerData pickerData = data.get(position);
        if (pickerData == null) {
            return type;
        }
        if (pickerData.getType() == PickerData.TYPE_CAMERA) {
            type = PickerData.TYPE_CAMERA;
        }

        return type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null for a missing list or a position at or past the end, so callers can bail out
     * instead of catching exceptions.
     */
    @Nullable
    final PickerData getPickerData(int position) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        if (position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    /**
     * Returns the 0-based position in selectedList of the first entry whose resource path equals
     * this item's, or -1. Items without a resource are never found, and null entries or entries
     * without a resource in the list are passed over.
     */
    final int indexOfResource(@NonNull PickerData pickerData) {
        PublishOriginResource resource = pickerData.getResource();
        if (resource == null) {
            return -1;
        }
        int index = -1;
        if (selectedList == null || selectedList.isEmpty()) {
            return index;
        }
        for (int i = 0; i < selectedList.size(); i++) {
            final PickerData data = selectedList.get(i);
            if (data == null) {
                continue;
            }
            PublishOriginResource selected = data.getResource();
            if (selected == null) {
                continue;
            }
            if (TextUtils.equals(selected.getPath(), resource.getPath())) {
                return i;
            }
        }

        return index;
    }

    /**
     * Appends with no duplicate or cap check; onSelectClick and updateSelection do those checks
     * before calling.
     */
    final void addSelected(@NonNull PickerData pickerData) {
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        selectedList.add(pickerData);
    }

    /**
     * Removes every entry whose resource path matches, not just the first. An argument without a
     * resource removes nothing.
     */
    final void removeSelected(@NonNull PickerData pickerData) {
        if (selectedList == null) {
            return;
        }
        Iterator<PickerData> iterator = selectedList.iterator();
        while (iterator.hasNext()) {
            final PickerData item = iterator.next();
            if (item == null) {
                continue;
            }
            PublishOriginResource existsResource = item.getResource();
            if (existsResource == null) {
                continue;
            }
            PublishOriginResource resource = pickerData.getResource();
            if (resource == null) {
                continue;
            }
            if (TextUtils.equals(existsResource.getPath(), resource.getPath())) {
                iterator.remove();
                continue;
            }
        }
    }

    /**
     * Looks up the first displayed item whose resource path equals the path; a null or empty path
     * returns null at once.
     */
    @Nullable
    PickerData findByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (data == null) {
            return null;
        }
        for (PickerData item : data) {
            if (item == null) {
                continue;
            }
            PublishOriginResource existsResource = item.getResource();
            if (existsResource == null) {
                continue;
            }
            if (TextUtils.equals(existsResource.getPath(), path)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Compares the PickerData paths themselves, unlike indexOfResource, which compares the paths
     * of their resources.
     */
    private boolean isSelected(@NonNull PickerData pickerData) {
        if (selectedList == null || selectedList.isEmpty()) {
            return false;
        }
        for (PickerData item : selectedList) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getPath(), pickerData.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list is kept by reference, not copied. Selected entries are pruned when they are null,
     * have no resource or path, or fail FileHelper.exists. Entries missing from the new data but
     * still passing those checks stay selected.
     */
    public final void setData(@NonNull ArrayList<PickerData> data) {
        this.data = data;

        if (selectedList != null && !selectedList.isEmpty()) {
            Iterator<PickerData> iterator = selectedList.iterator();
            while (iterator.hasNext()) {
                final PickerData pickerData = iterator.next();
                if (pickerData == null) {
                    iterator.remove();
                    continue;
                }
                PublishOriginResource resource = pickerData.getResource();
                if (resource == null) {
                    iterator.remove();
                    continue;
                }
                String path = resource.getPath();
                if (TextUtils.isEmpty(path)) {
                    iterator.remove();
                    continue;
                }
                // Checked on the calling thread for each remaining entry, so a file deleted since
                // it was picked drops out of the selection.
                boolean exists = FileHelper.exists(path);
                if (!exists) {
                    iterator.remove();
                    continue;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Selects or deselects the displayed items whose paths are given, skipping paths that are
     * empty or not in data. Changes are collected first and then applied, with one rebind at the
     * end, and nothing happens when no item needs to change.
     */
    public final void updateSelection(@NonNull ArrayList<String> paths, boolean selected) {
        if (paths.isEmpty()) {
            return;
        }

        ArrayList<PickerData> toChange = new ArrayList<>();
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            PickerData pickerData = findByPath(path);
            if (pickerData == null) {
                continue;
            }
            boolean exist = isSelected(pickerData);
            if (!exist && selected) {
                toChange.add(pickerData);
            } else if (exist && !selected){
                toChange.add(pickerData);
            }
        }

        if (toChange.isEmpty()) {
            return;
        }

        for (PickerData pickerData : toChange) {
            if (selected) {
                // Adding stops once the cap is reached: with 8 of 9 selected and three new paths,
                // only the first is added. Removals are not limited.
                if (selectedList != null && selectedList.size() >= maxSelectCount) {
                    break;
                }
                addSelected(pickerData);
            } else {
                removeSelected(pickerData);
            }
        }
        notifyDataSetChanged();

    }

    // Field names are written as indices into the generated name table.
    public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // Writes one JSON object. Each id passed to nameWriter here must stay paired with the case
        // for the same field in readFields. maxSelectCount is written every time, and both lists
        // use an ArrayList<PickerData> token.
        out.beginObject();
        if ((Object) this != this.data) {
            nameWriter.writeName(out, 1362);
            PickerDataListTypeToken dataType = new PickerDataListTypeToken();
            ArrayList<PickerData> data = this.data;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, dataType, data).write(out, data);
        }
        if ((Object) this != this.selectedList) {
            nameWriter.writeName(out, 4450);
            PickerDataListJsonToken selectedType = new PickerDataListJsonToken();
            ArrayList<PickerData> selectedList = this.selectedList;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, selectedType, selectedList).write(out, selectedList);
        }
        if (this != this.listener) {
            nameWriter.writeName(out, 2693);
            Class<PickerAdapterListener> listenerType = PickerAdapterListener.class;
            PickerAdapterListener listener = this.listener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerType, listener).write(out, listener);
        }
        nameWriter.writeName(out, 4027);
        out.value(maxSelectCount);
        out.endObject();
    }

    /**
     * Reads a JSON object field by field, overwriting only the fields present, so absent ones keep
     * their current values.
     */
    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(in);
            // Peeked before the switch, because a JSON null has to be consumed differently from a
            // value.
            boolean notNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 1362:
                    if (notNull) {
                        data = gson.getAdapter(new PickerDataListTypeToken()).read(in);
                        // continue bypasses the skipValue after the switch, because the adapter
                        // has already consumed the value.
                        continue;
                    }
                    // A JSON null clears the field; break then reaches skipValue, which consumes
                    // the null token.
                    data = null;
                    break;
                case 2693:
                    if (notNull) {
                        listener = gson.getAdapter(PickerAdapterListener.class).read(in);
                        continue;
                    }
                    listener = null;
                    break;
                case 4027:
                    if (notNull) {
                        try {
                            // A non-integer number is rethrown as Gson's syntax exception so
                            // callers see one failure type.
                            maxSelectCount = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A JSON null leaves maxSelectCount at its current value instead of clearing
                    // it.
                    break;
                case 4450:
                    if (notNull) {
                        selectedList = gson.getAdapter(new PickerDataListJsonToken()).read(in);
                        continue;
                    }
                    selectedList = null;
                    break;
                default:
                    // Any other id is skipped: the superclass writes no fields.
                    in.skipValue();
                    continue;
            }
            in.skipValue();
        }
        in.endObject();
    }

    /**
     * Plain holder; all per-tile state lives in the PickerItemView it wraps.
     */
    static final class PickerViewHolder extends RecyclerView.ViewHolder {

        public PickerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for tile taps; the adapter calls them only when a listener is set.
     */
    public interface PickerAdapterListener {
        /**
         * index is the 1-based selection number, add is true when the item is already in
         * selectedList, and selectedCount is the size before any change.
         */
        void onSelectionChanged(@NonNull PickerData data, int index, boolean add, int selectedCount);
        void onCameraRequested();
    }

}
