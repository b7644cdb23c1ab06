/*
 * Holds an article card's views and bindable variables and round-trips them through Gson, using
 * integer indices instead of field names. toJson opens an object and calls toJsonBody, which
 * writes each field as its index followed by the value from the type adapter for the field's
 * declared class. fromJson loops over an object, turns each name into an index and hands it to
 * readField. readField's switch must keep the same index-to-field pairs that toJsonBody writes.
 * Subclasses provide the setters for presenter, article and index, while the JSON path assigns
 * those fields directly.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Shared state for article card bindings: fifteen view references plus the bindable presenter,
 * article and index. Each field has a fixed integer index, used both when writing and when reading
 * JSON.
 */
public abstract class CardAuthorInfoBinding extends ViewDataBinding {
    /**
     * Public and non-final, so callers, the constructor and readField can all replace it.
     * readField stores null when the JSON value is null, whatever the annotation says.
     */
    @NonNull
    public RoundImageView coverImage;

    /**
     * Read and written with the ImageView adapter, not the RoundImageView one used for coverImage.
     */
    @NonNull
    public ImageView playIcon;

    /**
     * Written and read under index 1909.
     */
    @NonNull
    public ConstraintLayout rootContainer;

    /**
     * Index 2789, one below authorContainer's 2790. Each index must stay equal to its own case in
     * readField.
     */
    @NonNull
    public LinearLayout tagContainer;

    @NonNull
    public ConstraintLayout authorContainer;

    /**
     * Index 4498. footerContainer uses 4029 and answerContainer 1651.
     */
    @NonNull
    public ConstraintLayout contentContainer;

    @NonNull
    public ConstraintLayout footerContainer;

    @NonNull
    public ConstraintLayout answerContainer;

    /**
     * The TextView fields use indices 1921, 1343, 1546, 1924, 4704, 3783 and 2475, in declaration
     * order.
     */
    @NonNull
    public TextView titleView;

    @NonNull
    public TextView sourceView;

    @NonNull
    public TextView timeView;

    @NonNull
    public TextView authorView;

    @NonNull
    public TextView summaryView;

    @NonNull
    public TextView tagView;

    @NonNull
    public TextView commentCountView;

    /**
     * Written under index 2427, article under 3553 and index under 1662.
     */
    @Bindable
    protected FeedsChannelPresenter presenter;

    @Bindable
    protected Article article;

    /**
     * Boxed, so null can stand for no value. A JSON null puts it back to null.
     */
    @Bindable
    protected Integer index;

    // Constructors
    protected CardAuthorInfoBinding(Object bindingComponent, View root
            , int localFieldCount, RoundImageView coverImage
            , ImageView playIcon
            , ConstraintLayout rootContainer
            , LinearLayout tagContainer
            , ConstraintLayout authorContainer
            , ConstraintLayout contentContainer
            , ConstraintLayout footerContainer
            , ConstraintLayout answerContainer
            , TextView titleView
            , TextView sourceView
            , TextView timeView
            , TextView authorView
            , TextView summaryView
            , TextView tagView
            , TextView commentCountView) {
        // The localFieldCount argument is not passed on. The parent always gets 0 local fields.
        super(bindingComponent, root, 0);
        // Stored in parameter order. Five ConstraintLayout parameters and seven TextView
        // parameters share types, so swapping two of them still compiles and stores the wrong view
        // in the field.
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.rootContainer = rootContainer;
        this.tagContainer = tagContainer;
        this.authorContainer = authorContainer;
        this.contentContainer = contentContainer;
        this.footerContainer = footerContainer;
        this.answerContainer = answerContainer;
        this.titleView = titleView;
        this.sourceView = sourceView;
        this.timeView = timeView;
        this.authorView = authorView;
        this.summaryView = summaryView;
        this.tagView = tagView;
        this.commentCountView = commentCountView;
    }
    /**
     * Leaves every view and variable null until it is set directly or filled by fromJson.
     */
    public CardAuthorInfoBinding() {
        // The cast to Object selects the super constructor whose component parameter is an Object,
        // since a bare null would match more than one overload.
        super((Object) null, null, 0);
    }
    /**
     * Reads one value for field index I. Each case must equal the index toJsonBody writes for the
     * same field, for example 1336 for coverImage and 746 for playIcon. A mismatched index skips
     * the value instead.
     */
    protected final void readField(Gson gson, JsonReader jsonReader, int I)
            throws IOException {
        // peek only looks ahead. Each branch below still consumes exactly one value.
        boolean isSet = jsonReader.peek() != JsonToken.NULL;
        // Case order does not matter here, only each case's value. Two cases with the same value
        // would not compile.
        switch (I) {
            case 4704:
            {
                    // isSet is false only for a JSON null. Any other token goes to the adapter,
                    // which decides whether it can be read.
                    if (isSet) {

                        // The adapter comes from gson for the declared TextView class, so whatever
                        // adapter is registered there decides how a view is built from JSON.
                        this.summaryView = gson.getAdapter(TextView.class).read(jsonReader);

                    }
                    else {
                        // A JSON null clears the field rather than keeping the old reference.
                        // skipValue then consumes the null token.
                        this.summaryView = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 3783:
            {
                    if (isSet) {

                        this.tagView = gson.getAdapter(TextView.class).read(jsonReader);

                    }
                    else {
                        this.tagView = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 4029:
            {
                    if (isSet) {

                        this.footerContainer = gson.getAdapter(ConstraintLayout.class).read(jsonReader);

                    }
                    else {
                        this.footerContainer = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 4498:
            {
                    if (isSet) {

                        this.contentContainer = gson.getAdapter(ConstraintLayout.class).read(jsonReader);

                    }
                    else {
                        this.contentContainer = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 3553:
            {
                    if (isSet) {

                        // Assigned directly, not through setArticle. The same holds for presenter
                        // and index, so reading JSON marks nothing dirty and requests no rebind.
                        this.article = gson.getAdapter(Article.class).read(jsonReader);

                    }
                    else {
                        this.article = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 2790:
            {
                    if (isSet) {

                        this.authorContainer = gson.getAdapter(ConstraintLayout.class).read(jsonReader);

                    }
                    else {
                        this.authorContainer = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 2789:
            {
                    if (isSet) {

                        this.tagContainer = gson.getAdapter(LinearLayout.class).read(jsonReader);

                    }
                    else {
                        this.tagContainer = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 1924:
            {
                    if (isSet) {

                        this.authorView = gson.getAdapter(TextView.class).read(jsonReader);

                    }
                    else {
                        this.authorView = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 2427:
            {
                    if (isSet) {

                        this.presenter = gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);

                    }
                    else {
                        this.presenter = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 1546:
            {
                    if (isSet) {

                        this.timeView = gson.getAdapter(TextView.class).read(jsonReader);

                    }
                    else {
                        this.timeView = null;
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
            case 1651:
            {
                    if (isSet) {

                        this.answerContainer = gson.getAdapter(ConstraintLayout.class).read(jsonReader);

                    }
                    else {
                        this.answerContainer = null;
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
            case 1343:
            {
                    if (isSet) {

                        this.sourceView = gson.getAdapter(TextView.class).read(jsonReader);

                    }
                    else {
                        this.sourceView = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            // Read through the RoundImageView adapter, which is the same declared class toJsonBody
            // uses when it writes this field.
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
            case 1662:
            {
                    if (isSet) {

                        // A JSON number is read through the Integer adapter. The field stays
                        // boxed, so null survives a round trip.
                        this.index = gson.getAdapter(Integer.class).read(jsonReader);

                    }
                    else {
                        this.index = null;
                        jsonReader.skipValue();
                    }
                break;
            }
            case 1921:
            {
                    if (isSet) {

                        this.titleView = gson.getAdapter(TextView.class).read(jsonReader);

                    }
                    else {
                        this.titleView = null;
                        jsonReader.skipValue();
                    }
                break;
            }

            default:
                // Any other id is skipped: the superclass writes no fields.
                jsonReader.skipValue();
                break;
        }
    }
    /**
     * Subclasses decide what setting the presenter does. readField bypasses this method and
     * assigns the field itself.
     */
    public abstract void setPresenter(@Nullable FeedsChannelPresenter FeedsChannelPresenter);
    /**
     * Wraps the fields from toJsonBody in a single JSON object.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter
            , proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // The object is opened here rather than in toJsonBody, so toJsonBody can also add these
        // fields inside an object someone else opened.
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }
    /**
     * Field order here is the output order. A field is skipped only when it refers to this binding
     * itself. Null fields pass that check and are still handed to the adapter.
     */
    protected final void toJsonBody(Gson gson, JsonWriter jsonWriter
            , proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        if ((Object) this != this.coverImage) {
            // Index 1336 pairs with case 1336 in readField. Changing one side alone breaks the
            // round trip for this field.
            nameWriter.writeName(jsonWriter, 1336);
            // The adapter is looked up with both the declared class and the current value, and it
            // is handed the value even when that value is null.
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
        // 2789 here and 2790 on the next field are neighbouring indices, and each must match its
        // own case in readField.
        if ((Object) this != this.tagContainer) {
            nameWriter.writeName(jsonWriter, 2789);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.tagContainer)
                    .write(jsonWriter, this.tagContainer);
        }
        if ((Object) this != this.authorContainer) {
            nameWriter.writeName(jsonWriter, 2790);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.authorContainer)
                    .write(jsonWriter, this.authorContainer);
        }
        if ((Object) this != this.contentContainer) {
            nameWriter.writeName(jsonWriter, 4498);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.contentContainer)
                    .write(jsonWriter, this.contentContainer);
        }
        if ((Object) this != this.footerContainer) {
            nameWriter.writeName(jsonWriter, 4029);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.footerContainer)
                    .write(jsonWriter, this.footerContainer);
        }
        if ((Object) this != this.answerContainer) {
            nameWriter.writeName(jsonWriter, 1651);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.answerContainer)
                    .write(jsonWriter, this.answerContainer);
        }
        if ((Object) this != this.titleView) {
            nameWriter.writeName(jsonWriter, 1921);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.titleView)
                    .write(jsonWriter, this.titleView);
        }
        if ((Object) this != this.sourceView) {
            nameWriter.writeName(jsonWriter, 1343);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.sourceView)
                    .write(jsonWriter, this.sourceView);
        }
        if ((Object) this != this.timeView) {
            nameWriter.writeName(jsonWriter, 1546);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.timeView)
                    .write(jsonWriter, this.timeView);
        }
        if ((Object) this != this.authorView) {
            nameWriter.writeName(jsonWriter, 1924);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.authorView)
                    .write(jsonWriter, this.authorView);
        }
        if ((Object) this != this.summaryView) {
            nameWriter.writeName(jsonWriter, 4704);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.summaryView)
                    .write(jsonWriter, this.summaryView);
        }
        if ((Object) this != this.tagView) {
            nameWriter.writeName(jsonWriter, 3783);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.tagView)
                    .write(jsonWriter, this.tagView);
        }
        if ((Object) this != this.commentCountView) {
            nameWriter.writeName(jsonWriter, 2475);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.commentCountView)
                    .write(jsonWriter, this.commentCountView);
        }
        // The bindable variables are written after all the view references.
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
        // An Integer can never be this binding, so index is always written, null included.
        if ((Object) this != this.index) {
            nameWriter.writeName(jsonWriter, 1662);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, this.index)
                    .write(jsonWriter, this.index);
        }
    }
    /**
     * Abstract like setPresenter. readField assigns article without calling it.
     */
    public abstract void setArticle(@Nullable Article Article);
    public abstract void setIndex(@Nullable Integer Integer);
    /**
     * Each name is turned into an index and dispatched to readField. Fields absent from the input
     * keep their current values.
     */
    public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        // A name that appears twice is read twice, and the later value wins.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // readField consumes exactly one value for any index, which keeps the reader lined up
            // on the next name.
            int I = fieldIndexReader.nextFieldIndex(jsonReader);
            readField(gson, jsonReader, I);
        }
        // Every value in the object was consumed by readField, so the reader is at the closing
        // brace here.
        jsonReader.endObject();
    }
}
