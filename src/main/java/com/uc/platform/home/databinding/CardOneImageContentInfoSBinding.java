/*
 * Declares the binding for the card_one_image_content_info_s layout: a rounded card root, its
 * image, and three bindable variables (presenter, article and index). A subclass supplies the
 * abstract setters and applies the variables to the views. inflate asks the data binding runtime
 * to build an instance from the layout resource. writeFields and readFields turn the five fields
 * into one JSON object and back, naming each field by a numeric id. writeFieldsBody and readField
 * cover a single field each, so a subclass can embed them in its own object.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * The view fields are kept non-final because readField can reassign them. The variables are
 * protected for use by the subclass's setters and click handler.
 */
public abstract class CardOneImageContentInfoSBinding extends ViewDataBinding {
    // views
        @NonNull
        public com.uc.platform.home.ui.RoundConstraintLayout cardLayout;
        /**
         * The layout's image view; readField may replace it or set it to null.
         */
        @NonNull
        public android.widget.ImageView image;
    // variables
    @Bindable
    protected com.uc.platform.home.feeds.presenter.FeedsChannelPresenter mPresenter;
    /**
     * Assigned only by the abstract setters' implementations or by readField.
     */
    @Bindable
    protected com.uc.platform.home.feeds.data.bean.Article mItem;
    @Bindable
    protected java.lang.Integer mIndex;

    /**
     * Whatever count the caller passes, the base binding is given 0 observable local fields.
     */
    protected CardOneImageContentInfoSBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.uc.platform.home.ui.RoundConstraintLayout cardLayout
        , android.widget.ImageView image
    ) {
        super(_bindingComponent, _root, 0);
        this.cardLayout = cardLayout;
        this.image = image;
    }

    /**
     * An instance made this way has no root view, and both view fields are null until readFields
     * sets them.
     */
    public CardOneImageContentInfoSBinding() {
        super((Object) null, null, 0);
    }

    //setters
    public abstract void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter);
    /**
     * Implementations store the value, set a dirty bit and request a rebind; the views are
     * untouched until bindings execute.
     */
    public abstract void setItem(@Nullable com.uc.platform.home.feeds.data.bean.Article Item);
    public abstract void setIndex(@Nullable java.lang.Integer Index);
    /**
     * Inflates the layout, attaching it to root when attachToRoot is set.
     */
    @NonNull
    public static CardOneImageContentInfoSBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the globally registered component, which may be null. The cast
        // is valid because the layout resource determines the binding class the runtime creates.
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (CardOneImageContentInfoSBinding) ViewDataBinding.inflateInternal(inflater, R.layout.card_one_image_content_info_s, root, attachToRoot, defaultComponent);
    }

    /**
     * Puts writeFieldsBody inside a fresh JSON object; subclasses with extra fields call
     * writeFieldsBody within their own object.
     */
    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        writeFieldsBody(gson, writer, nameWriter);
        writer.endObject();
    }

    protected final void writeFieldsBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {

        // Comparing with this lets a null field through, so null views are written too rather than
        // omitted.
        if (this != (Object) cardLayout) {

            // The card's id here is 3544, and readField's matching case must use the same number
            // for the value to land back in cardLayout.
            nameWriter.writeName(writer, 3544);

            Class fieldAdapterClass = com.uc.platform.home.ui.RoundConstraintLayout.class;
            com.uc.platform.home.ui.RoundConstraintLayout lateGetterCardLayout = cardLayout;
            // The adapter is looked up from both the declared class and the value being written.
            TypeAdapter fieldTypeAdapter = _GsonUtil.getTypeAdapter(
                    gson,
                    fieldAdapterClass,
                    lateGetterCardLayout);
            fieldTypeAdapter.write(writer, lateGetterCardLayout);

        }


        if (this != (Object) image) {

            nameWriter.writeName(writer, 3840);

            Class fieldAdapterClass = android.widget.ImageView.class;
            android.widget.ImageView lateGetterImage = image;
            TypeAdapter fieldTypeAdapter = _GsonUtil.getTypeAdapter(
                    gson,
                    fieldAdapterClass,
                    lateGetterImage);
            fieldTypeAdapter.write(writer, lateGetterImage);

        }


        // Presenter, item and index are written after the views in a fixed order. The reader does
        // not depend on that order, since it dispatches on each id.
        if (this != (Object) mPresenter) {

            nameWriter.writeName(writer, 2427);

            Class fieldAdapterClass = com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class;
            com.uc.platform.home.feeds.presenter.FeedsChannelPresenter lateGetterPresenter = mPresenter;
            TypeAdapter fieldTypeAdapter = _GsonUtil.getTypeAdapter(
                    gson,
                    fieldAdapterClass,
                    lateGetterPresenter);
            fieldTypeAdapter.write(writer, lateGetterPresenter);

        }


        if (this != (Object) mItem) {

            nameWriter.writeName(writer, 3553);

            Class fieldAdapterClass = com.uc.platform.home.feeds.data.bean.Article.class;
            com.uc.platform.home.feeds.data.bean.Article lateGetterItem = mItem;
            TypeAdapter fieldTypeAdapter = _GsonUtil.getTypeAdapter(
                    gson,
                    fieldAdapterClass,
                    lateGetterItem);
            fieldTypeAdapter.write(writer, lateGetterItem);

        }


        if (this != (Object) mIndex) {

            nameWriter.writeName(writer, 1662);

            Class fieldAdapterClass = java.lang.Integer.class;
            java.lang.Integer lateGetterIndex = mIndex;
            TypeAdapter fieldTypeAdapter = _GsonUtil.getTypeAdapter(
                    gson,
                    fieldAdapterClass,
                    lateGetterIndex);
            fieldTypeAdapter.write(writer, lateGetterIndex);

        }

        }

    /**
     * The reader must be at the start of an object. Each property name is mapped to an id and
     * passed to readField until the object ends. Fields missing from the JSON keep their previous
     * values.
     */
    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIdReader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
        int fieldId = fieldIdReader.nextFieldIndex(reader);

        readField(gson, reader, fieldId);

        }
          reader.endObject();
        }

    protected final void readField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        // One peek before the switch lets each case distinguish a JSON null from a value without
        // consuming anything.
        boolean fieldNotNull = reader.peek() != JsonToken.NULL;

        switch (fieldId) {
        case 3544: {
            if (fieldNotNull) {

                com.uc.platform.home.ui.RoundConstraintLayout typedLateGetterCardLayout = (com.uc.platform.home.ui.RoundConstraintLayout) gson.getAdapter(com.uc.platform.home.ui.RoundConstraintLayout.class).read(reader);
                cardLayout = typedLateGetterCardLayout;
                break;
            }

            // The null token still has to be consumed with nextNull, or the loop in readFields
            // would meet it where a name is expected.
            cardLayout = null;
            reader.nextNull();
            break;
        }
        case 3840: {
            if (fieldNotNull) {

                android.widget.ImageView typedLateGetterImage = (android.widget.ImageView) gson.getAdapter(android.widget.ImageView.class).read(reader);
                image = typedLateGetterImage;
                break;
            }

            image = null;
            reader.nextNull();
            break;
        }
        case 2427: {
            if (fieldNotNull) {

                com.uc.platform.home.feeds.presenter.FeedsChannelPresenter typedLateGetterPresenter = (com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) gson.getAdapter(com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class).read(reader);
                mPresenter = typedLateGetterPresenter;
                break;
            }

            mPresenter = null;
            reader.nextNull();
            break;
        }
        case 3553: {
            if (fieldNotNull) {

                com.uc.platform.home.feeds.data.bean.Article typedLateGetterItem = (com.uc.platform.home.feeds.data.bean.Article) gson.getAdapter(com.uc.platform.home.feeds.data.bean.Article.class).read(reader);
                mItem = typedLateGetterItem;
                break;
            }

            mItem = null;
            reader.nextNull();
            break;
        }
        case 1662: {
            if (fieldNotNull) {

                java.lang.Integer typedLateGetterIndex = (java.lang.Integer) gson.getAdapter(java.lang.Integer.class).read(reader);
                mIndex = typedLateGetterIndex;
                break;
            }

            mIndex = null;
            reader.nextNull();
            break;
        }

        // Any unrecognized id has its entire value skipped, nested structures included, so unknown
        // properties are tolerated.
        default: {
        reader.skipValue();
                 break;
        }
        }
    }
}
