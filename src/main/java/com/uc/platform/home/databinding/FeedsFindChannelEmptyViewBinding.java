/*
 * Holds five child views and a presenter for a data-bound layout, and moves them to and from JSON
 * through Gson. writeJsonFields wraps writeJsonBody in an object that emits each field under a
 * numeric index through the name writer. readJsonFields walks an object, turns each name into an
 * index and passes it to readJsonField, which assigns the matching field. Both directions share
 * one index table, so changing a case on one side needs the same change on the other.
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

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.presenter.FeedsPresenter;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class FeedsFindChannelEmptyViewBinding extends ViewDataBinding {
    /**
     * Set only through the abstract setPresenter; it is also serialized under index 2427.
     */
    @Bindable
    protected FeedsPresenter presenter;
    @NonNull
    public TextView descriptionText;
    @NonNull
    public TextView actionText;
    @NonNull
    public ImageView iconView;
    @NonNull
    public ConstraintLayout container;
    @NonNull
    public FakeBoldTextView titleView;

    public abstract void setPresenter(@Nullable FeedsPresenter feedsPresenter);

    /**
     * The _localFieldCount argument is not forwarded: super always receives 0. Each child view is
     * stored as given.
     */
    protected FeedsFindChannelEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount, FakeBoldTextView titleView, ConstraintLayout container, ImageView iconView, TextView actionText, TextView descriptionText) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.container = container;
        this.iconView = iconView;
        this.actionText = actionText;
        this.descriptionText = descriptionText;
    }

    // Reads one field selected by its numeric index.
    protected final void readJsonField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        // The token is peeked before the switch so every case can tell an explicit JSON null from
        // a value without consuming anything first.
        boolean z2 = jsonReader.peek() != JsonToken.NULL;
        // Indices must match writeJsonBody. The same field name can carry different indices in
        // different classes: iconView is 3681 here but 1103 in FeedsCommonLoadingViewBinding.
        switch (i) {
            case 3681:
                if (!z2) {
                    this.iconView = null;
                    // nextNull consumes the null token; without it the reader would stay on the
                    // same value and the next name read would fail.
                    jsonReader.nextNull();
                } else {
                    // The value is decoded by whatever adapter the Gson instance holds for
                    // ImageView; the same pattern applies to each case below with its own declared
                    // type.
                    this.iconView = (ImageView) gson.getAdapter(ImageView.class).read(jsonReader);
                }
                return;
            case 2427:
                if (!z2) {
                    this.presenter = null;
                    jsonReader.nextNull();
                } else {
                    this.presenter = (FeedsPresenter) gson.getAdapter(FeedsPresenter.class).read(jsonReader);
                }
                return;
            case 896:
                if (!z2) {
                    this.container = null;
                    jsonReader.nextNull();
                } else {
                    this.container = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(jsonReader);
                }
                return;
            case 2109:
                if (!z2) {
                    this.titleView = null;
                    jsonReader.nextNull();
                } else {
                    this.titleView = (FakeBoldTextView) gson.getAdapter(FakeBoldTextView.class).read(jsonReader);
                }
                return;
            case 1942:
                if (!z2) {
                    this.descriptionText = null;
                    jsonReader.nextNull();
                } else {
                    this.descriptionText = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                }
                return;
            case 3747:
                if (!z2) {
                    this.actionText = null;
                    jsonReader.nextNull();
                } else {
                    this.actionText = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                }
                return;
            // Any other id is skipped: the superclass writes no fields.
            default:
                jsonReader.skipValue();
                return;
        }
    }

    /**
     * Expects the reader to sit at the start of an object and leaves it just past the end. A name
     * that repeats overwrites the earlier value, since each case simply assigns. For example, a
     * name that maps to 2109 with a null value sets titleView to null.
     */
    public final void readJsonFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The index reader maps the next name to an index, and readJsonField then consumes
            // exactly one value, keeping the reader aligned for hasNext.
            readJsonField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    /**
     * Produces one JSON object; writeJsonBody supplies only name/value pairs and must run between
     * beginObject and endObject.
     */
    public final void writeJsonFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        writeJsonBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    // Fields are written under numeric indices.
    protected final void writeJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        // A field is written unless it refers to this binding object itself. A null field still
        // gets its name written and is passed to the adapter.
        if ((Object) this != this.titleView) {
            nameWriter.writeName(jsonWriter, 2109);
            FakeBoldTextView fakeBoldTextView = this.titleView;
            // The adapter is chosen from the Gson instance, the declared class and the current
            // value together.
            _GsonUtil.getTypeAdapter(gson, FakeBoldTextView.class, fakeBoldTextView).write(jsonWriter, fakeBoldTextView);
        }
        if ((Object) this != this.container) {
            nameWriter.writeName(jsonWriter, 896);
            ConstraintLayout constraintLayout = this.container;
            _GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, constraintLayout).write(jsonWriter, constraintLayout);
        }
        if ((Object) this != this.iconView) {
            nameWriter.writeName(jsonWriter, 3681);
            ImageView imageView = this.iconView;
            _GsonUtil.getTypeAdapter(gson, ImageView.class, imageView).write(jsonWriter, imageView);
        }
        if ((Object) this != this.actionText) {
            nameWriter.writeName(jsonWriter, 3747);
            TextView textView = this.actionText;
            _GsonUtil.getTypeAdapter(gson, TextView.class, textView).write(jsonWriter, textView);
        }
        if ((Object) this != this.descriptionText) {
            nameWriter.writeName(jsonWriter, 1942);
            TextView textView2 = this.descriptionText;
            _GsonUtil.getTypeAdapter(gson, TextView.class, textView2).write(jsonWriter, textView2);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(jsonWriter, 2427);
            FeedsPresenter feedsPresenter = this.presenter;
            _GsonUtil.getTypeAdapter(gson, FeedsPresenter.class, feedsPresenter).write(jsonWriter, feedsPresenter);
        }
    }
    
    /**
     * Builds a binding with no component and no root view. The view fields and the presenter stay
     * null until readJsonFields assigns them.
     */
    public FeedsFindChannelEmptyViewBinding() {
        super((Object) null, null, 0);
    }
}
