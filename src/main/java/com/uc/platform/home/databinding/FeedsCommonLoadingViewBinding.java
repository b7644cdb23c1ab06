/*
 * Holds the presenter, an empty-state flag and five views that a feed loading binding shares, and
 * converts them to and from JSON by numeric field index. Subclasses implement the two setters and
 * call writeJsonBody and readJsonField from their own JSON methods, adding their private fields
 * around them. writeJsonBody writes each field that does not point at this binding. readJsonField
 * restores one index at a time and skips any index it does not know. writeJsonFields and
 * readJsonFields wrap those two in a single JSON object when no subclass fields are involved.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Shared base for feed bindings with a presenter, an empty-state flag and five views. Subclasses
 * supply the setters and write their own fields around writeJsonBody.
 */
public abstract class FeedsCommonLoadingViewBinding extends ViewDataBinding {
    /**
     * Readers here assign it directly; display code sets it through setPresenter.
     */
    @Bindable
    protected FeedsChannelPresenter presenter;
    /**
     * Nullable. writeJsonBody writes null as JSON null, and readJsonField reads a JSON null back
     * as null.
     */
    @Bindable
    protected Boolean showEmpty;
    @NonNull
    public LottieAnimationView lottieView;
    @NonNull
    public ImageView iconView;
    @NonNull
    public TextView titleView;
    @NonNull
    public TextView subtitleView;
    @NonNull
    public ConstraintLayout rootLayout;

    /**
     * The base class never calls these. It assigns presenter and showEmpty directly only when
     * reading JSON, so a subclass that tracks dirty bits sees changes only through these setters.
     */
    public abstract void setPresenter(@Nullable FeedsChannelPresenter feedsChannelPresenter);

    public abstract void setShowEmpty(@Nullable Boolean bool);

    /**
     * Argument order matters: the first TextView becomes titleView and the second becomes
     * subtitleView. Swapping them at a call site swaps the views without any error.
     */
    protected FeedsCommonLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView iconView, LottieAnimationView lottieView, TextView titleView, TextView subtitleView) {
        // The int argument is ignored; 0 is always passed up.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.lottieView = lottieView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    // Reads one field selected by its numeric index.
    protected final void readJsonField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        // Checked once before dispatch. A JSON null sets the selected field to null instead of
        // going through its adapter.
        boolean z2 = jsonReader.peek() != JsonToken.NULL;
        // Each index here must match the one writeJsonBody uses for the same field. If a number
        // changes, older data falls through to the default branch.
        switch (i) {
            case 3508:
                // Example: for index 3508 a non-null token is read as a TextView through Gson's
                // adapter. A null token stores null and is consumed with nextNull, so the reader
                // stays aligned.
                if (!z2) {
                    this.subtitleView = null;
                    jsonReader.nextNull();
                } else {
                    this.subtitleView = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                }
                return;
            case 360:
                if (!z2) {
                    this.lottieView = null;
                    jsonReader.nextNull();
                } else {
                    this.lottieView = (LottieAnimationView) gson.getAdapter(LottieAnimationView.class).read(jsonReader);
                }
                return;
            case 3008:
                if (!z2) {
                    this.rootLayout = null;
                    jsonReader.nextNull();
                } else {
                    this.rootLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(jsonReader);
                }
                return;
            case 1282:
                if (!z2) {
                    this.titleView = null;
                    jsonReader.nextNull();
                } else {
                    this.titleView = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                }
                return;
            // Assigned directly instead of through setPresenter, so no dirty bit is set and no
            // rebind is requested.
            case 2427:
                if (!z2) {
                    this.presenter = null;
                    jsonReader.nextNull();
                } else {
                    this.presenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
                }
                return;
            case 1103:
                if (!z2) {
                    this.iconView = null;
                    jsonReader.nextNull();
                } else {
                    this.iconView = (ImageView) gson.getAdapter(ImageView.class).read(jsonReader);
                }
                return;
            // Like the presenter, showEmpty bypasses setShowEmpty, so the views do not reflect the
            // restored value until something else triggers a rebind.
            case 4742:
                if (!z2) {
                    this.showEmpty = null;
                    jsonReader.nextNull();
                } else {
                    this.showEmpty = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                }
                return;
            // Any other id is skipped: the superclass writes no fields.
            default:
                jsonReader.skipValue();
                return;
        }
    }

    public final void readJsonFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        // Expects a JSON object; any other token makes beginObject throw.
        jsonReader.beginObject();
        // Entries are dispatched by index, so input order does not matter. A repeated index keeps
        // the last value.
        while (jsonReader.hasNext()) {
            readJsonField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    public final void writeJsonFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // This class's fields are written first, then the superclass fields, all inside the same
        // object.
        writeJsonBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    // Fields are written under numeric indices.
    protected final void writeJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        // A null view is not identical to this, so it passes the guard and is still written.
        if ((Object) this != this.rootLayout) {
            nameWriter.writeName(jsonWriter, 3008);
            ConstraintLayout constraintLayout = this.rootLayout;
            _GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, constraintLayout).write(jsonWriter, constraintLayout);
        }
        if ((Object) this != this.iconView) {
            nameWriter.writeName(jsonWriter, 1103);
            ImageView imageView = this.iconView;
            _GsonUtil.getTypeAdapter(gson, ImageView.class, imageView).write(jsonWriter, imageView);
        }
        if ((Object) this != this.lottieView) {
            nameWriter.writeName(jsonWriter, 360);
            LottieAnimationView lottieAnimationView = this.lottieView;
            _GsonUtil.getTypeAdapter(gson, LottieAnimationView.class, lottieAnimationView).write(jsonWriter, lottieAnimationView);
        }
        if ((Object) this != this.titleView) {
            nameWriter.writeName(jsonWriter, 1282);
            TextView textView = this.titleView;
            _GsonUtil.getTypeAdapter(gson, TextView.class, textView).write(jsonWriter, textView);
        }
        if ((Object) this != this.subtitleView) {
            nameWriter.writeName(jsonWriter, 3508);
            TextView textView2 = this.subtitleView;
            _GsonUtil.getTypeAdapter(gson, TextView.class, textView2).write(jsonWriter, textView2);
        }
        if ((Object) this != this.showEmpty) {
            nameWriter.writeName(jsonWriter, 4742);
            Boolean bool = this.showEmpty;
            // showEmpty is written directly as a JSON boolean or null, not through an adapter.
            // readJsonField reads it back with the Boolean adapter.
            jsonWriter.value(bool);
        }
        if ((Object) this != this.presenter) {
            // Index 2427 is also the presenter index in FeedsFindChannelEmptyViewBinding.
            nameWriter.writeName(jsonWriter, 2427);
            FeedsChannelPresenter feedsChannelPresenter = this.presenter;
            _GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, feedsChannelPresenter).write(jsonWriter, feedsChannelPresenter);
        }
    }
    
    /**
     * Passes a null root, so all five view fields and both bindable fields stay null until
     * readJsonField fills them.
     */
    public FeedsCommonLoadingViewBinding() {
        super((Object) null, null, 0);
    }
}
