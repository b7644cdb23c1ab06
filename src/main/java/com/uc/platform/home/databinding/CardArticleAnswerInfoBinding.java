/*
 * Declares the views and bindable variables of the article answer card and how its layout is
 * inflated, leaving the three setters to a subclass. writeArticleFields writes the four views and
 * three variables as name-value pairs under fixed numeric ids, without object brackets, and
 * writeArticleJson wraps them in one object. readArticleJson reads such an object back, passing
 * each key's id to setArticleField, which replaces the matching field or skips ids it does not
 * know. A subclass with extra fields can call writeArticleFields inside its own object and send
 * unrecognised ids to setArticleField.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Base binding for the article answer card, holding presenter, article and answer count plus four
 * views.
 */
public abstract class CardArticleAnswerInfoBinding extends ViewDataBinding {
    @Bindable
    protected FeedsChannelPresenter presenter;
    /**
     * Replaced wholesale by setArticleField for id 3553, never merged with an earlier value.
     */
    @Bindable
    protected Article article;
    /**
     * Boxed so that it can stay null when unset; code that reads it as an int must check for null
     * first.
     */
    @Bindable
    protected Integer answerCount;
    @NonNull
    public RoundConstraintLayout cardLayout;

    /**
     * localeFieldCount is ignored; the superclass always gets zero.
     */
    protected CardArticleAnswerInfoBinding(Object bindingComponent, View root, int localeFieldCount
            , RoundConstraintLayout cardLayout


            , RoundImageView coverImage
            , TextView textView
            , TextView summaryView) {
        // The view fields are assigned only after super returns; nothing in this constructor reads
        // them earlier.
        super(bindingComponent, root, 0);
        this.cardLayout = cardLayout;
        // These fields are declared below the setters but are set here like the rest.
        this.coverImage = coverImage;
        this.textView = textView;
        this.summaryView = summaryView;
    }

    @NonNull
    public static CardArticleAnswerInfoBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // attachToRoot is passed through; the view is attached to root when it is set.
        return ViewDataBinding.<CardArticleAnswerInfoBinding>inflateInternal(inflater
                , R.layout.card_article_answer_info
                , root
                , attachToRoot, bindingComponent);
    }

    public abstract void setArticle(@Nullable Article article);

    public abstract void setAnswerCount(@Nullable Integer answerCount);

    /**
     * No implementation is given here, so a subclass decides whether each setter sets dirty bits
     * or requests a rebind.
     */
    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    /**
     * coverImage, textView and summaryView are filled by the constructor and by setArticleField
     * under ids 466, 2688 and 784.
     */
    @NonNull
    public RoundImageView coverImage;
    @NonNull
    public TextView textView;
    @NonNull
    public TextView summaryView;

    /**
     * Passes a null root and leaves every view and variable null; readArticleJson can then fill
     * them.
     */
    public CardArticleAnswerInfoBinding() {
        super((Object) null, null, 0);
    }

    // reads one field, identified by its name index
    protected final void setArticleField(Gson gson, JsonReader jsonReader, int id) throws IOException {
        // Peeked once before dispatch; a null token clears the matching field and is consumed with
        // skipValue.
        boolean nn = jsonReader.peek() != JsonToken.NULL;
        switch (id) {
            // Every case follows one pattern: a non-null token is read through Gson's adapter for
            // the field's declared type and assigned, while a null token clears the field and is
            // skipped.
            case 2427:
                if (nn) {
                    FeedsChannelPresenter jsonSerializable = gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
                    this.presenter = jsonSerializable;
                } else {
                    this.presenter = null;
                    jsonReader.skipValue();
                }
                break;
            // Name 3553 here maps to article, while BannerCardItemMoreBinding uses the same id for
            // topicItem, so ids are only meaningful per class.
            case 3553:
                if (nn) {
                    Article jsonSerializable = gson.getAdapter(Article.class).read(jsonReader);
                    this.article = jsonSerializable;
                } else {
                    this.article = null;
                    jsonReader.skipValue();
                }
                break;
            // A JSON null leaves answerCount null, not zero.
            case 1662:
                if (nn) {
                    Integer jsonSerializable = gson.getAdapter(Integer.class).read(jsonReader);
                    this.answerCount = jsonSerializable;
                } else {
                    this.answerCount = null;
                    jsonReader.skipValue();
                }
                break;
            case 466:
                if (nn) {
                    RoundImageView jsonSerializable = gson.getAdapter(RoundImageView.class).read(jsonReader);
                    this.coverImage = jsonSerializable;
                } else {
                    this.coverImage = null;
                    jsonReader.skipValue();
                }
                break;
            case 2688:
                if (nn) {
                    TextView jsonSerializable = gson.getAdapter(TextView.class).read(jsonReader);
                    this.textView = jsonSerializable;
                } else {
                    this.textView = null;
                    jsonReader.skipValue();
                }
                break;
            case 784:
                if (nn) {
                    TextView jsonSerializable = gson.getAdapter(TextView.class).read(jsonReader);
                    this.summaryView = jsonSerializable;
                } else {
                    this.summaryView = null;
                    jsonReader.skipValue();
                }
                break;
            // Id 4016 names the card layout here, while BannerCardItemMoreBinding uses 3541 for
            // its root layout.
            case 4016:
                if (nn) {
                    RoundConstraintLayout jsonSerializable = gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
                    this.cardLayout = jsonSerializable;
                } else {
                    this.cardLayout = null;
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
     * Writes seven name-value pairs in a fixed order: four views, then presenter, article and
     * answer count. setArticleField accepts them in any order, so the order matters only to
     * readers of the raw JSON.
     */
    protected final void writeArticleFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // A field can never be this, so every field is written on each call, nulls included.
        if ((Object) this != this.cardLayout) {
            nameWriter.writeName(jsonWriter, 4016);
            RoundConstraintLayout clickCallback = this.cardLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, clickCallback).write(jsonWriter, clickCallback);
        }
        if ((Object) this != this.coverImage) {
            nameWriter.writeName(jsonWriter, 466);
            RoundImageView clickCallback = this.coverImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, clickCallback).write(jsonWriter, clickCallback);
        }
        if ((Object) this != this.textView) {
            nameWriter.writeName(jsonWriter, 2688);
            TextView clickCallback = this.textView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, clickCallback).write(jsonWriter, clickCallback);
        }
        if ((Object) this != this.summaryView) {
            nameWriter.writeName(jsonWriter, 784);
            TextView clickCallback = this.summaryView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, clickCallback).write(jsonWriter, clickCallback);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(jsonWriter, 2427);
            FeedsChannelPresenter clickCallback = this.presenter;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, clickCallback).write(jsonWriter, clickCallback);
        }
        if ((Object) this != this.article) {
            nameWriter.writeName(jsonWriter, 3553);
            Article clickCallback = this.article;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, clickCallback).write(jsonWriter, clickCallback);
        }
        // The boxed count is written as is; a null count is written rather than omitted.
        if ((Object) this != this.answerCount) {
            nameWriter.writeName(jsonWriter, 1662);
            Integer clickCallback = this.answerCount;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, clickCallback).write(jsonWriter, clickCallback);
        }
    }

    /**
     * Object wrapper for callers that write nothing beyond these fields.
     */
    public final void writeArticleJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        this.writeArticleFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Each key is turned into an id by the supplied name reader and handled one at a time until
     * the object ends.
     */
    public final void readArticleJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        // setArticleField consumes every value, known or not, so each turn of the loop moves to
        // the next key and endObject is reached on well-formed input.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int id = nameReader.nextFieldIndex(jsonReader);
            this.setArticleField(gson, jsonReader, id);
        }
        jsonReader.endObject();
    }
}
