/*
 * Holds the views of the feed web-view layout as public fields and moves them to and from JSON
 * with Gson. Reading runs through readFromJson, which opens one object and turns each member name
 * into an int id, and then readField, which picks the field by id and reads it with Gson's adapter
 * for that field's view type. Writing runs through writeToJson, which opens the object, and then
 * writeFields, which emits each field as its id followed by its value. videoHeader has no id and
 * is part of neither direction.
 */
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
public abstract class ActivityFeedWebviewBinding extends ViewDataBinding {
    /**
     * JSON id 3366; ActivityFeedWebviewBindingImpl fills it from binding slot 1, the
     * contentContainer view.
     */
    @NonNull
    public LinearLayout mainView;
    /**
     * JSON id 4381; filled from slot 5, the danmakuInputContainer view.
     */
    @NonNull
    public FrameLayout danmakuBannerContainer;
    /**
     * JSON id 3749; filled from slot 6, the danmakuInputContainerDivider view.
     */
    @NonNull
    public View danmakuBannerDivider;
    /**
     * JSON id 4040; filled from slot 3, the forwardLinkContainer view.
     */
    @NonNull
    public LinearLayout forwardLayout;
    /**
     * JSON id 2732; filled from slot 4, the forwardLinkText view.
     */
    @NonNull
    public TextView forwardTitle;
    /**
     * JSON id 302; filled from slot 7, the h5container view.
     */
    @NonNull
    public FrameLayout container;
    /**
     * JSON id 4780; filled from slot 8, the sharedImageContainer view.
     */
    @NonNull
    public FrameLayout transitionView;
    /**
     * JSON id 4561; filled from slot 9, the sharedImageView view.
     */
    @NonNull
    public RatioImageView sharedImage;
    /**
     * JSON id 1313; filled from slot 2, the videoContainer view.
     */
    @NonNull
    public RoundCornerFrameLayout videoContainer;
    /**
     * JSON id 25; filled from slot 10, the videoFullScreenContainer view.
     */
    @NonNull
    public FrameLayout layerContainer;
    /** The video page's header (video, danmaku input, forward link); the subclass sets it from its layout. */
    public View videoHeader;

    /**
     * The ten views are stored in parameter order, so a subclass must pass its binding slots in
     * this order rather than in slot order. localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ActivityFeedWebviewBinding(Object bindingComponent, View root, int localFieldCount,
        LinearLayout mainView, FrameLayout danmakuBannerContainer, View danmakuBannerDivider, LinearLayout forwardLayout,
        TextView forwardTitle, FrameLayout container, FrameLayout transitionView,
        RatioImageView sharedImage, RoundCornerFrameLayout videoContainer, FrameLayout layerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.mainView = mainView;
        this.danmakuBannerContainer = danmakuBannerContainer;
        this.danmakuBannerDivider = danmakuBannerDivider;
        this.forwardLayout = forwardLayout;
        this.forwardTitle = forwardTitle;
        this.container = container;
        this.transitionView = transitionView;
        this.sharedImage = sharedImage;
        this.videoContainer = videoContainer;
        this.layerContainer = layerContainer;
    }

    /**
     * Leaves all ten view fields null until readFromJson or readField assigns them.
     */
    public ActivityFeedWebviewBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Assigns only the field whose id is i. Each id here must equal the id writeFields emits for
     * the same field, e.g. 3366 for mainView and 25 for layerContainer. Otherwise a written object
     * reads back into the wrong field.
     */
    protected final void readField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        boolean z;

        // z is false exactly when the current token is JSON null. In that case the field is set to
        // null instead of being read through its adapter.
        z = jsonReader.peek() != JsonToken.NULL;
        // Example: i = 4561 with an object value reads it through Gson's RatioImageView adapter
        // into sharedImage. The same id with a null value sets sharedImage to null instead.
        switch (i) {
            case 25:
                if (z) {
                    // The adapter result is cast to the field type. Gson's FrameLayout adapter
                    // serves four fields here: ids 25, 302, 4381 and 4780.
                    this.layerContainer = (FrameLayout) gson.getAdapter(FrameLayout.class)
                            .read(jsonReader);
                } else {
                    // A JSON null clears the field rather than keeping its earlier value.
                    this.layerContainer = null;
                    // nextNull consumes the null token. Without it the reader would still sit on
                    // the value, and the next nextFieldIndex call would not find a name.
                    jsonReader.nextNull();
                }

                // Every branch returns after consuming exactly one value, which the loop in
                // readFromJson relies on.
                return;
            case 302:
                if (z) {
                    this.container = (FrameLayout) gson.getAdapter(FrameLayout.class)
                            .read(jsonReader);
                } else {
                    this.container = null;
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
                    this.forwardTitle = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                } else {
                    this.forwardTitle = null;
                    jsonReader.nextNull();
                }

                return;
            case 3366:
                if (z) {
                    this.mainView = (LinearLayout) gson.getAdapter(LinearLayout.class)
                            .read(jsonReader);
                } else {
                    this.mainView = null;
                    jsonReader.nextNull();
                }

                return;
            case 3749:
                if (z) {
                    this.danmakuBannerDivider = (View) gson.getAdapter(View.class).read(jsonReader);
                } else {
                    this.danmakuBannerDivider = null;
                    jsonReader.nextNull();
                }

                return;
            case 4040:
                if (z) {
                    this.forwardLayout = (LinearLayout) gson.getAdapter(LinearLayout.class)
                            .read(jsonReader);
                } else {
                    this.forwardLayout = null;
                    jsonReader.nextNull();
                }

                return;
            case 4381:
                if (z) {
                    this.danmakuBannerContainer = (FrameLayout) gson.getAdapter(FrameLayout.class)
                            .read(jsonReader);
                } else {
                    this.danmakuBannerContainer = null;
                    jsonReader.nextNull();
                }

                return;
            case 4561:
                if (z) {
                    this.sharedImage = (RatioImageView) gson.getAdapter(RatioImageView.class)
                            .read(jsonReader);
                } else {
                    this.sharedImage = null;
                    jsonReader.nextNull();
                }

                return;
            case 4780:
                if (z) {
                    this.transitionView = (FrameLayout) gson.getAdapter(FrameLayout.class)
                            .read(jsonReader);
                } else {
                    this.transitionView = null;
                    jsonReader.nextNull();
                }

                return;
            // Any other id is skipped: the superclass writes no fields.
            default:
                // skipValue consumes the whole value, including nested arrays and objects, so an
                // unknown id still leaves the reader at the next member.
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
        // The reader must be at an object's opening brace when this is called.
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            // Example: members with ids 25 and then 3366 set layerContainer and then mainView. A
            // member whose id matches no case is consumed and dropped.
            readField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
        }

        // Reached only when hasNext is false, which is after readField has consumed every member.
        jsonReader.endObject();
    }

    /**
     * writeFields neither opens nor closes the object, so this method wraps it to produce one
     * complete object.
     */
    public final void writeToJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        jsonWriter.beginObject();
        // Subclasses that add members of their own call writeFields between their own beginObject
        // and endObject instead, as ActivityFeedWebviewBindingImpl.writeJson does.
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
        if ((Object) this != this.mainView) {
            // Example: with mainView set, this emits id 3366 through nameWriter and then the
            // adapter's output for the LinearLayout.
            nameWriter.writeName(jsonWriter, 3366);
            // _GsonUtil.getTypeAdapter chooses the adapter from the declared class and the current
            // value.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.mainView).write(jsonWriter, this.mainView);
        }

        // Write order differs from readField's case order. This is harmless because reading
        // dispatches by id, not by position.
        if ((Object) this != this.danmakuBannerContainer) {
            nameWriter.writeName(jsonWriter, 4381);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.danmakuBannerContainer)
                .write(jsonWriter, this.danmakuBannerContainer);
        }

        if ((Object) this != this.danmakuBannerDivider) {
            nameWriter.writeName(jsonWriter, 3749);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.class, this.danmakuBannerDivider).write(jsonWriter, this.danmakuBannerDivider);
        }

        if ((Object) this != this.forwardLayout) {
            nameWriter.writeName(jsonWriter, 4040);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.forwardLayout)
                .write(jsonWriter, this.forwardLayout);
        }

        if ((Object) this != this.forwardTitle) {
            nameWriter.writeName(jsonWriter, 2732);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.forwardTitle).write(jsonWriter, this.forwardTitle);
        }

        if ((Object) this != this.container) {
            nameWriter.writeName(jsonWriter, 302);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.container)
                .write(jsonWriter, this.container);
        }

        if ((Object) this != this.transitionView) {
            nameWriter.writeName(jsonWriter, 4780);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.transitionView)
                .write(jsonWriter, this.transitionView);
        }

        if ((Object) this != this.sharedImage) {
            nameWriter.writeName(jsonWriter, 4561);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RatioImageView.class, this.sharedImage)
                .write(jsonWriter, this.sharedImage);
        }

        if ((Object) this != this.videoContainer) {
            nameWriter.writeName(jsonWriter, 1313);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundCornerFrameLayout.class, this.videoContainer)
                .write(jsonWriter, this.videoContainer);
        }

        if ((Object) this != this.layerContainer) {
            // layerContainer, id 25, ends the field list; nothing follows it, so the caller's
            // endObject closes the object right after.
            nameWriter.writeName(jsonWriter, 25);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.layerContainer)
                .write(jsonWriter, this.layerContainer);
        }

    }
}
