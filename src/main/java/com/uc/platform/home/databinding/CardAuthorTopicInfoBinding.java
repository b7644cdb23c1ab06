/*
 * Holds the views and bound variables of a card layout and converts them to and from JSON with
 * Gson, keying each field by a numeric index instead of a name. fromJson opens an object, asks the
 * index reader for each field's index and hands that index to readField, which fills the matching
 * field or skips the value. toJson wraps toJsonBody, which writes all seven fields under their
 * indexes in a fixed order. Writing and reading share only these indexes, so an index written for
 * a field must match the case that reads it back. Subclasses implement the setters for presenter,
 * article and index.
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
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Bindings for a card with a cover image, play icon, root container and comment count, plus
 * presenter, article and index. Field indexes equal those in CardAuthorInfoBinding for fields of
 * the same name, for example 1336 for coverImage and 2475 for commentCountView.
 */
public abstract class CardAuthorTopicInfoBinding extends ViewDataBinding {
    @NonNull
    public RoundImageView coverImage;

    @NonNull
    public ImageView playIcon;

    @NonNull
    public ConstraintLayout rootContainer;

    @NonNull
    public TextView commentCountView;

    /**
     * Bound variable that readField can set or clear; it is written under index 2427.
     */
    @Bindable
    protected FeedsChannelPresenter presenter;

    @Bindable
    protected Article article;

    /**
     * Boxed so that a JSON null can be stored as null rather than failing to unbox.
     */
    @Bindable
    protected Integer index;

    // Constructors
    protected CardAuthorTopicInfoBinding(Object bindingComponent, View root
            , int localFieldCount, RoundImageView coverImage
            , ImageView playIcon
            , ConstraintLayout rootContainer
            , TextView commentCountView) {
        super(bindingComponent, root, 0);
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.rootContainer = rootContainer;
        this.commentCountView = commentCountView;
    }
    /**
     * Passes a null component and root, so the view fields stay null until readField fills them
     * from JSON.
     */
    public CardAuthorTopicInfoBinding() {
        super((Object) null, null, 0);
    }
    /**
     * Each case must equal the index toJsonBody writes for the same field. An index with no case
     * is skipped.
     */
    protected final void readField(Gson gson, JsonReader jsonReader, int I)
            throws IOException {
        // peek looks at the next token without consuming it, so each case can choose between
        // reading a value through an adapter and clearing the field.
        boolean isSet = jsonReader.peek() != JsonToken.NULL;
        switch (I) {
            // For example, index 2427 followed by an object reads presenter through the
            // FeedsChannelPresenter adapter, while 2427 followed by null sets presenter to null.
            case 2427:
            {
                    if (isSet) {

                        this.presenter = gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);

                    }
                    else {
                        this.presenter = null;
                        // skipValue consumes the null token, leaving the reader at the next name;
                        // without it the fromJson loop would treat the null as the next field.
                        jsonReader.skipValue();
                    }
                break;
            }
            case 746:
            {
                    if (isSet) {

                        this.playIcon = gson.getAdapter(ImageView.class).read(jsonReader);

                    }
                    else {
                        this.playIcon = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 3553:
            {
                    if (isSet) {

                        this.article = gson.getAdapter(Article.class).read(jsonReader);

                    }
                    else {
                        this.article = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 2475:
            {
                    if (isSet) {

                        this.commentCountView = gson.getAdapter(TextView.class).read(jsonReader);

                    }
                    else {
                        this.commentCountView = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 1336:
            {
                    if (isSet) {

                        this.coverImage = gson.getAdapter(RoundImageView.class).read(jsonReader);

                    }
                    else {
                        this.coverImage = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 1909:
            {
                    if (isSet) {

                        this.rootContainer = gson.getAdapter(ConstraintLayout.class).read(jsonReader);

                    }
                    else {
                        this.rootContainer = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 1662:
            {
                    if (isSet) {

                        // Reads the value through Gson's Integer adapter; a JSON 5 sets index to
                        // 5.
                        this.index = gson.getAdapter(Integer.class).read(jsonReader);

                    }
                    else {
                        this.index = null;
                        jsonReader.skipValue();
                    }
                break;
            }

            // Indexes this class does not know, such as fields written by another class, are
            // skipped so the rest of the object can still be read.
            default:
                jsonReader.skipValue();
                break;
        }
    }
    public abstract void setPresenter(@Nullable FeedsChannelPresenter FeedsChannelPresenter);
    /**
     * Produces one complete JSON object; the body itself writes only index names and values.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter
            , proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // The braces belong here rather than in toJsonBody, which emits only name and value pairs.
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }
    protected final void toJsonBody(Gson gson, JsonWriter jsonWriter
            , proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // The comparison with this is true when the field is null, so a null field is still
        // written under its index and passed to the adapter; only a field holding this object
        // itself is left out.
        if ((Object) this != this.coverImage) {
            nameWriter.writeName(jsonWriter, 1336);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, this.coverImage)
                    .write(jsonWriter, this.coverImage);
        }
        if ((Object) this != this.playIcon) {
            nameWriter.writeName(jsonWriter, 746);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.playIcon)
                    .write(jsonWriter, this.playIcon);
        }
        if ((Object) this != this.rootContainer) {
            nameWriter.writeName(jsonWriter, 1909);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.rootContainer)
                    .write(jsonWriter, this.rootContainer);
        }
        if ((Object) this != this.commentCountView) {
            nameWriter.writeName(jsonWriter, 2475);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.commentCountView)
                    .write(jsonWriter, this.commentCountView);
        }
        // Bound variables are written after the four views; the order does not matter on reading,
        // because readField dispatches on each index.
        if ((Object) this != this.presenter) {
            nameWriter.writeName(jsonWriter, 2427);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, this.presenter)
                    .write(jsonWriter, this.presenter);
        }
        if ((Object) this != this.article) {
            nameWriter.writeName(jsonWriter, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, this.article)
                    .write(jsonWriter, this.article);
        }
        // Index 1662 is the same value that readField maps back to index, so a round trip restores
        // it.
        if ((Object) this != this.index) {
            nameWriter.writeName(jsonWriter, 1662);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, this.index)
                    .write(jsonWriter, this.index);
        }
    }
    public abstract void setArticle(@Nullable Article Article);
    public abstract void setIndex(@Nullable Integer Integer);
    /**
     * Expects the reader to be at the start of an object, and leaves it just after the matching
     * end.
     */
    public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();
        // Each pass must consume exactly one name and one value, or the next call to
        // nextFieldIndex would land on a value instead of a name.
        while (jsonReader.hasNext()) {
            // The index reader turns the next name into its numeric index; readField then reads
            // the value that follows.
            int I = fieldIndexReader.nextFieldIndex(jsonReader);
            readField(gson, jsonReader, I);
        }
        // Reached only once hasNext is false, so the loop has consumed every name and value in the
        // object.
        jsonReader.endObject();
    }
}
