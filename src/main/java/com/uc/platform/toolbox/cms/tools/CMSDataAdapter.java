/*
 * Feeds a RecyclerView with CMS data item details: each row shows the item's resCode in an
 * inflated TextView, and taps are reported by adapter position to an optional listener. The host
 * fills the items list, and getItemCount and onBindViewHolder both read it, so every change to it
 * must be followed by a notify call. The class also carries Gson streaming methods that write and
 * read the items list and the listener as members of one JSON object, keyed by integer field
 * indexes.
 */
package com.uc.platform.toolbox.cms.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.R;
import com.uc.sdk.cms.model.bean.CMSDataItemDetail;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CMSDataAdapter extends RecyclerView.Adapter {

    /**
     * Callback for row taps, which receives the adapter position rather than the item itself.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    OnItemClickListener listener;
    /**
     * Starts empty rather than null, so getItemCount returns 0 before any data arrives.
     */
    List<CMSDataItemDetail> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        CMSDataItemDetail itemDetail = items.get(position);
        viewHolder.label.setText(itemDetail.resCode);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root is cast to TextView, so item_cms_view must have a TextView as its
        // root. attachToRoot is false because RecyclerView attaches the view itself.
        return new ItemViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cms_view, parent, false));
    }

    public final void writeJsonBean(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter fieldNameWriter) throws IOException {
        writer.beginObject();
        if (this != this.items) {
            fieldNameWriter.writeName(writer, 3526);
            CMSDataListType listType = new CMSDataListType();
            List<CMSDataItemDetail> items = this.items;
            // The list is written through the adapter that Gson resolves for the
            // List<CMSDataItemDetail> type token.
            _GsonUtil.getTypeAdapter(gson, listType, items).write(writer, items);
        }
        if (this != this.listener) {
            fieldNameWriter.writeName(writer, 1109);
            Class<OnItemClickListener> listenerClass = OnItemClickListener.class;
            OnItemClickListener listener = this.listener;
            _GsonUtil.getTypeAdapter(gson, listenerClass, listener).write(writer, listener);
        }
        writer.endObject();
    }

    public final void readJsonBean(final Gson gson, final JsonReader reader, final _OptimizedJsonReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Unknown indexes are skipped. For the two known indexes, a JSON null sets the field
            // to null and falls through to the shared nextNull call. Any other value is read by
            // Gson's adapter for that field's type, and the loop continues.
            int fieldIndex = fieldNameReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 1109) {
                if (fieldIndex != 3526) {
                    reader.skipValue();
                    continue;
                }
                if (notNull) {
                    items = (List) gson.getAdapter(new CMSDataListType()).read(reader);
                    continue;
                }
                items = null;
            } else {
                if (notNull) {
                    listener = (OnItemClickListener) gson.getAdapter(OnItemClickListener.class).read(reader);
                    continue;
                }
                listener = null;
            }
            reader.nextNull();
        }
        reader.endObject();
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public ItemViewHolder(@NonNull TextView label) {
            super(label);
            this.label = label;
            this.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, and taps made before one is set are ignored.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
