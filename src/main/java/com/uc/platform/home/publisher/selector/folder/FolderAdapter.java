/*
 * Shows folders in a RecyclerView, with one FolderItemView per FolderData, and tracks a single
 * selected row. A tap first reports the position to onSelectListener, then moves the selection and
 * rebinds only the old and the new row. folderList and onSelectListener are package-visible and
 * are assigned by FolderFragment. Binding and getItemCount read folderList directly, so whoever
 * replaces the list must notify the adapter. toJson and fromJson map the three fields to a JSON
 * object keyed by numeric ids and back.
 */
package com.uc.platform.home.publisher.selector.folder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.selector.data.FolderData;

import java.io.IOException;
import java.util.ArrayList;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class FolderAdapter extends RecyclerView.Adapter {
    ArrayList<FolderData> folderList;
    OnFolderSelectListener onSelectListener;

    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int selectedPosition = 0;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is not consulted.
        FolderItemView view = new FolderItemView(parent.getContext());
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder genericHolder, int position) {
        FolderViewHolder holder = (FolderViewHolder) genericHolder;
        FolderData folderData = null;
        // The bounds check protects against a position outside a list that was replaced or
        // emptied. In that case the holder is left as it was and keeps its previous contents.
        if (folderList != null && !folderList.isEmpty() && position < folderList.size()) {
            folderData = folderList.get(position);
        }

        if (folderData != null) {
            ((FolderItemView) holder.itemView).setFolderData(folderData);
            // The listener captures the position at bind time; each rebind installs a new listener
            // with the current position.
            holder.itemView.setOnClickListener(view -> selectItem(position, view));
            // Rebinding is how a selection change becomes visible: FolderItemView.setSelected
            // shows or hides its check mark.
            holder.itemView.setSelected(position == selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return folderList == null ? 0 : folderList.size();
    }

    /**
     * The listener is notified even when the tapped row is already selected; only the redraw is
     * skipped in that case.
     */
    private void selectItem(int position, View view) {
        new StringBuilder("notifyFolderSelect: position is ").append(position);
        if (onSelectListener != null) {
            onSelectListener.onSelect(position);
        }

        new StringBuilder("selectItem: position is ").append(position);
        // Example: the selection is at 0 and row 3 is tapped. selectedPosition becomes 3, and rows
        // 0 and 3 are rebound, so row 0 loses its check mark and row 3 gains it.
        if (selectedPosition != position) {
            int oldPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(oldPosition);
            notifyItemChanged(position);
        }
    }

    /**
     * Writes the fields under numeric name keys from optimizedJsonWriter; selectedPosition is
     * always written.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // fields that point back to this object are not written
        if (this != (Object) folderList) {
            optimizedJsonWriter.writeName(jsonWriter, 874);
            // The type from FolderListTypeToken gives Gson the element type FolderData for the
            // list.
            _GsonUtil.getTypeAdapter(gson, new FolderListTypeToken(), folderList).write(jsonWriter, folderList);
        }
        if (this != (Object) onSelectListener) {
            optimizedJsonWriter.writeName(jsonWriter, 2856);
            _GsonUtil.getTypeAdapter(gson, OnFolderSelectListener.class, onSelectListener).write(jsonWriter, onSelectListener);
        }
        optimizedJsonWriter.writeName(jsonWriter, 1902);
        jsonWriter.value(selectedPosition);
        jsonWriter.endObject();
    }

    public final void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // nextFieldIndex reads the next property name and yields the same numeric id that
            // toJson wrote for it, for example 1902 for selectedPosition.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // Nullness is checked before the switch so each case can decide whether to clear its
            // field. The null token itself is consumed by the skipValue after the switch.
            boolean isNull = jsonReader.peek() == JsonToken.NULL;
            switch (fieldIndex) {
                case 874:
                    if (!isNull) {
                        // continue bypasses the trailing skipValue, because the list adapter has
                        // already consumed the value.
                        folderList = gson.getAdapter(new FolderListTypeToken()).read(jsonReader);
                        continue;
                    }
                    folderList = null;
                    break;
                // A null selectedPosition leaves the current value unchanged (0 on a freshly
                // constructed adapter), since an int field cannot hold null.
                case 1902:
                    if (!isNull) {
                        // JsonReader.nextInt throws NumberFormatException for a value that is not
                        // an int; it is rethrown as Gson's JsonSyntaxException.
                        try {
                            selectedPosition = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 2856:
                    if (!isNull) {
                        onSelectListener = gson.getAdapter(OnFolderSelectListener.class).read(jsonReader);
                        continue;
                    }
                    onSelectListener = null;
                    break;
                default:
                    // Any other id is skipped: the superclass writes no fields.
                    jsonReader.skipValue();
                    continue;
            }
            // consumes the null value of a known field
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }

    /**
     * Holds only a FolderItemView; onBindViewHolder casts itemView back to that type.
     */
    static final class FolderViewHolder extends RecyclerView.ViewHolder {

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped row's position before the adapter moves its selection highlight.
     */
    public interface OnFolderSelectListener {
        void onSelect(int position);
    }
}
