/*
 * Feeds a horizontal list of publish info elements into a RecyclerView, picking one of two item
 * views per element and turning item taps into callbacks on an ItemActionListener. Elements with
 * layout type 0 get the search-style view and raise onMoreClicked when tapped. Every other
 * position gets the content view and raises onElementSelected with its element. The list and the
 * listener are plain fields set from outside, and writeFields and readFields carry the same two
 * fields to and from JSON under numeric field ids.
 */
package com.uc.platform.home.publisher.publish.info;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;
import com.uc.platform.home.publisher.publish.info.item.view.PublishInfoTypeItemContentView;
import com.uc.platform.home.publisher.publish.info.item.view.PublishInfoTypeItemSearchView;
import com.uc.platform.home.publisher.publish.info.item.view.PublishInfoTypeItemView;

import java.io.IOException;
import java.util.ArrayList;

public class PublishInfoAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference exactly as passed to setElements; while null, getItemCount reports zero
     * items.
     */
    @Nullable
    private ArrayList<PublishInfoElement> elements;
    /**
     * Package-private so the owning view can assign itself directly; while null, every tap is
     * ignored.
     */
    ItemActionListener actionListener;

    /**
     * Receives taps: search-style items call onMoreClicked, and content items call
     * onElementSelected with their element.
     */
    public interface ItemActionListener {
        /**
         * 更多按钮事件点击事件
         */
        void onMoreClicked();

        /**
         * 选项选中事件
         *
         * @param element 选中元素
         */
        void onElementSelected(@NonNull PublishInfoElement element);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so with stable ids enabled an item's id changes
        // when elements are inserted or removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position without a usable element falls back to type 1, the content view: an empty
        // or null list, a position past the end, or a null entry.
        if (elements == null || elements.isEmpty()) {
            return 1;
        }
        if (position >= elements.size()) {
            return 1;
        }
        PublishInfoElement element = elements.get(position);
        if (null == element) {
            return 1;
        }
        // Layout type 0 marks the search-style entry; for example, a list whose element 2 has
        // layout type 0 shows a search view at position 2 and content views everywhere else.
        if (element.getLayoutType() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return elements == null ? 0 : elements.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so one of the two branches always assigns the view.
        PublishInfoTypeItemView itemView = null;
        if (viewType == 0) {
            itemView = new PublishInfoTypeItemSearchView(parent.getContext());
        } else if (viewType == 1) {
            itemView = new PublishInfoTypeItemContentView(parent.getContext());
        }
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // A holder for a position without an element is left as created, with no data and no click
        // listener.
        PublishInfoElement element = getElement(position);
        if (null == element) {
            return;
        }
        ((PublishInfoTypeItemView) itemViewHolder.itemView).setPublishInfoElement(element);
        // The handler captures the position bound here and works out the action from it at tap
        // time.
        itemViewHolder.itemView.setOnClickListener(v -> {
            handleItemClick(position, v);
        });
    }

    @Nullable
    private PublishInfoElement getElement(final int position) {
        new StringBuilder().append("getInfoElementByPosition: position is ").append(position);
        // Same bounds checks as getItemViewType, so both methods agree on which positions have no
        // element.
        if (elements == null || elements.isEmpty()) {
            return null;
        }
        if (position >= elements.size()) {
            return null;
        }
        return elements.get(position);
    }

    private void handleItemClick(int position, View view) {
        new StringBuilder().append("handleClickAction: position is ").append(position);
        // Deriving the type again from the position routes the tap the same way the view was
        // chosen: type 0 goes to handleSearchAction and type 1 to handleChooseAction.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            handleSearchAction(position);
        } else if (itemViewType == 1) {
            handleChooseAction(position);
        }
    }

    /**
     * The position is not used; every search-style item raises the same onMoreClicked event.
     */
    private void handleSearchAction(int position) {
        if (null == actionListener) {
            return;
        }
        actionListener.onMoreClicked();
    }

    private void handleChooseAction(int position) {
        new StringBuilder().append("handleChooseAction: position is ").append(position);
        if (actionListener == null) {
            return;
        }
        // The element is looked up again at tap time, so tapping a position whose element is now
        // missing raises nothing.
        PublishInfoElement element = getElement(position);
        if (null == element) {
            return;
        }
        actionListener.onElementSelected(element);
    }

    public final void setElements(@NonNull ArrayList<PublishInfoElement> elements) {
        // No copy is made, and notifyDataSetChanged rebinds every item because no finer change
        // information is given.
        this.elements = elements;

        notifyDataSetChanged();
    }

    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // Writes an object with up to two entries, named through the optimized writer by id 1423
        // for the element list and id 2885 for the listener.
        writer.beginObject();
        // Fields that point back to this adapter are not written
        if ((Object) this != this.elements) {
            optimizedJsonWriter.writeName(writer, 1423);
            PublishInfoElementListType elementListType = new PublishInfoElementListType();
            ArrayList<PublishInfoElement> elements = this.elements;
            // The type adapter is resolved from the declared generic list type together with the
            // runtime value.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, elementListType, elements).write(writer, elements);
        }
        if (this != this.actionListener) {
            optimizedJsonWriter.writeName(writer, 2885);
            Class<ItemActionListener> listenerClass = ItemActionListener.class;
            ItemActionListener actionListener = this.actionListener;
            // Same lookup for the listener, keyed on the interface class.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerClass, actionListener).write(writer, actionListener);
        }
        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys are mapped to the same numeric ids that writeFields emits, 1423 for elements
            // and 2885 for the listener; any other id is skipped.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Checked before dispatch, so a JSON null clears the field and is consumed with
            // nextNull instead of being passed to a type adapter.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 1423:
                    if (hasValue) {
                        // Reads through the adapter Gson resolves for the generic list type; the
                        // raw cast assigns the result to the field.
                        elements = (ArrayList) gson.getAdapter(new PublishInfoElementListType()).read(reader);
                    } else {
                        elements = null;
                        reader.nextNull();
                    }
                    break;
                case 2885:
                    if (hasValue) {
                        actionListener = (ItemActionListener) gson.getAdapter(ItemActionListener.class).read(reader);
                    } else {
                        actionListener = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }

    /**
     * Holds only the item view; all binding goes through the PublishInfoTypeItemView cast in
     * onBindViewHolder.
     */
    final static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
