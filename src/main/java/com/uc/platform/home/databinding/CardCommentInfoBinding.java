/*
 * Declares the data binding for a comment card, with three bindable variables and five view
 * references, and lets all eight fields be written to and read from a JSON object through Gson.
 * writeToJson wraps writeFields in object braces, and writeFields emits each field's name through
 * the name writer by an integer id before handing the value to a type adapter. readFromJson opens
 * the object, asks the index reader for each entry's id and passes that id to readField, which
 * sets the matching field or skips the value. Both sides must use the same id for a field, so that
 * a written object reads back into the same fields.
 */
package com.uc.platform.home.databinding;

import android.view.View;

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
import com.uc.platform.home.publisher.widget.at.AtUserTextView;

import java.io.IOException;

public abstract class CardCommentInfoBinding extends ViewDataBinding {

    /**
     * Sets the one field chosen by id from the reader's current value. A JSON null is consumed
     * with nextNull and stores null, so the reader still moves past the entry. Any other token is
     * read through Gson's adapter for the field's declared type. For example, id 1662 with the
     * value 5 reads an Integer and sets mIndex to 5, while id 1662 with null sets mIndex to null.
     */
    protected final void readField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        boolean z;

        // Peeking doesn't consume the token, so the branch below can still read, null out or skip
        // it.
        z = jsonReader.peek() != JsonToken.NULL;
        switch (i) {
            case 884:
                if (z) {
                    this.contentLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class)
                            .read(jsonReader);
                } else {
                    this.contentLayout = null;
                    jsonReader.nextNull();
                }

                return;
            case 1662:
                if (z) {
                    this.mIndex = (Integer) gson.getAdapter(Integer.class).read(jsonReader);
                } else {
                    this.mIndex = null;
                    jsonReader.nextNull();
                }

                return;
            case 2361:
                if (z) {
                    this.headerLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class)
                            .read(jsonReader);
                } else {
                    this.headerLayout = null;
                    jsonReader.nextNull();
                }

                return;
            case 2427:
                if (z) {
                    this.mPresenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class)
                            .read(jsonReader);
                } else {
                    this.mPresenter = null;
                    jsonReader.nextNull();
                }

                return;
            case 2789:
                if (z) {
                    this.footerLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class)
                            .read(jsonReader);
                } else {
                    this.footerLayout = null;
                    jsonReader.nextNull();
                }

                return;
            case 3553:
                if (z) {
                    this.mItem = (Article) gson.getAdapter(Article.class).read(jsonReader);
                } else {
                    this.mItem = null;
                    jsonReader.nextNull();
                }

                return;
            case 3778:
                if (z) {
                    this.twoTextView = (AtUserTextView) gson.getAdapter(AtUserTextView.class)
                            .read(jsonReader);
                } else {
                    this.twoTextView = null;
                    jsonReader.nextNull();
                }

                return;
            case 4213:
                if (z) {
                    this.textView = (AtUserTextView) gson.getAdapter(AtUserTextView.class).read(jsonReader);
                } else {
                    this.textView = null;
                    jsonReader.nextNull();
                }

                return;
            // Any other id is skipped: the superclass writes no fields.
            default:
                jsonReader.skipValue();

                return;
        }
    }

    /**
     * Each loop turn resolves the next entry's name to an id and lets readField consume its value,
     * so every value, known or not, is used up before hasNext is checked again. Keys that are
     * absent from the JSON leave their fields unchanged.
     */
    public final void readFromJson(Gson gson, JsonReader jsonReader,
        proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            readField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
        }

        jsonReader.endObject();
    }

    /**
     * The object written here can be read back through readFromJson, since both sides key each
     * field by the same id.
     */
    public final void writeToJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Writes this object's fields, but doesn't start or end a JSON object's curly
     * braces. Useful for combining JSON objects.
     */
    protected final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        // A field is left out only when it refers to this binding itself; a null field passes this
        // check and still gets its name written.
        if ((Object) this != this.headerLayout) {
            // This id must match the headerLayout case in readField, or a round trip would fill
            // the wrong field.
            nameWriter.writeName(jsonWriter, 2361);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.headerLayout)
                .write(jsonWriter, this.headerLayout);
        }

        if ((Object) this != this.footerLayout) {
            nameWriter.writeName(jsonWriter, 2789);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.footerLayout)
                .write(jsonWriter, this.footerLayout);
        }

        if ((Object) this != this.twoTextView) {
            nameWriter.writeName(jsonWriter, 3778);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AtUserTextView.class, this.twoTextView)
                .write(jsonWriter, this.twoTextView);
        }

        if ((Object) this != this.contentLayout) {
            nameWriter.writeName(jsonWriter, 884);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.contentLayout)
                .write(jsonWriter, this.contentLayout);
        }

        if ((Object) this != this.textView) {
            nameWriter.writeName(jsonWriter, 4213);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AtUserTextView.class, this.textView).write(jsonWriter, this.textView);
        }

        if ((Object) this != this.mPresenter) {
            nameWriter.writeName(jsonWriter, 2427);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, this.mPresenter)
                .write(jsonWriter, this.mPresenter);
        }

        if ((Object) this != this.mItem) {
            nameWriter.writeName(jsonWriter, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, this.mItem).write(jsonWriter, this.mItem);
        }

        // Fields are written in a fixed order that is unrelated to id order, and readField doesn't
        // rely on that order because it dispatches by id.
        if ((Object) this != this.mIndex) {
            nameWriter.writeName(jsonWriter, 1662);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, this.mIndex).write(jsonWriter, this.mIndex);
        }

    }

    /**
     * Bindable variables are set through the abstract setters below; readField also assigns them
     * directly.
     */
    @Bindable
    protected FeedsChannelPresenter mPresenter;
    @Bindable
    protected Article mItem;
    @Bindable
    protected Integer mIndex;
    /**
     * View references are taken from the layout by the full constructor; the no-argument
     * constructor leaves them unset until readField fills them.
     */
    @NonNull
    public ConstraintLayout headerLayout;
    @NonNull
    public ConstraintLayout footerLayout;
    @NonNull
    public AtUserTextView twoTextView;
    @NonNull
    public ConstraintLayout contentLayout;
    @NonNull
    public AtUserTextView textView;

    /**
     * Stores the five view references from the inflated root, while the bindable variables stay
     * null until a setter or readField assigns them.
     */
    protected CardCommentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout headerLayout, ConstraintLayout footerLayout, AtUserTextView twoTextView,
        ConstraintLayout contentLayout, AtUserTextView textView) {
        super(_bindingComponent, _root, 0);
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.twoTextView = twoTextView;
        this.contentLayout = contentLayout;
        this.textView = textView;
    }

    /**
     * Each setter accepts null, in the same way that readField clears a variable when the JSON
     * value is null.
     */
    public abstract void setArticle(@Nullable Article item);

    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    public abstract void setIndex(@Nullable Integer index);

    /**
     * Creates a binding with no component and no root view, leaving every field null, as a target
     * that readFromJson can fill.
     */
    public CardCommentInfoBinding() {
        super((Object) null, null, 0);
    }
}
