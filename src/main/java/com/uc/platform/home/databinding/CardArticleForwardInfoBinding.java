/*
 * Holds the three views of the card_article_forward_info layout plus three bindable variables, and
 * moves all six to and from one JSON object keyed by integer indexes. inflate creates a concrete
 * binding through the data binding runtime, and the abstract setters are left to a subclass.
 * readAllFields walks the object key by key, turns each key into an index with the supplied
 * indexer and passes it to readField. toJson writes the braces and lets writeFieldValues emit each
 * field. Reading and writing agree only while each field keeps the same index in both methods.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

/**
 * Base binding for the forward card layout: holds presenter, index and item plus the three bound
 * views, with JSON read and write of those fields by integer key.
 */
public abstract class CardArticleForwardInfoBinding extends ViewDataBinding{

    /**
     * Index 2427 in the JSON form.
     */
    @Bindable
    protected FeedsChannelPresenter presenter;
    /**
     * Index 1662 in the JSON form. It is boxed, so a JSON null can clear it.
     */
    @Bindable
    protected Integer index;
    /**
     * Index 3553 in the JSON form.
     */
    @Bindable
    protected Article item;
    /**
     * The views use indexes 4016, 466 and 2688, and readField can replace any of them, including
     * with null.
     */
    @NonNull
    public RoundConstraintLayout cardLayout;
    @NonNull
    public RoundImageView image;
    @NonNull
    public TextView textView;

    protected CardArticleForwardInfoBinding(Object bindingComponent, View root, int localFieldCount
        , com.uc.platform.home.ui.RoundConstraintLayout cardLayout
        , com.uc.platform.home.ui.RoundImageView image
        , android.widget.TextView textView
        ) {
        // localFieldCount is accepted but 0 is always passed on to the superclass.
        super(bindingComponent, root, 0);
        this.cardLayout = cardLayout;
        this.image = image;
        this.textView = textView;
    }

    @NonNull
    public static CardArticleForwardInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast narrows the binding that inflateInternal returns for this layout. It throws
        // ClassCastException if that binding is not a subtype of this class.
        return (CardArticleForwardInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.uc.platform.home.R.layout.card_article_forward_info, root, attachToRoot, defaultComponent);
    }

    /**
     * With a null component and root, all six fields start null until readField or other code sets
     * them.
     */
    public CardArticleForwardInfoBinding() {
        super((Object) null, null, 0);
    }

    public abstract void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter);

    public abstract void setIndex(@Nullable java.lang.Integer index);

    public abstract void setItem(@Nullable com.uc.platform.home.feeds.data.bean.Article item);

    /**
     * Wraps the field values in one JSON object; writeFieldValues does not open or close the
     * object itself.
     */
    public final void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter_) throws java.io.IOException {
        writer.beginObject();
        writeFieldValues(gson, writer, nameWriter_);
        writer.endObject();
    }
    /**
     * Dispatches on the index the caller resolved from the key, so the reader must already be
     * positioned on that key's value.
     */
    protected final void readField(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, int fieldIndex) throws java.io.IOException {
        // A JSON null sets the matching field to null and still consumes the null token so the
        // reader stays aligned.
        boolean valid = reader.peek() != com.google.gson.stream.JsonToken.NULL;
        switch (fieldIndex) {
            // Each case key here must match the key writeFieldValues emits for the same field, or
            // values land in the wrong field on read.
            case 3553:
                if(valid) {
                    com.google.gson.TypeAdapter adapter = gson.getAdapter(com.uc.platform.home.feeds.data.bean.Article.class);
                    item = (com.uc.platform.home.feeds.data.bean.Article)adapter.read(reader);
                } else {
                    item = null;
                    reader.nextNull();
                }
                break;
            case 2427:
                if(valid) {
                    com.google.gson.TypeAdapter adapter = gson.getAdapter(com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class);
                    presenter = (com.uc.platform.home.feeds.presenter.FeedsChannelPresenter)adapter.read(reader);
                } else {
                    presenter = null;
                    reader.nextNull();
                }
                break;
            // Example: index 1662 with value 7 reads 7 through Gson's Integer adapter into index,
            // and with null it sets index to null and consumes the null. An unlisted index such as
            // 9999 falls to the default case, which skips the entire value, nested objects
            // included.
            case 1662:
                if(valid) {
                    com.google.gson.TypeAdapter adapter = gson.getAdapter(java.lang.Integer.class);
                    index = (java.lang.Integer)adapter.read(reader);
                } else {
                    index = null;
                    reader.nextNull();
                }
                break;
            case 4016:
                if(valid) {
                    com.google.gson.TypeAdapter adapter = gson.getAdapter(com.uc.platform.home.ui.RoundConstraintLayout.class);
                    cardLayout = (com.uc.platform.home.ui.RoundConstraintLayout)adapter.read(reader);
                } else {
                    cardLayout = null;
                    reader.nextNull();
                }
                break;
            case 466:
                if(valid) {
                    com.google.gson.TypeAdapter adapter = gson.getAdapter(com.uc.platform.home.ui.RoundImageView.class);
                    image = (com.uc.platform.home.ui.RoundImageView)adapter.read(reader);
                } else {
                    image = null;
                    reader.nextNull();
                }
                break;
            case 2688:
                if(valid) {
                    com.google.gson.TypeAdapter adapter = gson.getAdapter(android.widget.TextView.class);
                    textView = (android.widget.TextView)adapter.read(reader);
                } else {
                    textView = null;
                    reader.nextNull();
                }
                break;
            default:
                // Any other id is skipped: the superclass writes no fields.
                reader.skipValue();
                break;
        }
    }
    /**
     * Writes cardLayout, image and textView first, then presenter, item and index. The order is
     * free because readField looks up each value by its index.
     */
    protected final void writeFieldValues(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter_) throws java.io.IOException {
        // A field that refers to this object is skipped, avoiding writing the object inside
        // itself; null fields are still written.
        if((Object) this != cardLayout) {
            // Each name is written directly before its value, so every block adds exactly one
            // name/value pair to the open object.
            nameWriter_.writeName(writer, 4016);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.ui.RoundConstraintLayout.class, cardLayout).write(writer, cardLayout);
        }
        if((Object) this != image) {
            nameWriter_.writeName(writer, 466);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.ui.RoundImageView.class, image).write(writer, image);
        }
        if((Object) this != textView) {
            nameWriter_.writeName(writer, 2688);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.TextView.class, textView).write(writer, textView);
        }
        if((Object) this != presenter) {
            nameWriter_.writeName(writer, 2427);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class, presenter).write(writer, presenter);
        }
        if((Object) this != item) {
            nameWriter_.writeName(writer, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.data.bean.Article.class, item).write(writer, item);
        }
        if((Object) this != index) {
            nameWriter_.writeName(writer, 1662);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, java.lang.Integer.class, index).write(writer, index);
        }
    }
    /**
     * The indexer must map keys to the same numbers that readField switches on, or every key falls
     * to the default case and is skipped, leaving all fields unchanged.
     */
    public final void readAllFields(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexer_) throws java.io.IOException {
        // Expects the reader at the start of an object, and beginObject throws on any other token.
        reader.beginObject();
        while (reader.hasNext()) {
            // Reads key and value in pairs until the object ends; each key is resolved before its
            // value is read.
            int fieldIndex = fieldIndexer_.nextFieldIndex(reader);
            readField(gson, reader, fieldIndex);
        }
        // Closing the object leaves the reader just past this binding's value, ready for the next
        // element of any enclosing structure.
        reader.endObject();
    }
}
