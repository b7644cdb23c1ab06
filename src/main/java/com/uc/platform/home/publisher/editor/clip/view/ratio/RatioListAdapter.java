/*
 * Backs a horizontal RecyclerView of crop-ratio items: each entry of ratioTypes becomes a
 * RatioView, and at most one position is highlighted. A click first reports the item's ratio type
 * to ratioTypeListener and then moves the highlight, refreshing only the old and new rows. The
 * owner assigns ratioTypes and ratioTypeListener directly and must notify after changing the list.
 * writeFields and readFields store the same three fields as a JSON object keyed by numeric ids.
 */
package com.uc.platform.home.publisher.editor.clip.view.ratio;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;

import java.io.IOException;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 比例列表的适配器
 */
public class RatioListAdapter extends RecyclerView.Adapter {

    /**
     * -1 means no item is highlighted.
     */
    private int selectedPosition = -1;

    /**
     * Package-private so SwitchRatioView can assign it; null counts as an empty list in
     * getItemCount and getRatioTypeAt.
     */
    List<Integer> ratioTypes;
    RatioTypeListener ratioTypeListener;

    static final class RatioViewHolder extends RecyclerView.ViewHolder {
        public RatioViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RatioViewHolder viewHolder = (RatioViewHolder) holder;

        @SwitchRatioView.RatioType
        int ratioType = getRatioTypeAt(position);

        // A row whose type cannot be resolved keeps its freshly created state, with no type,
        // selection or click handler.
        if (ratioType == -1) {
            return;
        }

        ((RatioView) viewHolder.itemView).setRatioType(ratioType);
        // Must come after setRatioType, because RatioView.setSelected does nothing until a
        // drawable is set, and setRatioType would otherwise replace the tinted icon with the plain
        // one.
        viewHolder.itemView.setSelected(position == selectedPosition);

        viewHolder.itemView.setOnClickListener(
                new ThrottledClickListener(v -> onItemClicked(position, v))
        );
    }

    @Override
    public int getItemCount() {
        return ratioTypes == null ? 0 : ratioTypes.size();
    }

    /**
     * Returns -1 for a null or empty list or a position past the end; with three types, position 3
     * gives -1.
     */
    private @SwitchRatioView.RatioType int getRatioTypeAt(final int position) {
        if (ratioTypes == null || ratioTypes.isEmpty()) {
            return -1;
        }

        if (position >= ratioTypes.size()) {
            return -1;
        }

        return ratioTypes.get(position);
    }

    /**
     * 选中指定位置的比例Item
     */
    void selectItem(final int position) {
        new StringBuilder("selectItem: position is ").append(position);
        final int lastSelectedPos = selectedPosition;
        // Repeated clicks on the highlighted item cause no redraw.
        if (lastSelectedPos == position) {
            return;
        }
        selectedPosition = position;
        // Refreshes exactly the two affected rows; moving from 1 to 3 rebinds rows 1 and 3 only.
        notifyItemChanged(lastSelectedPos);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RatioViewHolder(new RatioView(parent.getContext()));
    }

    private void onItemClicked(final int position, final View itemView) {
        // The listener hears the new ratio before the highlight moves; a position without a type
        // skips the listener but still moves the highlight.
        if (ratioTypeListener != null) {
            final @SwitchRatioView.RatioType
            int ratioValue = getRatioTypeAt(position);
            if (ratioValue != -1) {
                ratioTypeListener.onRatioType(ratioValue);
            }
        }
        selectItem(position);
    }

    /**
     * 以JSON对象写出本适配器的字段
     */
    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // The ids written here, 357, 1902 and 866, must stay in step with the cases in readFields.
        writer.beginObject();
        if (this != this.ratioTypes) {
            optimizedJsonWriter.writeName(writer, 357);
            List<Integer> types = this.ratioTypes;
            _GsonUtil.getTypeAdapter(gson, new IntegerListTypeToken(), types).write(writer, types);
        }
        optimizedJsonWriter.writeName(writer, 1902);
        writer.value(selectedPosition);
        if (this != this.ratioTypeListener) {
            optimizedJsonWriter.writeName(writer, 866);
            RatioTypeListener listener = this.ratioTypeListener;
            _GsonUtil.getTypeAdapter(gson, RatioTypeListener.class, listener).write(writer, listener);
        }
        writer.endObject();
    }

    /**
     * 从JSON对象读取本适配器的字段
     */
    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Checked before the switch so that each case consumes either the null or the value,
            // leaving the reader at the next name.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 357:
                    if (notNull) {
                        ratioTypes = gson.getAdapter(new IntegerListTypeToken()).read(reader);
                    } else {
                        ratioTypes = null;
                        reader.nextNull();
                    }
                    break;
                case 866:
                    if (notNull) {
                        ratioTypeListener = gson.getAdapter(RatioTypeListener.class).read(reader);
                    } else {
                        ratioTypeListener = null;
                        reader.nextNull();
                    }
                    break;
                case 1902:
                    if (notNull) {
                        try {
                            // A number that does not fit an int raises NumberFormatException,
                            // which is rethrown as Gson's JsonSyntaxException.
                            selectedPosition = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null position keeps the current value, while a null list or listener
                        // resets that field to null.
                        reader.nextNull();
                    }
                    break;
                default:
                    // Any other id is skipped: the superclass writes no fields.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }

    /**
     * The listener for ratio item clicks
     */
    public interface RatioTypeListener {
        void onRatioType(@SwitchRatioView.RatioType int ratioType);
    }
}
