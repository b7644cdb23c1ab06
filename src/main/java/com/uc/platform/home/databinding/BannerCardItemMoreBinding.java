/*
 * Holds the views and bindable variables of the banner_card_item_more layout and moves them to and
 * from one JSON object keyed by integer name indexes. inflate builds a concrete binding through
 * the data binding runtime with the default component, and the abstract setters are left to a
 * subclass. readBaseJson opens the object, asks the supplied name reader for each key's index and
 * hands it to readBaseField, which fills one field or skips the value. writeBaseJson wraps
 * writeBaseFields, which emits each field under the same indexes, so a round trip restores a field
 * only while both sides agree on its index.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.TopicMoreItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

/**
 * Base binding for the "more topics" card layout, with JSON read and write of its views and
 * variables.
 */
public abstract class BannerCardItemMoreBinding extends ViewDataBinding {
    /**
     * Serialized under index 2427 by both readBaseField and writeBaseFields.
     */
    @Bindable
    protected FeedsChannelPresenter presenter;
    /**
     * readBaseField can replace any of the three view fields, and sets one to null when its JSON
     * value is null.
     */
    @NonNull
    public RoundConstraintLayout rootLayout;
    @NonNull
    public ImageView imageView;
    @NonNull
    public TextView titleView;
    /**
     * Serialized under index 3553, the same number the other bindings in this package use for
     * their article or item field.
     */
    @Bindable
    protected TopicMoreItem topicItem;

    /**
     * The field count argument is ignored; zero is always passed to the superclass.
     */
    protected BannerCardItemMoreBinding(Object bindingComponent, View root, int localeFieldCount
            , RoundConstraintLayout rootLayout


            , ImageView imageView


            , TextView titleView) {
        // The view arguments are stored only after super returns, so none of these fields is set
        // while the superclass constructor runs.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @NonNull
    public static BannerCardItemMoreBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // inflateInternal is generic in its return type, so the binding created for this layout is
        // typed to the expected class without a written cast.
        return ViewDataBinding.inflateInternal(inflater
                , R.layout.banner_card_item_more
                , root
                , attachToRoot, bindingComponent);
    }

    public abstract void setTopicMoreItem(@Nullable TopicMoreItem topicItem);


    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    // reads one field, identified by its name index
    protected final void readBaseField(Gson gson, JsonReader jsonReader, int id) throws IOException {
        // Checked before the switch so each known name can map a JSON null to a null field and
        // consume the token.
        boolean nn = jsonReader.peek() != JsonToken.NULL;
        // Example: id 3778 followed by a value reads a TextView through Gson's adapter into
        // titleView, and id 3778 followed by JSON null sets titleView to null. An id not listed
        // here skips the whole value, nested objects included.
        switch (id) {
            case 2427:
                if (nn) {
                    FeedsChannelPresenter jsonSerializable = gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
                    this.presenter = jsonSerializable;
                } else {
                    this.presenter = null;
                    // skipValue consumes the null token just as nextNull would, so the reader
                    // moves on to the next name.
                    jsonReader.skipValue();
                }
                break;
            case 3541:
                if (nn) {
                    RoundConstraintLayout jsonSerializable = gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
                    this.rootLayout = jsonSerializable;
                } else {
                    this.rootLayout = null;
                    jsonReader.skipValue();
                }
                break;
            case 3840:
                if (nn) {
                    ImageView jsonSerializable = gson.getAdapter(ImageView.class).read(jsonReader);
                    this.imageView = jsonSerializable;
                } else {
                    this.imageView = null;
                    jsonReader.skipValue();
                }
                break;
            case 3778:
                if (nn) {
                    TextView jsonSerializable = gson.getAdapter(TextView.class).read(jsonReader);
                    this.titleView = jsonSerializable;
                } else {
                    this.titleView = null;
                    jsonReader.skipValue();
                }
                break;
            case 3553:
                if (nn) {
                    TopicMoreItem jsonSerializable = gson.getAdapter(TopicMoreItem.class).read(jsonReader);
                    this.topicItem = jsonSerializable;
                } else {
                    this.topicItem = null;
                    jsonReader.skipValue();
                }
                break;
            default:
                // Any other id is skipped: the superclass writes no fields.
                jsonReader.skipValue();
                break;
        }
    }

    /**
     * With a null component and root, every field stays null until readBaseField or other code
     * assigns it.
     */
    public BannerCardItemMoreBinding() {
        super((Object) null, null, 0);
    }

    protected final void writeBaseFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // A field can never equal this, so each block always writes, including null values.
        if ((Object) this != this.rootLayout) {
            // Each name must be followed by exactly one value, so in every block the name write
            // and the adapter write stay paired.
            nameWriter.writeName(jsonWriter, 3541);
            RoundConstraintLayout clickCallback = this.rootLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, clickCallback).write(jsonWriter, clickCallback);
        }
        if ((Object) this != this.imageView) {
            nameWriter.writeName(jsonWriter, 3840);
            ImageView clickCallback = this.imageView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, clickCallback).write(jsonWriter, clickCallback);
        }
        if ((Object) this != this.titleView) {
            nameWriter.writeName(jsonWriter, 3778);
            TextView clickCallback = this.titleView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, clickCallback).write(jsonWriter, clickCallback);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(jsonWriter, 2427);
            FeedsChannelPresenter clickCallback = this.presenter;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, clickCallback).write(jsonWriter, clickCallback);
        }
        // The fixed write order differs from the declaration order, and readBaseField accepts the
        // fields in any order because it dispatches on the index.
        if ((Object) this != this.topicItem) {
            nameWriter.writeName(jsonWriter, 3553);
            TopicMoreItem clickCallback = this.topicItem;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TopicMoreItem.class, clickCallback).write(jsonWriter, clickCallback);
        }
    }

    public final void writeBaseJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        this.writeBaseFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Caller supplies the name reader that maps each key to the numeric ids used in readBaseField.
     */
    public final void readBaseJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        // beginObject throws if the next token does not start an object, so the input must begin
        // with one.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The name reader consumes the key and returns its index. readBaseField must then
            // consume exactly one value, so that the next hasNext sees either a name or the end of
            // the object.
            int id = nameReader.nextFieldIndex(jsonReader);
            this.readBaseField(gson, jsonReader, id);
        }
        // Consuming the closing brace lets a caller that is reading an enclosing array or object
        // continue at the following token.
        jsonReader.endObject();
    }
}
