/*
 * Holds the home screen's feeds linear layout, a nested navigator binding and a ViewPager2, plus a
 * bindable feeds presenter, and converts them to and from a JSON object. toJsonFeeds opens the
 * object and lets toJsonFeedsBody write each field under a numeric id. fromJsonFeeds loops over
 * the object's names, turns each into an id with the field-index reader and lets
 * fromJsonFeedsField assign the matching field. Reader and writer must agree on every id, and the
 * presenter uses the same id as the presenter in the topic square binding.
 */
package com.uc.platform.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.presenter.FeedsPresenter;
import com.uc.platform.home.feeds.ui.FeedsLinerLayout;

import java.io.IOException;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    @Bindable
    protected FeedsPresenter mPresenter;
    @NonNull
    public FeedsLinerLayout linerLayout;
    @NonNull
    public HomeNavigatorBinding navigator;
    @NonNull
    public ViewPager2 pager;

    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FeedsLinerLayout linerLayout, HomeNavigatorBinding navigator, ViewPager2 pager) {
        // Always registers one local field, whatever _localFieldCount is.
        // FragmentHomeBindingImpl.onFieldChange treats local field 0 as the navigator.
        super(_bindingComponent, _root, 1);
        this.linerLayout = linerLayout;
        this.navigator = navigator;
        // Registers the navigator as a contained binding of this one. It runs after the
        // assignment, so the registered child is the same object that is stored in the field.
        setContainedBinding(this.navigator);
        this.pager = pager;
    }

    public FragmentHomeBinding() {
        // Passes no component and no root, so every field stays null until JSON reading or a
        // subclass sets it.
        super((Object) null, null, 0);
    }

    public abstract void setPresenter(@Nullable FeedsPresenter Presenter);

    // Reads a single field of this binding, selected by its JSON field index.
    protected final void fromJsonFeedsField(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        int notNull;
        // The token is only peeked here, so each branch below can either read a value or consume a
        // null.
        if (reader.peek() != JsonToken.NULL) {
            notNull = 1;
        } else {
            notNull = 0;
        }
        // Dispatch by id: 496 is linerLayout, 945 is navigator, 1452 is pager and 2427 is
        // mPresenter, and any other id has its value skipped. For example, id 945 followed by a
        // null token sets navigator to null and consumes that token.
        if (fieldIndex != 496) {
            if (fieldIndex != 945) {
                if (fieldIndex != 1452) {
                    if (fieldIndex != 2427) {
                        reader.skipValue();
                        return;
                    }
                    if (notNull != 0) {
                        mPresenter = (FeedsPresenter) gson.getAdapter(FeedsPresenter.class).read(reader);
                        return;
                    }
                    mPresenter = null;
                    // nextNull consumes the null that peek saw, which keeps the reader aligned for
                    // the next name.
                    reader.nextNull();
                    return;
                }
                if (notNull != 0) {
                    pager = (ViewPager2) gson.getAdapter(ViewPager2.class).read(reader);
                    return;
                }
                pager = null;
                reader.nextNull();
                return;
            }
            if (notNull != 0) {
                navigator = (HomeNavigatorBinding) gson.getAdapter(HomeNavigatorBinding.class).read(reader);
                return;
            }
            navigator = null;
            reader.nextNull();
            return;
        }
        if (notNull != 0) {
            linerLayout = (FeedsLinerLayout) gson.getAdapter(FeedsLinerLayout.class).read(reader);
            return;
        }
        linerLayout = null;
        reader.nextNull();
    }

    public final void toJsonFeeds(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter)
            throws IOException {
        writer.beginObject();
        toJsonFeedsBody(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    // Writes this binding's fields, without the enclosing object.
    protected final void toJsonFeedsBody(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter)
            throws IOException {
        // Fields are written in the order linerLayout, navigator, pager, presenter. The reader
        // matches fields by id, so this order changes only the text produced. The this-check never
        // fails for these fields, so null values are written as well.
        if ((Object) this != this.linerLayout) {
            fieldNameWriter.writeName(writer, 496);
            Class<FeedsLinerLayout> type = FeedsLinerLayout.class;
            FeedsLinerLayout linerLayout = this.linerLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, linerLayout).write(writer, linerLayout);
        }
        if ((Object) this != this.navigator) {
            fieldNameWriter.writeName(writer, 945);
            Class<HomeNavigatorBinding> type = HomeNavigatorBinding.class;
            HomeNavigatorBinding navigator = this.navigator;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, navigator).write(writer, navigator);
        }
        if ((Object) this != this.pager) {
            fieldNameWriter.writeName(writer, 1452);
            Class<ViewPager2> type = ViewPager2.class;
            ViewPager2 pager = this.pager;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, pager).write(writer, pager);
        }
        if ((Object) this != this.mPresenter) {
            fieldNameWriter.writeName(writer, 2427);
            Class<FeedsPresenter> type = FeedsPresenter.class;
            FeedsPresenter presenter = this.mPresenter;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, presenter).write(writer, presenter);
        }
    }

    /**
     * Names absent from the JSON leave their fields unchanged. Each call to fromJsonFeedsField
     * must consume exactly one value, or the next nextFieldIndex call would read from the wrong
     * place.
     */
    public final void fromJsonFeeds(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonFeedsField(gson, reader, fieldIndexReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }
}
