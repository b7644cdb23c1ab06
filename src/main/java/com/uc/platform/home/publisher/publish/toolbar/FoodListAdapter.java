/*
 * Drives a horizontal food list made of content cells followed by one forward cell, and hands
 * clicks to a FoodListListener. Item count and view type follow the same rule: a null or empty
 * list shows no cells; otherwise positions below the size are content (type 0) and the position
 * equal to the size is the forward cell (type 1). Every holder is a FoodItemViewHolder wrapping a
 * PublishInputToolbarFoodListItem subclass. writeJsonFields and readJsonFields map the listener
 * and the list to and from a JSON object keyed by numeric field indexes.
 */
package com.uc.platform.home.publisher.publish.toolbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;

import java.io.IOException;
import java.util.ArrayList;

public class FoodListAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only FoodItemViewHolder. foodElements
        // is non-null here, since getItemCount is 0 for a null list and so no bind happens.
        FoodItemViewHolder viewHolder = (FoodItemViewHolder)holder;
        // The forward cell at position == size carries no data and only gets the click listener.
        if (position != foodElements.size()) {
            PublishFoodElement item = getFoodElement(position);
            if (item != null && viewHolder.itemView instanceof PublishInputToolbarFoodListContentItem) {
                ((PublishInputToolbarFoodListContentItem)viewHolder.itemView).setPublishInfoFoodElement(item);
            }
        }
        viewHolder.itemView.setOnClickListener((view) -> { onItemClick(position, view); });
    }

    @Override
    public int getItemViewType(int position) {
        if (foodElements == null) {
            return 0;
        } else if (position == foodElements.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        if (foodElements == null) {
            return 0;
        }

        // For example, 2 elements give 3 cells: content at 0 and 1, and the forward cell at 2.
        return foodElements.isEmpty() ? 0 : foodElements.size() + 1;
    }

    /**
     * Returns null for a null or empty list or for a position at or past the end; callers treat
     * null as no element.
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Stays null for any view type other than 0 or 1, and getItemViewType returns neither.
        PublishInputToolbarFoodListItem item = null;
        if (viewType == 1) {
            item = new PublishInputToolbarFoodListForward(parent.getContext());
        } else if (viewType == 0) {
            item = new PublishInputToolbarFoodListContentItem(parent.getContext());
        }
        return new FoodItemViewHolder(item);
    }

    public static final class FoodItemViewHolder extends RecyclerView.ViewHolder {
        public FoodItemViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }

    public interface FoodListListener {
        void onFoodClick(PublishFoodElement publishFoodElement);
        void onAddClick();
    }

    public ArrayList<PublishFoodElement> foodElements;
    FoodListListener listener;

    private void onItemClick(int position, View view) {
        // A position equal to the size is the forward cell and raises onAddClick; other positions
        // raise onFoodClick only when both an element and a listener exist.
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
     * The listener goes under field index 2666 and the list under 4217; readJsonFields matches the
     * same indexes, so the two methods must stay in step.
     */
    public final void writeJsonFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        writer.beginObject();
        if (this != this.listener) {
            optimizedWriter.writeName(writer, 2666);
            Class<FoodListListener> listenerClass = FoodListListener.class;
            FoodListListener listener = this.listener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerClass, listener).write(writer, listener);
        }
        if ((Object) this != this.foodElements) {
            optimizedWriter.writeName(writer, 4217);
            ToolbarFoodListTypeToken listType = new ToolbarFoodListTypeToken();
            ArrayList<PublishFoodElement> foodElements = this.foodElements;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listType, foodElements).write(writer, foodElements);
        }
        writer.endObject();
    }

    public final void readJsonFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedReader.nextFieldIndex(reader);
            // A JSON null sets the field to null and is consumed by nextNull below; values that
            // are read jump past that step with continue.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 2666) {
                if (fieldIndex != 4217) {
                    reader.skipValue();
                    continue;
                }
                if (notNull) {
                    foodElements = (ArrayList) gson.getAdapter(new ToolbarFoodListTypeToken()).read(reader);
                    continue;
                }
                foodElements = null;
            } else {
                if (notNull) {
                    listener = (FoodListListener) gson.getAdapter(FoodListListener.class).read(reader);
                    continue;
                }
                listener = null;
            }
            reader.nextNull();
        }
        reader.endObject();
    }
}
