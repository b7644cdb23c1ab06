/*
 * Backs a list of publish images where each PublishImageData's type picks the view: type 1 builds
 * an add-item view and anything else builds an image view. Clicks reach the listener as
 * onImageClicked for images and onContentChanged for the add item. During a drag,
 * PublishImageTouchCallback calls scheduleHighlight and then checkDeleteZone, which compare the
 * dragged view's on-screen vertical centre with deleteZone. Both do nothing until deleteZone is
 * set. A deletion removes the entry from the list and from DraftKeys at the same index, restores a
 * trailing add item, and redraws. writeJson and readJson persist the fields under numeric name
 * ids.
 */
package com.uc.platform.home.publisher.publish.content.image;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.publish.content.PublishContentListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class PublishImageAdapter extends RecyclerView.Adapter {
    /**
     * Indices here mirror DraftKeys image resources, so every removal or move must update both. A
     * null list counts as zero items.
     */
    public ArrayList<PublishImageData> imageDataList;
    PublishContentListener listener;
    /**
     * deleteItem appends an add item only while the list is shorter than this.
     */
    public int maxImageCount = 9;
    
    // Delete zone for drag-to-delete feature
    Rect deleteZone;
    
    /**
     * Fetched from the application context the first time an item enters the delete zone.
     */
    private Vibrator vibrator;
    /**
     * Limits vibration to once per entry into the zone. It is cleared when the item leaves.
     */
    private boolean vibrated;
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PublishImageViewHolder itemHolder = (PublishImageViewHolder) holder;
        PublishImageData data = null;
        // An out-of-range position binds nothing, so the view keeps its previous data and click
        // listener.
        if (imageDataList != null && !imageDataList.isEmpty() && position >= 0 && position < imageDataList.size()) {
            data = imageDataList.get(position);
        }
        if (data != null) {
            final PublishImageItemView itemView = (PublishImageItemView) itemHolder.itemView;
            itemView.setPublishImageData(data);
            // The handler reads the holder's position at click time instead of capturing position.
            // This keeps it correct after moves that don't rebind.
            itemHolder.itemView.setOnClickListener(v -> handleClickAction(itemHolder, v));
        }
    }
    
    private void handleClickAction(@NonNull PublishImageViewHolder holder, View v) {
        int adapterPos = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder is no longer bound, for example while it is being removed,
        // so the click is dropped.
        if (adapterPos == RecyclerView.NO_POSITION) {
            return;
        }
        PlatformLog.i("PublishImageAdapter", "handleClickAction: position is " + adapterPos);
        final int type = getItemViewType(adapterPos);
        // Type 0 is an image and type 1 is the trailing add item.
        if (type == 0) {
            if (listener != null) {
                listener.onImageClicked(adapterPos);
            }
        } else if (type == 1) {
            if (listener != null) {
                listener.onContentChanged();
            }
        }
    }
    
    @Override
    public int getItemCount() {
        return imageDataList == null ? 0 : imageDataList.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // A null list, an out-of-range position or a null element all fall back to image type 0,
        // as does any data.type other than 1.
        if (imageDataList == null || imageDataList.isEmpty() || position >= imageDataList.size()) {
            return 0;
        }
        PublishImageData data = imageDataList.get(position);
        if (data == null) {
            return 0;
        }
        switch (data.type) {
            case 0:
                return 0;
            case 1:
                return 1;
        }
        return 0;
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever it moves.
        return position;
    }
    
    public final void scheduleHighlight(@NonNull RecyclerView.ViewHolder holder) {
        if (deleteZone == null) {
            return;
        }
        final View itemView = holder.itemView;
        // Measured later from the view's message queue instead of inside the draw callback that
        // calls this.
        itemView.post(() -> updateHighlight(itemView, holder));
    }
    
    private void updateHighlight(View itemView, @NonNull RecyclerView.ViewHolder holder) {
        Rect viewBounds = new Rect();
        // Global visible bounds are in screen coordinates, so deleteZone must use the same
        // coordinates.
        itemView.getGlobalVisibleRect(viewBounds);
        
        // Only the vertical centre counts, with inclusive edges. A view spanning y 900 to 1100 has
        // centre 1000 and is inside a zone spanning 950 to 1200, whatever its x.
        boolean inDeleteZone = viewBounds.centerY() >= deleteZone.top &&
                viewBounds.centerY() <= deleteZone.bottom;
        
        if (inDeleteZone) {
            // Vibrates only on the first frame inside the zone, not on every frame.
            if (!vibrated) {
                if (vibrator == null) {
                    vibrator = (Vibrator) AppContext.getInstance().mContext.getSystemService(Context.VIBRATOR_SERVICE);
                }
                vibrator.vibrate(200);
                vibrated = true;
            }
            
            // Enlarged and faded while hovering. resetItemAppearance undoes this on leaving and in
            // clearView.
            itemView.setScaleX(1.2f);
            itemView.setScaleY(1.2f);
            itemView.setAlpha(0.8f);
        } else {
            vibrated = false;
            resetItemAppearance(holder);
        }
    }
    
    private void deleteItem(int position) {
        PlatformLog.i("PublishImageAdapter", "deleteItem: position is " + position);
        // Rejects the -1 that indexOf returns for missing data, as well as stale positions.
        if (position < 0 || position >= imageDataList.size()) {
            return;
        }
        imageDataList.remove(position);
        // Keeps DraftKeys resources aligned with list indices.
        DraftKeys.getInstance().removeImageResource(position);
        int count = imageDataList.size();
        PlatformLog.i("PublishImageAdapter", "deleteItem: size is " + count);
        // When the last entry was removed, the method returns before the listener call and
        // notifyDataSetChanged.
        if (count <= 0) {
            return;
        }
        // Example: with a max of 9 and nine images (no add item), one deletion leaves eight whose
        // last is not type 1, so an add item is appended.
        if (count < maxImageCount && imageDataList.get(count - 1).type != 1) {
            imageDataList.add(new PublishImageData(1, null));
        }
        if (listener != null) {
            listener.onImageDeleted(position);
        }
        // A full refresh, since a removal and possibly an insertion both happened.
        notifyDataSetChanged();
    }
    
    public final void checkDeleteZone(@NonNull RecyclerView.ViewHolder holder) {
        PlatformLog.i("PublishImageAdapter", "checkDelete: ");
        if (deleteZone == null) {
            return;
        }
        final View itemView = holder.itemView;
        Rect viewBounds = new Rect();
        itemView.getGlobalVisibleRect(viewBounds);
        
        // If finger lifted in delete zone
        if (viewBounds.centerY() > deleteZone.top &&
                viewBounds.centerY() < deleteZone.bottom) {
            PublishImageData view = ((PublishImageItemView) holder.itemView).getPublishImageData();
            // Looks the item up by its data object instead of the holder position. The match uses
            // equals, and -1 when absent is ignored by deleteItem.
            int posToDelete = imageDataList.indexOf(view);
            
            // Posted, so the list is not changed inside the draw callback that triggered this
            // check.
            itemView.post(() -> deleteItem(posToDelete));
        }
    }
    
    /**
     * Restores the scale and alpha that updateHighlight sets. It is static so the touch callback
     * can call it directly.
     */
    static void resetItemAppearance(@NonNull RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setScaleX(1f);
        itemView.setScaleY(1f);
        itemView.setAlpha(1.0f);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PublishImageItemView itemView = null;
        // Any view type other than 0 or 1 leaves itemView null, and requireNonNull then throws.
        // getItemViewType only returns 0 or 1.
        if (viewType == 0) {
            itemView = new PublishImageResourceItemView(parent.getContext());
        } else if (viewType == 1) {
            itemView = new PublishImageAddItemView(parent.getContext());
        }
        return new PublishImageViewHolder(Objects.requireNonNull(itemView));
    }
    
    // Writes the fields by numeric name index
    public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // Names are written as numeric ids through nameWriter, and readJson switches on the same
        // ids, so both must change together. maxImageCount and vibrated are written
        // unconditionally.
        writer.beginObject();
        if ((Object) this != imageDataList) {
            nameWriter.writeName(writer, 3755);
            // The list goes through PublishImageListType because the element type of
            // ArrayList<PublishImageData> is erased at runtime.
            PublishImageListType listType = new PublishImageListType();
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listType, imageDataList).write(writer, imageDataList);
        }
        if ((Object) this != listener) {
            nameWriter.writeName(writer, 1796);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PublishContentListener.class, listener).write(writer, listener);
        }
        nameWriter.writeName(writer, 4027);
        writer.value(maxImageCount);
        if ((Object) this != deleteZone) {
            nameWriter.writeName(writer, 390);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Rect.class, deleteZone).write(writer, deleteZone);
        }
        if ((Object) this != vibrator) {
            nameWriter.writeName(writer, 1165);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Vibrator.class, vibrator).write(writer, vibrator);
        }
        nameWriter.writeName(writer, 1070);
        writer.value(vibrated);
        writer.endObject();
    }
    
    // Reads the fields by numeric name index; null values are skipped
    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        // Fields absent from the object keep their current values, and field order does not
        // matter.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // Peeked before reading, so the value token is still unread here.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 390:
                    if (hasValue) {
                        deleteZone = (Rect) gson.getAdapter(Rect.class).read(reader);
                        // The value has been consumed, so continue skips the skipValue after the
                        // switch.
                        continue;
                    }
                    // An explicit JSON null clears the field. The break then lets skipValue
                    // consume the null token.
                    deleteZone = null;
                    break;
                case 1070:
                    if (hasValue) {
                        vibrated = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    // vibrated is primitive, so a null leaves its previous value unchanged.
                    break;
                case 1165:
                    if (hasValue) {
                        vibrator = (Vibrator) gson.getAdapter(Vibrator.class).read(reader);
                        continue;
                    }
                    vibrator = null;
                    break;
                case 1796:
                    if (hasValue) {
                        listener = (PublishContentListener) gson.getAdapter(PublishContentListener.class).read(reader);
                        continue;
                    }
                    listener = null;
                    break;
                case 3755:
                    if (hasValue) {
                        imageDataList = (ArrayList) gson.getAdapter(new PublishImageListType()).read(reader);
                        continue;
                    }
                    imageDataList = null;
                    break;
                case 4027:
                    if (hasValue) {
                        try {
                            maxImageCount = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            // nextInt throws NumberFormatException for a non-integer value, which
                            // is rethrown as JsonSyntaxException.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                default:
                    // Any other id is skipped: the superclass writes no fields.
                    reader.skipValue();
                    continue;
            }
            // Consumes the null token left by every case that breaks.
            reader.skipValue();
        }
        reader.endObject();
    }
    
    /**
     * A plain holder; the item view itself carries the bound PublishImageData.
     */
    static final class PublishImageViewHolder extends RecyclerView.ViewHolder {
        public PublishImageViewHolder(@NonNull View root) {
            super(root);
        }
    }
}
