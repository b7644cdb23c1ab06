/*
 * Declares the data-binding holder for the feeds_banner_card layout and adds a Gson-based JSON
 * round trip over five fields: the three views plus the bindable item and ContentBinding. Reading
 * walks one JSON object. The name reader turns each name into a numeric id, and
 * readFeedsBannerCardJsonField uses that id to pick the field. Writing emits each field under its
 * id through the name writer. Ids map to the same fields in both directions (812 ContentBinding,
 * 1492 bannerRecyclerView, 1503 hotDiscussionLayout, 3008 rootLayout, 3553 item), so changing one
 * side means changing the other.
 */
package com.uc.platform.home.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.feeds.ui.card.factory.BannerCardFactory.BannerRecyclerView;

import java.io.IOException;

public abstract class FeedsBannerCardBinding extends androidx.databinding.ViewDataBinding  {
    
    /**
     * Builds a binding with no component, no root view and zero local fields, so every view and
     * variable field starts null until something sets it, for example readFeedsBannerCardJson.
     */
    public FeedsBannerCardBinding()
    {
        super((Object) null, null, 0);
    }

    // variables
    @androidx.databinding.Bindable
    protected com.uc.platform.home.feeds.data.bean.Special item;
    @androidx.databinding.Bindable
    protected androidx.databinding.ViewDataBinding ContentBinding;
    @androidx.annotation.NonNull
    public android.view.View hotDiscussionLayout;
    @androidx.annotation.NonNull
    public com.uc.platform.home.feeds.ui.card.factory.BannerCardFactory.BannerRecyclerView bannerRecyclerView;
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Stores the views found in the inflated layout; the superclass receives a local field count
     * of 1 regardless of _localFieldCount.
     */
    protected FeedsBannerCardBinding(java.lang.Object _bindingComponent,android.view.View _root,int _localFieldCount
        , android.view.View hotDiscussionLayout
        , com.uc.platform.home.feeds.ui.card.factory.BannerCardFactory.BannerRecyclerView bannerRecyclerView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        ) {
        super(_bindingComponent, _root, 1);
        this.hotDiscussionLayout = hotDiscussionLayout;
        this.bannerRecyclerView = bannerRecyclerView;
        this.rootLayout = rootLayout;
    }

    /**
     * A subclass applies the Special to the card; null is accepted.
     */
    public abstract void setItem(@androidx.annotation.Nullable com.uc.platform.home.feeds.data.bean.Special Item);

    // The attach flag is passed on to the inflater.
    @androidx.annotation.NonNull
    public static FeedsBannerCardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil, which is null if
        // none was set.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (FeedsBannerCardBinding) ViewDataBinding.inflateInternal(inflater, com.uc.platform.home.R.layout.feeds_banner_card, root, attachToRoot, defaultComponent);
    }

    /**
     * Reads the value of one field whose name has already been consumed, with fieldId selecting
     * the target. A JSON null sets the field to null. Any other value is decoded with Gson's
     * adapter for the field's declared type, and an unrecognised id skips the value.
     */
    protected final void readFeedsBannerCardJsonField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        int hasValue;
        // Peeking does not advance the reader, so each branch can still choose between decoding
        // the value and consuming the null token.
        if (reader.peek() != JsonToken.NULL) {
            hasValue = 1;
        } else {
            hasValue = 0;
        }
        if (fieldId != 812) {
            if (fieldId != 1492) {
                if (fieldId != 1503) {
                    if (fieldId != 3008) {
                        if (fieldId != 3553) {
                            // Unknown ids must still consume their value; otherwise the next name
                            // read in readFeedsBannerCardJson would land on this value instead of
                            // a name.
                            reader.skipValue();
                            return;
                        }
                        if (hasValue != 0) {
                            item = (Special) gson.getAdapter(Special.class).read(reader);
                            return;
                        }
                        item = null;
                        // nextNull consumes the null token for the same reason: the reader must
                        // end up just past this field's value.
                        reader.nextNull();
                        return;
                    }
                    if (hasValue != 0) {
                        rootLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(reader);
                        return;
                    }
                    rootLayout = null;
                    reader.nextNull();
                    return;
                }
                if (hasValue != 0) {
                    hotDiscussionLayout = (View) gson.getAdapter(View.class).read(reader);
                    return;
                }
                hotDiscussionLayout = null;
                reader.nextNull();
                return;
            }
            if (hasValue != 0) {
                bannerRecyclerView = (BannerRecyclerView) gson.getAdapter(BannerRecyclerView.class).read(reader);
                return;
            }
            bannerRecyclerView = null;
            reader.nextNull();
            return;
        }
        if (hasValue != 0) {
            ContentBinding = (ViewDataBinding) gson.getAdapter(ViewDataBinding.class).read(reader);
            return;
        }
        ContentBinding = null;
        reader.nextNull();
    }

    /**
     * Expects the reader at the start of an object and leaves it just past the matching end.
     * Fields may appear in any order, absent fields keep their current values, and a repeated name
     * overwrites the earlier value.
     */
    public final void readFeedsBannerCardJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The id returned for each name drives the dispatch above; for example, 3553 reaches
            // item.
            readFeedsBannerCardJsonField(gson, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public final void writeFeedsBannerCardJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        writeFeedsBannerCardJsonFields(gson, writer, nameWriter);
        writer.endObject();
    }

    // Writes the fields without the enclosing object; field names are written by numeric id.
    protected final void writeFeedsBannerCardJsonFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // This test fails only when the field refers to the binding itself, so a null field still
        // passes and is written; the same guard precedes every field below.
        if ((Object) this != this.hotDiscussionLayout) {
            // The output order (1503, 1492, 3008, 3553, 812) differs from the read dispatch, which
            // works because reading accepts fields in any order.
            nameWriter.writeName(writer, 1503);
            Class<View> type = View.class;
            View hotDiscussionLayout = this.hotDiscussionLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, hotDiscussionLayout).write(writer, hotDiscussionLayout);
        }
        if ((Object) this != this.bannerRecyclerView) {
            nameWriter.writeName(writer, 1492);
            Class<BannerRecyclerView> type = BannerRecyclerView.class;
            BannerRecyclerView bannerRecyclerView = this.bannerRecyclerView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, bannerRecyclerView).write(writer, bannerRecyclerView);
        }
        if ((Object) this != this.rootLayout) {
            nameWriter.writeName(writer, 3008);
            Class<ConstraintLayout> type = ConstraintLayout.class;
            ConstraintLayout rootLayout = this.rootLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, rootLayout).write(writer, rootLayout);
        }
        if ((Object) this != this.item) {
            nameWriter.writeName(writer, 3553);
            Class<Special> type = Special.class;
            Special item = this.item;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, item).write(writer, item);
        }
        if (this != this.ContentBinding) {
            nameWriter.writeName(writer, 812);
            Class<ViewDataBinding> type = ViewDataBinding.class;
            ViewDataBinding contentBinding = this.ContentBinding;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, contentBinding).write(writer, contentBinding);
        }
    }
}
