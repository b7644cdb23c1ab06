/*
 * RecyclerView adapter that lists the strings in filterNames, one FilterDescribeItemView per row,
 * and can also write and read that list as a JSON object through Gson. FilterNameTypeAdapter calls
 * writeJsonFields and readJsonFields, which agree on field id 1825 for the list, and
 * StringListTypeToken gives Gson the ArrayList<String> type in both directions.
 */
package com.uc.platform.home.publisher.camera.filter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

public class FilterNameAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports 0 and any bound row gets no name.
     */
    public ArrayList<String> filterNames;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        String name=null;
        if (filterNames!=null&&!filterNames.isEmpty()) {
            // A position past the end, e.g. 3 with a two-item list, leaves name null, so
            // setFilterName changes nothing on that row.
            if (position<filterNames.size()) {
                name=filterNames.get(position);
            }
        }
        ((FilterDescribeItemView)viewHolder.itemView).setFilterName(name);
    }

    @Override
    public int getItemCount() {
        if (filterNames==null) {
            return 0;
        }
        return filterNames.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FilterDescribeItemView itemView = new FilterDescribeItemView(parent.getContext());
        return new FilterViewHolder(itemView);
    }

    public final void writeJsonFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter jsonWriter)
            throws IOException {
        writer.beginObject();
        // This test fails only if the field refers to this adapter itself, so the name and the
        // list are written even when filterNames is null.
        if ((Object) this != this.filterNames) {
            jsonWriter.writeName(writer, 1825);
            StringListTypeToken namesToken = new StringListTypeToken();
            ArrayList<String> names = this.filterNames;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, namesToken, names).write(writer, names);
        }
        writer.endObject();
    }

    public final void readJsonFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader jsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = jsonReader.nextFieldIndex(reader);
            // Null-ness is checked before the value is consumed, so the null branch can clear the
            // field and then skip the JSON null.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Numbers other than 1825 are skipped.
            if (fieldIndex != 1825) {
                reader.skipValue();
                continue;
            }
            if (hasValue) {
                filterNames = (ArrayList) gson.getAdapter(new StringListTypeToken()).read(reader);
                continue;
            }
            filterNames = null;
            reader.skipValue();
        }
        reader.endObject();
    }

    static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
