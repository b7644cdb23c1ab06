/*
 * Backs the horizontal quick-send row: each string in danmakus is shown in a DanmakuFastItemView,
 * and a tap on a row looks the string up again and passes it to itemClickListener.
 * DanmakuSendDialog fills both package-private fields directly and calls notifyDataSetChanged.
 * writeFields and readFields turn the same two fields into a JSON object keyed by numeric field
 * ids, and DanmakuTypeAdapter calls them for Gson.
 */
package com.uc.platform.home.web.danmaku.send;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class FastItemAdapter extends RecyclerView.Adapter {

    /**
     * Can become null when read from a JSON null, which is why getItemCount and getItem check for
     * null.
     */
    List<String> danmakus = new ArrayList<>();

    ItemClickListener itemClickListener;

    static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // getItem returns null past the end of the list, and a null or empty text binds nothing.
        String danmaku = getItem(position);
        if (TextUtils.isEmpty(danmaku)) {
            return;
        }
        ((DanmakuFastItemView) itemViewHolder.itemView).setDanmaku(danmaku);
        // The click lambda captures this bind's position, and notifyItemClick re-reads the list at
        // click time rather than reusing the bound text.
        itemViewHolder.itemView.setOnClickListener(new ThrottledClickListener(v -> notifyItemClick(position, v)));
    }

    @Override
    public int getItemCount() {
        if (null == danmakus) {
            return 0;
        }
        return danmakus.size();
    }

    @Nullable
    private String getItem(int wpPosition) {
        if (null == danmakus || danmakus.isEmpty()) {
            return null;
        }
        if (wpPosition >= danmakus.size()) {
            return null;
        }
        return danmakus.get(wpPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
        final int viewType) {
        // Rows are built in code rather than inflated from the parent, since DanmakuFastItemView
        // inflates its own layout.
        return new ItemViewHolder(new DanmakuFastItemView(parent.getContext()));
    }

    private void notifyItemClick(final int position, final View view) {
        String danmaku = getItem(position);
        if (TextUtils.isEmpty(danmaku)) {
            return;
        }
        if (null != itemClickListener) {
            itemClickListener.onItemClick(danmaku);
        }
    }

    /** Serializes the fields through the optimized Gson writer. */
    public final void writeFields(final Gson gson, final JsonWriter jsonWriter,
        final _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // Each field is written as a numeric name id followed by its value; readFields matches the
        // same ids, 3163 for the list and 1983 for the listener.
        jsonWriter.beginObject();
        if (this != this.danmakus) {
            optimizedJsonWriter.writeName(jsonWriter, 3163);
            DanmakuListTypeToken typeToken = new DanmakuListTypeToken();
            List<String> danmakus = this.danmakus;
            _GsonUtil.getTypeAdapter(gson, typeToken, danmakus).write(jsonWriter, danmakus);
        }
        if (this != this.itemClickListener) {
            optimizedJsonWriter.writeName(jsonWriter, 1983);
            Class<ItemClickListener> listenerClass = ItemClickListener.class;
            ItemClickListener itemClickListener = this.itemClickListener;
            _GsonUtil.getTypeAdapter(gson, listenerClass, itemClickListener).write(jsonWriter, itemClickListener);
        }
        jsonWriter.endObject();
    }

    /** Reads the fields through the optimized Gson reader. */
    public final void readFields(final Gson gson, final JsonReader jsonReader,
        final _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Fields may arrive in any order, and the switch dispatches each one by its id.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // A JSON null sets the field to null and must still be consumed with nextNull, or the
            // reader would stay on that token.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 3163:
                    if (hasValue) {
                        danmakus = gson.getAdapter(new DanmakuListTypeToken()).read(jsonReader);
                    } else {
                        danmakus = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1983:
                    if (hasValue) {
                        itemClickListener = gson.getAdapter(ItemClickListener.class).read(jsonReader);
                    } else {
                        itemClickListener = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Any other id is skipped: the superclass writes no fields.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }

    public interface ItemClickListener {

        void onItemClick(final String danmaku);
    }
}
