/*
 * Binds each RecyclerView position to the Image at the same index of images, the Rect at that
 * index of rects and the shared AnimationCallback, all pushed into a PictureViewerItemView. Each
 * bind also records in viewHolders which holder currently shows that position. writeFields and
 * readFields move the four fields to and from a JSON object keyed by numeric ids.
 * PictureAdapterTypeAdapter drives them and builds a fresh instance before reading.
 */
package com.uc.platform.home.picture;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.data.bean.Image;
import com.uc.platform.home.picture.callback.AnimationCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureAdapter extends RecyclerView.Adapter {
    /**
     * Sets the item count; a null list counts as empty.
     */
    List<Image> images;
    /**
     * Indexed in step with images, so rects.get(i) is the bounds for images.get(i); it may be
     * shorter than images or null.
     */
    List<Rect> rects;
    /**
     * Handed to every item view bound with an image when non-null; a null listener leaves whatever
     * a recycled view already had.
     */
    AnimationCallback listener;
    // 已绑定的ViewHolder按位置缓存，使用时可以直接取出
    Map<Integer, PictureViewHolder> viewHolders;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder is a PictureViewHolder around a new PictureViewerItemView, which both casts
        // in onBindViewHolder rely on.
        return new PictureViewHolder(new PictureViewerItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
        Image image = null;
        // An out-of-range position, an empty or null list or a null entry leaves image null, so
        // nothing below runs and the view keeps its earlier content.
        if (images != null && !images.isEmpty() && position < images.size()) {
            image = images.get(position);
        }
        if (image != null) {
            if (viewHolders == null) {
                viewHolders = new HashMap<>();
            }
            // The holder most recently bound at a position is kept, and a rebound holder is
            // dropped from the position it showed before.
            viewHolders.values().remove(pictureViewHolder);
            viewHolders.put(position, pictureViewHolder);
            ((PictureViewerItemView) pictureViewHolder.itemView).setImageData(image);
            // The rect is optional. With 3 images and 2 rects, position 2 shows its image but
            // skips setRect, so a recycled view keeps the rect from its previous position.
            Rect rect = null;
            if (rects != null && !rects.isEmpty() && position < rects.size()) {
                rect = rects.get(position);
            }
            if (rect != null) {
                ((PictureViewerItemView) pictureViewHolder.itemView).setRect(rect);
            }
            if (listener != null) {
                ((PictureViewerItemView) pictureViewHolder.itemView).setPictureViewerListener(listener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Only images decides the count; rects and viewHolders play no part.
        return images == null ? 0 : images.size();
    }

    /**
     * 按字段编号把各字段写成 JSON 对象
     */
    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // Each name is a numeric id that readFields maps back in its switch, and each value goes
        // through the adapter for a matching TypeToken, so an id or token changed here needs the
        // same change there.
        writer.beginObject();
        if (this != this.images) {
            optimizedJsonWriter.writeName(writer, 3252);
            List<Image> images = this.images;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ImageListTypeToken(), images).write(writer, images);
        }
        if (this != this.rects) {
            optimizedJsonWriter.writeName(writer, 277);
            List<Rect> rects = this.rects;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new RectListTypeToken(), rects).write(writer, rects);
        }
        if ((Object) this != this.listener) {
            optimizedJsonWriter.writeName(writer, 878);
            AnimationCallback listener = this.listener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AnimationCallback.class, listener).write(writer, listener);
        }
        if (this != this.viewHolders) {
            optimizedJsonWriter.writeName(writer, 3741);
            Map<Integer, PictureViewHolder> viewHolders = this.viewHolders;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ViewHolderMapTypeToken(), viewHolders).write(writer, viewHolders);
        }
        writer.endObject();
    }

    /**
     * 按字段编号从 JSON 对象读取各字段
     */
    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        // Fields may arrive in any order and are routed by id; fields absent from the JSON keep
        // the values the instance already had.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Peeked once per field so each case can choose between reading a value and storing
            // null.
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 277:
                    if (isNotNull) {
                        rects = gson.getAdapter(new RectListTypeToken()).read(reader);
                        continue;
                    }
                    rects = null;
                    break;
                case 878:
                    if (isNotNull) {
                        listener = gson.getAdapter(AnimationCallback.class).read(reader);
                        continue;
                    }
                    listener = null;
                    break;
                case 3252:
                    if (isNotNull) {
                        images = gson.getAdapter(new ImageListTypeToken()).read(reader);
                        continue;
                    }
                    images = null;
                    break;
                case 3741:
                    if (isNotNull) {
                        viewHolders = gson.getAdapter(new ViewHolderMapTypeToken()).read(reader);
                        continue;
                    }
                    viewHolders = null;
                    break;
                default:
                    // Any other id is skipped: the served superclass writes no fields.
                    reader.skipValue();
                    continue;
            }
            // Reached only from the null branches; it consumes the null token the case did not
            // read.
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Adds nothing to RecyclerView.ViewHolder; the PictureViewerItemView it wraps carries the
     * image, rect and listener.
     */
    static final class PictureViewHolder extends RecyclerView.ViewHolder {
        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
