/*
 * Declares the binding for a rounded card that holds one image. It keeps the two bound views and
 * the article, presenter and index variables, and leaves the setters to a subclass. The same
 * fields can be read from and written to JSON through Gson, each under a numeric field id handled
 * by the id reader and the name writer. readFields and writeFields wrap the shared readField and
 * writeFieldsBody in an object of their own, and a subclass can call those two inside its own
 * object to add more members. inflate builds the view tree from the card_one_image_content_info
 * layout and casts the result to this type.
 */
package com.uc.platform.home.databinding;

import android.view.View;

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
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

/**
 * Subclasses must implement the three setters; the variables are protected so that the
 * implementation can read them when it binds.
 */
abstract public class CardOneImageContentInfoBinding extends androidx.databinding.ViewDataBinding {

    // view ids
    @NonNull
    public com.uc.platform.home.ui.RoundConstraintLayout cardLayout;
    @NonNull
    public com.uc.platform.home.ui.RoundImageView image;

    /**
     * Each bindable variable stays null until its setter or a JSON read sets it.
     */
    @Bindable
    protected com.uc.platform.home.feeds.data.bean.Article article;
    @Bindable
    protected com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter;
    @Bindable
    protected Integer index;


    // methods
    protected CardOneImageContentInfoBinding(Object bindingComponent, View root, int localFieldCount
            , com.uc.platform.home.ui.RoundConstraintLayout cardLayout
            , com.uc.platform.home.ui.RoundImageView image
    ) {
        super(bindingComponent, root, 0);
        // Views are stored as given; a later JSON read under id 951 or 516 can replace them.
        this.cardLayout = cardLayout;
        this.image = image;
    }

    //setters
    public abstract void setArticle(@Nullable com.uc.platform.home.feeds.data.bean.Article article);

    public abstract void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter);

    public abstract void setPosition(@Nullable Integer index);

    /**
     * Reads only the base fields. Ids this class does not know about are
     * skipped.
     */
    public final void readFields(final Gson gson,
                                 final JsonReader jsonReader,
                                 final _OptimizedJsonReader fieldIdReader)
            throws IOException {
        // Expects the reader to sit at an object start and dispatches every member by id until the
        // object ends, so a field whose id is absent keeps its current value.
        jsonReader.beginObject();
        while (jsonReader.hasNext())
        {
            // nextFieldIndex turns the next member name into the numeric id that readField
            // switches on.
            final int id = fieldIdReader.nextFieldIndex(jsonReader);
            readField(gson, jsonReader, id);
        }
        jsonReader.endObject();
    }

    protected final void readField(final Gson gson,
                                   final JsonReader jsonReader,
                                   final int fieldId)
            throws IOException
    {
        // Peeked before the switch so each case can tell a JSON null from a value without
        // consuming it.
        final boolean not_null =
                jsonReader.peek() != JsonToken.NULL;
        switch (fieldId) {
            // For a JSON null the field is cleared and skipValue consumes the null token;
            // otherwise the Gson adapter for the field's declared type reads the value. Every case
            // below follows this pattern.
            case 951: {
                if (not_null) {
                    this.cardLayout =
                            gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
                    break;
                }
                this.cardLayout = null;
                jsonReader.skipValue();
                break;
            }
            case 516: {
                if (not_null) {
                    this.image =
                            gson.getAdapter(RoundImageView.class).read(jsonReader);
                    break;
                }
                this.image = null;
                jsonReader.skipValue();
                break;
            }
            case 2427: {
                if (not_null) {
                    this.presenter =
                            gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
                    break;
                }
                this.presenter = null;
                jsonReader.skipValue();
                break;
            }
            case 3553: {
                if (not_null) {
                    this.article =
                            gson.getAdapter(Article.class).read(jsonReader);
                    break;
                }
                this.article = null;
                jsonReader.skipValue();
                break;
            }
            case 1662: {
                if (not_null) {
                    this.index =
                            gson.getAdapter(Integer.class).read(jsonReader);
                    break;
                }
                this.index = null;
                jsonReader.skipValue();
                break;
            }
            default: {
                // Any other id is skipped: the superclass writes no fields.
                jsonReader.skipValue();
            }
        }
    }

    /**
     * Writes the base fields as one complete JSON object; a caller that adds its own members uses
     * writeFieldsBody inside its own object instead.
     */
    public final void writeFields(final Gson gson,
                                  final JsonWriter jsonWriter,
                                  final _OptimizedJsonWriter nameWriter)
            throws IOException {
        jsonWriter.beginObject();
        writeFieldsBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    protected final void writeFieldsBody(final Gson gson,
                                         final JsonWriter jsonWriter,
                                         final _OptimizedJsonWriter nameWriter)
            throws IOException {
        // A field is written, null included, unless it refers to this binding itself; for example,
        // a null image still emits id 516 followed by whatever the adapter writes for null.
        if ((Object) this != this.cardLayout) {
            nameWriter.writeName(jsonWriter, 951);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<RoundConstraintLayout> cardLayoutType = (Class) RoundConstraintLayout.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final RoundConstraintLayout _cardLayout = this.cardLayout;
            // The adapter is looked up from the declared class together with the current value,
            // and it then writes that same value.
            _GsonUtil.getTypeAdapter(gson, cardLayoutType, _cardLayout).write(jsonWriter, _cardLayout);
        }
        if ((Object) this != this.image) {
            nameWriter.writeName(jsonWriter, 516);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<RoundImageView> imageType = (Class) RoundImageView.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final RoundImageView _image = this.image;
            _GsonUtil.getTypeAdapter(gson, imageType, _image).write(jsonWriter, _image);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(jsonWriter, 2427);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<FeedsChannelPresenter> presenterType = (Class) FeedsChannelPresenter.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final FeedsChannelPresenter _presenter = this.presenter;
            _GsonUtil.getTypeAdapter(gson, presenterType, _presenter).write(jsonWriter, _presenter);
        }
        if ((Object) this != this.article) {
            nameWriter.writeName(jsonWriter, 3553);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<Article> articleType = (Class) Article.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Article _article = this.article;
            _GsonUtil.getTypeAdapter(gson, articleType, _article).write(jsonWriter, _article);
        }
        // Ids are written in the order 951, 516, 2427, 3553, 1662, while readField accepts them in
        // any order.
        if ((Object) this != this.index) {
            nameWriter.writeName(jsonWriter, 1662);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<Integer> indexType = (Class) Integer.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Integer _index = this.index;
            _GsonUtil.getTypeAdapter(gson, indexType, _index).write(jsonWriter, _index);
        }
    }

    /**
     * Uses the default binding component; the cast succeeds only when the layout inflates to this
     * binding class.
     */
    @NonNull
    public static CardOneImageContentInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // the inflated view is attached to root when attachToRoot says so
        return (CardOneImageContentInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.card_one_image_content_info, root, attachToRoot, defaultComponent);
    }

    /**
     * No-argument form with no root view and no bound views, so every field stays null until a
     * setter or a JSON read fills it.
     */
    public CardOneImageContentInfoBinding() {
        super((Object) null, null, 0);
    }
}
