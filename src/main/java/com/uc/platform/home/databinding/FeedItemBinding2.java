package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout;
import com.uc.platform.widget.RatioImageView;

import java.io.IOException;

/**
 * Abstract binding for a feed item that can also read and write its ten view fields as JSON.
 * Fields are keyed by numeric ids, not names.
 */
public abstract class FeedItemBinding2 extends ViewDataBinding {
    @NonNull
    public LinearLayout titleBar;
    @NonNull
    public FrameLayout coverContainer;
    @NonNull
    public View divider;
    @NonNull
    public LinearLayout infoContainer;
    @NonNull
    public TextView titleText;
    @NonNull
    public FrameLayout tagContainer;
    @NonNull
    public FrameLayout actionContainer;
    @NonNull
    public RatioImageView coverImage;
    @NonNull
    public RoundCornerFrameLayout videoContainer;
    @NonNull
    public FrameLayout badgeContainer;

    protected FeedItemBinding2(Object bindingComponent, View root, int localFieldCount,
        LinearLayout titleBar, FrameLayout coverContainer, View divider, LinearLayout infoContainer,
        TextView titleText, FrameLayout tagContainer, FrameLayout actionContainer,
        RatioImageView coverImage, RoundCornerFrameLayout videoContainer, FrameLayout badgeContainer) {
        super(bindingComponent, root, 0);
        this.titleBar = titleBar;
        this.coverContainer = coverContainer;
        this.divider = divider;
        this.infoContainer = infoContainer;
        this.titleText = titleText;
        this.tagContainer = tagContainer;
        this.actionContainer = actionContainer;
        this.coverImage = coverImage;
        this.videoContainer = videoContainer;
        this.badgeContainer = badgeContainer;
    }

    /**
     * Leaves all ten view fields null until readFromJson or readField assigns them.
     */
    public FeedItemBinding2() {
        super((Object) null, null, 0);
    }

    /**
     * Assigns only the field whose id is i. Each id here must equal the id writeFields emits for
     * the same field, e.g. 3366 for titleBar and 25 for badgeContainer. Otherwise a written object
     * reads back into the wrong field.
     */
    protected final void readField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        boolean z;

        // z is false exactly when the current token is JSON null. In that case the field is set to
        // null instead of being read through its adapter.
        z = jsonReader.peek() != JsonToken.NULL;
        switch (i) {
            case 25:
                if (z) {
                    this.badgeContainer = (FrameLayout) gson.getAdapter(FrameLayout.class)
                            .read(jsonReader);
                } else {
                    // A JSON null clears the field rather than keeping its earlier value.
                    this.badgeContainer = null;
                    jsonReader.nextNull();
                }

                return;
            case 302:
                if (z) {
                    this.tagContainer = (FrameLayout) gson.getAdapter(FrameLayout.class)
                            .read(jsonReader);
                } else {
                    this.tagContainer = null;
                    jsonReader.nextNull();
                }

                return;
            case 1313:
                if (z) {
                    this.videoContainer = (RoundCornerFrameLayout) gson.getAdapter(RoundCornerFrameLayout.class)
                            .read(jsonReader);
                } else {
                    this.videoContainer = null;
                    jsonReader.nextNull();
                }

                return;
            case 2732:
                if (z) {
                    this.titleText = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                } else {
                    this.titleText = null;
                    jsonReader.nextNull();
                }

                return;
            case 3366:
                if (z) {
                    this.titleBar = (LinearLayout) gson.getAdapter(LinearLayout.class)
                            .read(jsonReader);
                } else {
                    this.titleBar = null;
                    jsonReader.nextNull();
                }

                return;
            case 3749:
                if (z) {
                    this.divider = (View) gson.getAdapter(View.class).read(jsonReader);
                } else {
                    this.divider = null;
                    jsonReader.nextNull();
                }

                return;
            case 4040:
                if (z) {
                    this.infoContainer = (LinearLayout) gson.getAdapter(LinearLayout.class)
                            .read(jsonReader);
                } else {
                    this.infoContainer = null;
                    jsonReader.nextNull();
                }

                return;
            case 4381:
                if (z) {
                    this.coverContainer = (FrameLayout) gson.getAdapter(FrameLayout.class)
                            .read(jsonReader);
                } else {
                    this.coverContainer = null;
                    jsonReader.nextNull();
                }

                return;
            case 4561:
                if (z) {
                    this.coverImage = (RatioImageView) gson.getAdapter(RatioImageView.class)
                            .read(jsonReader);
                } else {
                    this.coverImage = null;
                    jsonReader.nextNull();
                }

                return;
            case 4780:
                if (z) {
                    this.actionContainer = (FrameLayout) gson.getAdapter(FrameLayout.class)
                            .read(jsonReader);
                } else {
                    this.actionContainer = null;
                    jsonReader.nextNull();
                }

                return;
            // Any other id is skipped: the superclass writes no fields.
            default:
                jsonReader.skipValue();

                return;
        }
    }

    /**
     * Reads every pair of one object and dispatches each to readField by the id that
     * fieldIndexReader yields. Fields whose ids are absent keep their current values. Pair order
     * does not matter, since dispatch is by id.
     */
    public final void readFromJson(Gson gson, JsonReader jsonReader,
        proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            readField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
        }

        jsonReader.endObject();
    }

    /**
     * writeFields neither opens nor closes the object, so this method wraps it to produce one
     * complete object.
     */
    public final void writeToJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Writes this object's fields, but doesn't start or end a JSON object's curly
     * braces. Useful for combining JSON objects.
     */
    protected final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        // A null field passes this identity test, so its id is still written, followed by whatever
        // the adapter writes for null. Each id is written before its value.
        if ((Object) this != this.titleBar) {
            nameWriter.writeName(jsonWriter, 3366);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.titleBar).write(jsonWriter, this.titleBar);
        }

        // Write order differs from readField's case order. This is harmless because reading
        // dispatches by id, not by position.
        if ((Object) this != this.coverContainer) {
            nameWriter.writeName(jsonWriter, 4381);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.coverContainer)
                .write(jsonWriter, this.coverContainer);
        }

        if ((Object) this != this.divider) {
            nameWriter.writeName(jsonWriter, 3749);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.class, this.divider).write(jsonWriter, this.divider);
        }

        if ((Object) this != this.infoContainer) {
            nameWriter.writeName(jsonWriter, 4040);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.infoContainer)
                .write(jsonWriter, this.infoContainer);
        }

        if ((Object) this != this.titleText) {
            nameWriter.writeName(jsonWriter, 2732);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.titleText).write(jsonWriter, this.titleText);
        }

        if ((Object) this != this.tagContainer) {
            nameWriter.writeName(jsonWriter, 302);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.tagContainer)
                .write(jsonWriter, this.tagContainer);
        }

        if ((Object) this != this.actionContainer) {
            nameWriter.writeName(jsonWriter, 4780);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.actionContainer)
                .write(jsonWriter, this.actionContainer);
        }

        if ((Object) this != this.coverImage) {
            nameWriter.writeName(jsonWriter, 4561);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RatioImageView.class, this.coverImage)
                .write(jsonWriter, this.coverImage);
        }

        if ((Object) this != this.videoContainer) {
            nameWriter.writeName(jsonWriter, 1313);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundCornerFrameLayout.class, this.videoContainer)
                .write(jsonWriter, this.videoContainer);
        }

        if ((Object) this != this.badgeContainer) {
            nameWriter.writeName(jsonWriter, 25);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.badgeContainer)
                .write(jsonWriter, this.badgeContainer);
        }

    }
}
