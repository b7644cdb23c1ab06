/*
 * Declares the data-binding holder for a feeds channel layout and adds a Gson-based JSON round
 * trip over four fields: its LinearLayout, RecyclerView and PullToRefreshLayout plus the bindable
 * presenter. readFeedsChannelJson walks one JSON object, turns each name into a numeric id with
 * the name reader and hands it to readFeedsChannelJsonField. writeFeedsChannelJson wraps
 * writeFeedsChannelJsonFields in an object. Ids map to the same fields in both directions: 1517
 * recyclerView, 2427 presenter, 3833 channelLayout, 4062 refreshLayout.
 */
package com.uc.platform.home.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.base.PullToRefreshLayout;

import java.io.IOException;

public abstract class FeedsChannelBinding extends androidx.databinding.ViewDataBinding  {
    
    /**
     * Leaves every field null with no root view; fields are filled only by a subclass or by
     * readFeedsChannelJson.
     */
    public FeedsChannelBinding()
    {
        super((Object) null, null, 0);
    }

    // variables
    @androidx.databinding.Bindable
    protected com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter;
    @androidx.annotation.NonNull
    public android.widget.LinearLayout channelLayout;
    @androidx.annotation.NonNull
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public com.uc.platform.home.ui.base.PullToRefreshLayout refreshLayout;

    /**
     * Stores the views found in the layout and passes a fixed local field count of 0 to the
     * superclass, regardless of _localFieldCount.
     */
    protected FeedsChannelBinding(java.lang.Object _bindingComponent,android.view.View _root,int _localFieldCount
        , android.widget.LinearLayout channelLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.uc.platform.home.ui.base.PullToRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, 0);
        this.channelLayout = channelLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * A subclass applies the presenter to the layout; null is accepted.
     */
    public abstract void setPresenter(@androidx.annotation.Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter);

    /**
     * Consumes exactly one value for a field whose name was already read. A JSON null clears the
     * field via nextNull, anything else is decoded with Gson's adapter for the field's type, and
     * an unknown id is skipped. For example, id 4062 with a null value sets refreshLayout to null
     * and advances past the null token.
     */
    protected final void readFeedsChannelJsonField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        int hasValue;
        if (reader.peek() != JsonToken.NULL) {
            hasValue = 1;
        } else {
            hasValue = 0;
        }
        if (fieldId != 1517) {
            if (fieldId != 2427) {
                if (fieldId != 3833) {
                    if (fieldId != 4062) {
                        // Skipping keeps the reader on a name boundary, so the loop in
                        // readFeedsChannelJson can continue with the next field.
                        reader.skipValue();
                        return;
                    }
                    if (hasValue != 0) {
                        refreshLayout = (PullToRefreshLayout) gson.getAdapter(PullToRefreshLayout.class).read(reader);
                        return;
                    }
                    refreshLayout = null;
                    reader.nextNull();
                    return;
                }
                if (hasValue != 0) {
                    channelLayout = (LinearLayout) gson.getAdapter(LinearLayout.class).read(reader);
                    return;
                }
                channelLayout = null;
                reader.nextNull();
                return;
            }
            if (hasValue != 0) {
                presenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(reader);
                return;
            }
            presenter = null;
            reader.nextNull();
            return;
        }
        if (hasValue != 0) {
            recyclerView = (RecyclerView) gson.getAdapter(RecyclerView.class).read(reader);
            return;
        }
        recyclerView = null;
        reader.nextNull();
    }

    /**
     * Requires the reader at an object start. Fields can come in any order, missing ones keep
     * their prior values, and a repeated one takes the last value.
     */
    public final void readFeedsChannelJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readFeedsChannelJsonField(gson, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    /**
     * Subclasses can call writeFeedsChannelJsonFields directly to place these fields inside an
     * object they open themselves.
     */
    public final void writeFeedsChannelJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        writeFeedsChannelJsonFields(gson, writer, nameWriter);
        writer.endObject();
    }

    // Writes the fields without the enclosing object; field names are written by numeric id.
    protected final void writeFeedsChannelJsonFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // Passes for null too, because only a reference to the binding itself fails, so every
        // field, null or not, gets a name and a value. The order is 3833, 1517, 4062, 2427, and
        // reading does not depend on it.
        if ((Object) this != this.channelLayout) {
            nameWriter.writeName(writer, 3833);
            Class<LinearLayout> type = LinearLayout.class;
            LinearLayout channelLayout = this.channelLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, channelLayout).write(writer, channelLayout);
        }
        if ((Object) this != this.recyclerView) {
            nameWriter.writeName(writer, 1517);
            Class<RecyclerView> type = RecyclerView.class;
            RecyclerView recyclerView = this.recyclerView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, recyclerView).write(writer, recyclerView);
        }
        if ((Object) this != this.refreshLayout) {
            nameWriter.writeName(writer, 4062);
            Class<PullToRefreshLayout> type = PullToRefreshLayout.class;
            PullToRefreshLayout refreshLayout = this.refreshLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, refreshLayout).write(writer, refreshLayout);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(writer, 2427);
            Class<FeedsChannelPresenter> type = FeedsChannelPresenter.class;
            FeedsChannelPresenter presenter = this.presenter;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, presenter).write(writer, presenter);
        }
    }
}
