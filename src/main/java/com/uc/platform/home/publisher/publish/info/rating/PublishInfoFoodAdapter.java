/*
 * Feeds a RecyclerView with a list of food elements followed by one trailing add cell, and reports
 * clicks through FoodAdapterListener. getItemCount and getItemViewType follow one rule: positions
 * below the list size are food cells (type 0), and the position equal to the size is the add cell
 * (type 1). onCreateViewHolder builds the matching view, and onBindViewHolder fills the food cells
 * and sends every click to onItemClick. writeJson and readJson turn the listener and the list into
 * a JSON object keyed by numeric field indexes and read them back.
 */
package com.uc.platform.home.publisher.publish.info.rating;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.publish.info.item.view.PublishInfoTypeItemAddView;
import com.uc.platform.home.publisher.publish.info.item.view.PublishInfoTypeItemFoodView;

import java.io.IOException;
import java.util.ArrayList;

public class PublishInfoFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callbacks raised from onItemClick: onAddClick for the trailing cell, and onFoodClick with
     * the element under a food cell.
     */
    public interface FoodAdapterListener {
        void onAddClick();
        void onFoodClick(PublishFoodElement publishFoodElement);
    }

    public static final class FoodViewHolder extends RecyclerView.ViewHolder {
        public FoodViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }

    public static final class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }

    // data
    ArrayList<PublishFoodElement> foodElements = new ArrayList<PublishFoodElement>();
    // listener
    FoodAdapterListener listener;

    /**
     * Copies the given elements into the adapter's own list instead of keeping the caller's
     * reference, so later changes to the caller's list do not reach the adapter, then redraws
     * every cell.
     */
    public final void setFoodElements(ArrayList<PublishFoodElement> foodElements) {
        this.foodElements.clear();
        this.foodElements.addAll(foodElements);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // getItemViewType returns type 1 only for the position just past the last element.
        if (viewType == 1) {
            final PublishInfoTypeItemAddView view = new PublishInfoTypeItemAddView(parent.getContext());
            return new AddViewHolder(view);
        }

        if (viewType == 0) {
            final PublishInfoTypeItemFoodView view = new PublishInfoTypeItemFoodView(parent.getContext());
            return new FoodViewHolder(view);
        }

        // wont go here
        return new FoodViewHolder(null);
    }

    @Override
    public int getItemViewType(final int position) {
        if (foodElements == null) {
            return 0;
        } else if (position == foodElements.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FoodViewHolder) {
            PublishFoodElement item = getFoodElement(position);
            if (item != null && holder.itemView instanceof PublishInfoTypeItemFoodView) {
                ((PublishInfoTypeItemFoodView)holder.itemView).setPublishInfoElement(item);
            }
        }
        // The lambda captures the position at bind time; notifyDataSetChanged in setFoodElements
        // rebinds every cell, so the captured positions match the new list.
        holder.itemView.setOnClickListener((view) -> { onItemClick(position, view); } );
    }

    @Override
    public int getItemCount() {
        if (foodElements == null) {
            return 0;
        }

        // An empty list shows nothing, not even the add cell; otherwise one extra position holds
        // it, e.g. 3 elements give 4 items, with food at positions 0 to 2 and the add cell at 3.
        return foodElements.isEmpty() ? 0 : foodElements.size() + 1;
    }

    @Override
    public long getItemId(final int position) {
        // Ids equal positions, so an element's id changes when it moves in the list.
        return position;
    }

    /**
     * Returns null instead of throwing for a null or empty list or for a position at or past the
     * end, which is how the add-cell position gets no element.
     */
    private PublishFoodElement getFoodElement(int position) {
        new StringBuilder("PublishInfoFoodElement: position is ").append(position);
        if (foodElements == null || foodElements.isEmpty()) {
            return null;
        } else {
            if (position >= foodElements.size()) {
                return null;
            } else {
                return foodElements.get(position);
            }
        }
    }

    private void onItemClick(int position, View view) {
        // A position equal to the list size is the add cell; any other position that maps to no
        // element raises no callback.
        if (position == foodElements.size()) {
            if (listener != null) {
                listener.onAddClick();
            }
        } else {
            PublishFoodElement clickItem = getFoodElement(position);
            if (clickItem != null && listener != null) {
                listener.onFoodClick(clickItem);
            }
        }
    }

    /**
     * Writes the listener under field index 705 and the list under 4217, the same indexes readJson
     * matches, so both methods must change together.
     */
    public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        writer.beginObject();
        if (this != this.listener) {
            optimizedWriter.writeName(writer, 705);
            Class<FoodAdapterListener> listenerClass = FoodAdapterListener.class;
            FoodAdapterListener listener = this.listener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerClass, listener).write(writer, listener);
        }
        if ((Object) this != this.foodElements) {
            optimizedWriter.writeName(writer, 4217);
            RatingFoodListTypeToken listType = new RatingFoodListTypeToken();
            ArrayList<PublishFoodElement> foodElements = this.foodElements;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listType, foodElements).write(writer, foodElements);
        }
        writer.endObject();
    }

    /**
     * Fields may come in any order; indexes other than 705 and 4217 are skipped.
     */
    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedReader.nextFieldIndex(reader);
            // NULL is peeked first so that a JSON null clears the field and is consumed by
            // nextNull below, while a non-null value is read by a Gson adapter and skips that step
            // through continue.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 705) {
                if (fieldIndex != 4217) {
                    reader.skipValue();
                    continue;
                }
                if (notNull) {
                    foodElements = (ArrayList) gson.getAdapter(new RatingFoodListTypeToken()).read(reader);
                    continue;
                }
                foodElements = null;
            } else {
                if (notNull) {
                    listener = (FoodAdapterListener) gson.getAdapter(FoodAdapterListener.class).read(reader);
                    continue;
                }
                listener = null;
            }
            reader.nextNull();
        }
        reader.endObject();
    }
}
