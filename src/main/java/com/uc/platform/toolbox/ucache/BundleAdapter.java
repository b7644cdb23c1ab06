/*
 * Shows bundle records in a RecyclerView list and converts the adapter's list to and from JSON.
 * onCreateViewHolder inflates one row and keeps its title and desc text views in an
 * ItemViewHolder, and onBindViewHolder fills them from the BundleInfo at that position.
 * writeBundles and readBundles are called by BundleAdapterTypeAdapter and store the items list as
 * a JSON object whose list field is named by id 3526 on both sides. The items list is shared:
 * callers such as UCacheDetailFragment fill it directly, and readBundles may replace it.
 */
package com.uc.platform.toolbox.ucache;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.R;
import com.uc.ucache.bundlemanager.BundleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BundleAdapter  extends RecyclerView.Adapter {

    /**
     * Callers change this list directly and must notify the adapter afterwards. getItemCount reads
     * its size, so it must not be null while the adapter is attached.
     */
    List<BundleInfo> items = new ArrayList<>();

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;

        public ItemViewHolder(@NonNull View itemView, @NonNull TextView titleView, @NonNull TextView descView) {
            super(itemView);
            this.titleView = titleView;
            this.descView = descView;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ItemViewHolder instances.
        ItemViewHolder holder1 = (ItemViewHolder) holder;

        BundleInfo item = items.get(position);
        // A null entry skips binding, so a recycled holder keeps the text from its previous row.
        if (item  != null) {
            // Plain concatenation, e.g. type "js", name "home" and version "1.2" give "js - home -
            // 1.2".
            String title = item.bundleType + " - " + item .mName + " - " + item .mVersion;
            holder1.titleView.setText(title);

            // When extraInfo is null, descView is cleared. For
            // {"a":"1","b":"2"} the text is "a : 1\nb : 2\n", in the map's iteration order.
            if (item.extraInfo != null) {
                StringBuilder sb = new StringBuilder();
                Set<Map.Entry<String, String>> entries = item.extraInfo.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    sb.append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n");
                }
                holder1.descView.setText(sb.toString());
            } else {
                holder1.descView.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucache_view, parent, false);
        TextView titleView = root.findViewById(R.id.title);
        TextView descView = root.findViewById(R.id.desc);

        return new ItemViewHolder(root, titleView, descView);
    }

    public final void writeBundles(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException{
        out.beginObject();
        if (this != this.items){
            // readBundles looks for the same id 3526, so the two methods must change together.
            nameWriter.writeName(out, 3526);
            TypeAdapter<List<BundleInfo>> arrayListTypeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new BundleListTypeToken(), this.items);
            arrayListTypeAdapter.write(out, this.items);
        }
        out.endObject();
    }

    public final void readBundles(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader gson2) throws IOException{
        in.beginObject();

        while(in.hasNext()) {
            int nextName = gson2.nextFieldIndex(in);
            // Peeking first lets a JSON null for the list be consumed with nextNull instead of
            // being handed to the list adapter.
            boolean readValue = in.peek() != JsonToken.NULL;
            if (nextName == 3526) {
                if (readValue) {
                    // Replaces the list object rather than refilling it, so a reference held to
                    // the old list no longer matches the adapter.
                    this.items = gson.getAdapter(new BundleListTypeToken()).read(in);
                } else {
                    // A JSON null leaves items null rather than empty.
                    this.items = null;
                    in.nextNull();
                }
            } else {
                // Any other id is skipped: the superclass writes no fields.
                in.skipValue();
            }
        }
        in.endObject();
    }
}
